/*
 * Binds MatchSuccessActivity's views: the constructor looks up each id in the source, assigns the
 * activity's annotated fields, and attaches click listeners on the chat, back and share views that
 * call onClickFunc. The three clickable views are kept in fields so unbind can detach their
 * listeners after clearing every field. A binding can be unbound once; a second call throws.
 */
package cn.ixtelix.uki.ui.activity.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import cn.ixtelix.uki.R;

import nl.dionsegijn.konfetti.KonfettiView;

public class MatchSuccessActivity_ViewBinding<T extends MatchSuccessActivity> implements Unbinder {
  /**
   * Non-null between construction and unbind; unbind uses null here to detect a repeated call.
   */
  protected T target;

  private View btnChatView;

  private View btnBackView;

  private View llShareView;

  public MatchSuccessActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredView fails with the quoted description in its message when the id is missing
    // from the source.
    target.mRoot = finder.findRequiredView(source, R.id.rl_root, "field 'mRoot'");
    target.mViewLeft = finder.findRequiredView(source, R.id.view_left, "field 'mViewLeft'");
    target.mViewRight = finder.findRequiredView(source, R.id.view_right, "field 'mViewRight'");
    target.mIvLeft = finder.findRequiredViewAsType(source, R.id.iv_left, "field 'mIvLeft'", ImageView.class);
    target.mIvRight = finder.findRequiredViewAsType(source, R.id.iv_right, "field 'mIvRight'", ImageView.class);
    target.mTvInfo = finder.findRequiredViewAsType(source, R.id.tv_info, "field 'mTvInfo'", TextView.class);
    View view = finder.findRequiredView(source, R.id.btn_chat, "field 'mBtnChat' and method 'onClickFunc'");
    target.mBtnChat = view;
    btnChatView = view;
    // The debouncing listener drops further clicks until its re-enable runs on the main thread, so
    // a double tap on chat sends one request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickFunc(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_back, "field 'mBtnBack' and method 'onClickFunc'");
    target.mBtnBack = view;
    btnBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickFunc(p0);
      }
    });
    target.mFigureContainer = finder.findRequiredView(source, R.id.container, "field 'mFigureContainer'");
    view = finder.findRequiredView(source, R.id.ll_share, "field 'mLlShare' and method 'onClickFunc'");
    target.mLlShare = view;
    llShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickFunc(p0);
      }
    });
    target.mViewKonfetti = finder.findRequiredViewAsType(source, R.id.viewKonfetti, "field 'mViewKonfetti'", KonfettiView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Unbinding twice throws rather than touching already-cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRoot = null;
    target.mViewLeft = null;
    target.mViewRight = null;
    target.mIvLeft = null;
    target.mIvRight = null;
    target.mTvInfo = null;
    target.mBtnChat = null;
    target.mBtnBack = null;
    target.mFigureContainer = null;
    target.mLlShare = null;
    target.mViewKonfetti = null;

    // Listeners are removed so the views no longer reach the target through their click handlers.
    btnChatView.setOnClickListener(null);
    btnChatView = null;
    btnBackView.setOnClickListener(null);
    btnBackView = null;
    llShareView.setOnClickListener(null);
    llShareView = null;

    this.target = null;
  }
}
