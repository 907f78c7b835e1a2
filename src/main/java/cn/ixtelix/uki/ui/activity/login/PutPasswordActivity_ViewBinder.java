/*
 * Entry point the binding framework calls for PutPasswordActivity. It returns a new
 * PutPasswordActivity_ViewBinding, which does all the lookups in its constructor and serves as the
 * Unbinder.
 */
package cn.ixtelix.uki.ui.activity.login;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PutPasswordActivity_ViewBinder implements ViewBinder<PutPasswordActivity> {
  @Override public Unbinder bind(Finder finder, PutPasswordActivity target, Object source) {
    return new PutPasswordActivity_ViewBinding<>(target, finder, source);
  }
}
