/*
 * Supplies Butter Knife's binder for HomeMatchFragment; bind only constructs a
 * HomeMatchFragment_ViewBinding, which does the view lookups and acts as the returned Unbinder.
 */
package cn.ixtelix.uki.ui.fragment.home;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class HomeMatchFragment_ViewBinder implements ViewBinder<HomeMatchFragment> {
  @Override 
  public Unbinder bind(Finder finder, HomeMatchFragment target, Object source) {
    return new HomeMatchFragment_ViewBinding<>(target, finder, source);
  }
}
