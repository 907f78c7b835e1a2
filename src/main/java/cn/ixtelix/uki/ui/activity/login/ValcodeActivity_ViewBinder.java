/*
 * Gives ButterKnife a binding for ValcodeActivity. The ValcodeActivity_ViewBinding constructor
 * does every view lookup and listener setup.
 */
package cn.ixtelix.uki.ui.activity.login;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Creates the ButterKnife binding for ValcodeActivity.
 */
public final class ValcodeActivity_ViewBinder implements ViewBinder<ValcodeActivity> {
  @Override public Unbinder bind(Finder finder, ValcodeActivity target, Object source) {
    return new ValcodeActivity_ViewBinding<>(target, finder, source);
  }
}
