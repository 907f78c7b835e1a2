/*
 * ButterKnife's entry point for ProfileHomeFragment: bind builds a
 * ProfileHomeFragment_ViewBinding, which does every lookup and serves as the returned Unbinder.
 */
package cn.ixtelix.uki.ui.fragment.profile;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ProfileHomeFragment_ViewBinder implements ViewBinder<ProfileHomeFragment> {
  @Override public Unbinder bind(Finder finder, ProfileHomeFragment target, Object source) {
    return new ProfileHomeFragment_ViewBinding<>(target, finder, source);
  }
}
