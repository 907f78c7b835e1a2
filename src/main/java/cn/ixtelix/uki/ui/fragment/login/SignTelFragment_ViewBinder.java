/*
 * Supplies Butter Knife's binder for SignTelFragment; bind only constructs a
 * SignTelFragment_ViewBinding that does the lookups and the unbinding.
 */
package cn.ixtelix.uki.ui.fragment.login;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SignTelFragment_ViewBinder implements ViewBinder<SignTelFragment> {
  @Override 
  public Unbinder bind(Finder finder, SignTelFragment target, Object source) {
    return new SignTelFragment_ViewBinding<>(target, finder, source);
  }
}
