/*
 * Fills ConversationFragment's view fields from the source and routes four buttons to the
 * fragment's onClickFunc. The buttons are match, chat and a second copy of each. The constructor
 * looks up every view, and a required lookup throws if its id is absent. unbind nulls the fragment
 * fields, detaches the button listeners and may run only once.
 */
package cn.ixtelix.uki.ui.fragment.chat;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import cn.ixtelix.uki.R;
import cn.ixtelix.uki.ui.widget.CustomViewPager;
import cn.ixtelix.uki.ui.widget.loading.ChatListLoadingView;

public class ConversationFragment_ViewBinding<T extends ConversationFragment> implements Unbinder {
  protected T target;

  /**
   * The buttons are kept here rather than on the fragment, so unbind can remove their click
   * listeners later.
   */
  private View btnMatchView;

  private View btnChatView;

  private View btnMatch1View;

  private View btnChat1View;

  public ConversationFragment_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.mViewPager = finder.findRequiredViewAsType(source, R.id.vp_root, "field 'mViewPager'", CustomViewPager.class);
    target.mViewRoot = finder.findRequiredView(source, R.id.root, "field 'mViewRoot'");
    target.mViewIndicator = finder.findRequiredView(source, R.id.view_indicatior, "field 'mViewIndicator'");
    target.mViewIndicator1 = finder.findRequiredView(source, R.id.view_indicatior1, "field 'mViewIndicator1'");
    target.mTvMatch = finder.findRequiredViewAsType(source, R.id.tv_match, "field 'mTvMatch'", TextView.class);
    target.mTvMatch1 = finder.findRequiredViewAsType(source, R.id.tv_match1, "field 'mTvMatch1'", TextView.class);
    target.mTvChat = finder.findRequiredViewAsType(source, R.id.tv_chat, "field 'mTvChat'", TextView.class);
    target.mTvChat1 = finder.findRequiredViewAsType(source, R.id.tv_chat1, "field 'mTvChat1'", TextView.class);
    target.mViewLoading = finder.findRequiredViewAsType(source, R.id.view_loading, "field 'mViewLoading'", ChatListLoadingView.class);
    View view;
    // The description string names the method, so a missing button id is reported against
    // onClickFunc.
    view = finder.findRequiredView(source, R.id.btn_match, "method 'onClickFunc'");
    btnMatchView = view;
    // DebouncingOnClickListener ignores further taps until it re-enables itself on the main
    // thread, so a rapid double tap calls onClickFunc once. The clicked view is passed on so the
    // fragment can tell the four buttons apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickFunc(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_chat, "method 'onClickFunc'");
    btnChatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickFunc(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_match1, "method 'onClickFunc'");
    btnMatch1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickFunc(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_chat1, "method 'onClickFunc'");
    btnChat1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickFunc(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mViewPager = null;
    target.mViewRoot = null;
    target.mViewIndicator = null;
    target.mViewIndicator1 = null;
    target.mTvMatch = null;
    target.mTvMatch1 = null;
    target.mTvChat = null;
    target.mTvChat1 = null;
    target.mViewLoading = null;

    // Removing listeners drops the anonymous listeners that capture target, so the buttons no
    // longer reach the fragment.
    btnMatchView.setOnClickListener(null);
    btnMatchView = null;
    btnChatView.setOnClickListener(null);
    btnChatView = null;
    btnMatch1View.setOnClickListener(null);
    btnMatch1View = null;
    btnChat1View.setOnClickListener(null);
    btnChat1View = null;

    // Clearing target last marks the binding as spent for the null check at the start.
    this.target = null;
  }
}
