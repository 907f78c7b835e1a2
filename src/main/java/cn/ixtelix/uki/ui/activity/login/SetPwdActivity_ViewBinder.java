/*
 * Entry point the binding framework calls for SetPwdActivity; it returns a new
 * SetPwdActivity_ViewBinding, which binds in its constructor and serves as the Unbinder.
 */
package cn.ixtelix.uki.ui.activity.login;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SetPwdActivity_ViewBinder implements ViewBinder<SetPwdActivity> {
  @Override public Unbinder bind(Finder finder, SetPwdActivity target, Object source) {
    return new SetPwdActivity_ViewBinding<>(target, finder, source);
  }
}
