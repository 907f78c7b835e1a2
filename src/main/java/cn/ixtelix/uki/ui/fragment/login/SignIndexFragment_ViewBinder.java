/*
 * Supplies Butter Knife's binder for SignIndexFragment; bind only constructs a
 * SignIndexFragment_ViewBinding that performs the lookups and acts as the Unbinder.
 */
package cn.ixtelix.uki.ui.fragment.login;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SignIndexFragment_ViewBinder implements ViewBinder<SignIndexFragment> {
  @Override 
  public Unbinder bind(Finder finder, SignIndexFragment target, Object source) {
    return new SignIndexFragment_ViewBinding<>(target, finder, source);
  }
}
