/*
 * Binds MainActivity's three tab views, root view, tutorial pager, page indicator and tutorial
 * view into the activity's fields, and sends clicks on all three tabs to `onClickTab`. The
 * constructor does all binding at once and also stores the tab views in its own fields. `unbind`
 * uses those stored views to remove the click listeners after it has nulled the activity's fields.
 * `unbind` then drops `target`, so a second call throws.
 */
package cn.ixtelix.uki.ui.activity;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import cn.ixtelix.uki.R;
import cn.ixtelix.uki.ui.widget.TabView;

import me.relex.circleindicator.CircleIndicator;

public class MainActivity_ViewBinding<T extends MainActivity> implements Unbinder {
  /**
   * Stays non-null from the constructor until `unbind`; `unbind` checks it for null to detect
   * bindings that were already cleared.
   */
  protected T target;

  /**
   * These three views are kept separately because `unbind` nulls `target.mHomeTab` and the others
   * before it removes the listeners.
   */
  private View homeTabView;

  private View chatTabView;

  private View meTabView;

  public MainActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // `findRequiredView` fails rather than returning null when the id is missing. The description
    // string names the field and method in that failure message.
    view = finder.findRequiredView(source, R.id.tv_home, "field 'mHomeTab' and method 'onClickTab'");
    target.mHomeTab = finder.castView(view, R.id.tv_home, "field 'mHomeTab'", TabView.class);
    homeTabView = view;
    // The debouncing listener drops clicks that follow another click too closely, then forwards
    // the rest through `doClick`.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0) {
        // All three tabs share `onClickTab`, so the clicked view `p0` is the only way the activity
        // can tell which tab was tapped.
        target.onClickTab(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_chat, "field 'mChatTab' and method 'onClickTab'");
    target.mChatTab = finder.castView(view, R.id.tv_chat, "field 'mChatTab'", TabView.class);
    chatTabView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0) {
        target.onClickTab(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_me, "field 'mMeTab' and method 'onClickTab'");
    target.mMeTab = finder.castView(view, R.id.tv_me, "field 'mMeTab'", TabView.class);
    meTabView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0) {
        target.onClickTab(p0);
      }
    });
    target.mViewRoot = finder.findRequiredView(source, R.id.vg_root, "field 'mViewRoot'");
    // `findRequiredViewAsType` finds and casts in one step, so this field needs no stored view.
    target.mViewPager = finder.findRequiredViewAsType(source, R.id.vp_tutorial, "field 'mViewPager'", ViewPager.class);
    target.mIndicator = finder.findRequiredViewAsType(source, R.id.indicator_tutorial, "field 'mIndicator'", CircleIndicator.class);
    target.mViewTutorial = finder.findRequiredView(source, R.id.view_tutorial, "field 'mViewTutorial'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    // This guard makes `unbind` usable only once per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mHomeTab = null;
    target.mChatTab = null;
    target.mMeTab = null;
    target.mViewRoot = null;
    target.mViewPager = null;
    target.mIndicator = null;
    target.mViewTutorial = null;

    // Listeners are cleared through the stored views, because the activity's fields were nulled
    // just above.
    homeTabView.setOnClickListener(null);
    homeTabView = null;
    chatTabView.setOnClickListener(null);
    chatTabView = null;
    meTabView.setOnClickListener(null);
    meTabView = null;

    this.target = null;
  }
}
