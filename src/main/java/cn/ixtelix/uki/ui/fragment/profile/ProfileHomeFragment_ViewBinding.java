/*
 * Connects the profile-home layout to ProfileHomeFragment: the constructor finds each required
 * view by id, fills seven target fields, and routes clicks from seven views to onClickFunc. Every
 * clickable view is also kept in a field of this class so that unbind can remove its listener.
 * unbind clears the target's fields, then the listeners, then the target itself, so it works only
 * once.
 */
package cn.ixtelix.uki.ui.fragment.profile;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import cn.ixtelix.uki.R;

public class ProfileHomeFragment_ViewBinding<T extends ProfileHomeFragment> implements Unbinder {
  protected T target;

  private View viewCompleteProfile;

  private View viewName;

  private View viewFigure;

  private View viewDesc;

  private View viewSettings;

  private View viewGuid;

  private View viewShare;

  public ProfileHomeFragment_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.mProgressBar = finder.findRequiredViewAsType(source, R.id.progressbar, "field 'mProgressBar'", ProgressBar.class);
    // view_complete_profile is bound both as the mFlPercentage field and as a click source. The
    // same View object serves both purposes.
    View view = finder.findRequiredView(source, R.id.view_complete_profile, "field 'mFlPercentage' and method 'onClickFunc'");
    target.mFlPercentage = view;
    viewCompleteProfile = view;
    // Each debouncing listener sends the click to the single onClickFunc, which chooses an action
    // by the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickFunc(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_name, "field 'mTvName' and method 'onClickFunc'");
    // castView types the field as a TextView. The untyped view keeps the listener and is stored in
    // viewName for unbind.
    target.mTvName = finder.castView(view, R.id.tv_name, "field 'mTvName'", TextView.class);
    viewName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickFunc(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_figure, "field 'mIvFigure' and method 'onClickFunc'");
    target.mIvFigure = finder.castView(view, R.id.iv_figure, "field 'mIvFigure'", ImageView.class);
    viewFigure = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickFunc(clickedView);
      }
    });
    target.mTvPercent = finder.findRequiredViewAsType(source, R.id.tv_percent, "field 'mTvPercent'", TextView.class);
    // mBtnBack has no click binding here. The fragment only hides it.
    target.mBtnBack = finder.findRequiredView(source, R.id.btn_back, "field 'mBtnBack'");
    target.mTvLikeCount = finder.findRequiredViewAsType(source, R.id.tv_like_count, "field 'mTvLikeCount'", TextView.class);
    // view_desc, btn_settings, btn_guid and view_share have no fields on the target. They are
    // looked up only for their clicks and kept here for unbind.
    view = finder.findRequiredView(source, R.id.view_desc, "method 'onClickFunc'");
    viewDesc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickFunc(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_settings, "method 'onClickFunc'");
    viewSettings = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickFunc(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_guid, "method 'onClickFunc'");
    viewGuid = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickFunc(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.view_share, "method 'onClickFunc'");
    viewShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickFunc(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    final T target = this.target;
    // target becomes null only at the end of unbind, so a repeated call is caught here before any
    // view is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mProgressBar = null;
    target.mFlPercentage = null;
    target.mTvName = null;
    target.mIvFigure = null;
    target.mTvPercent = null;
    target.mBtnBack = null;
    target.mTvLikeCount = null;

    // Each stored view drops its listener, so it no longer holds the anonymous listener that
    // captures target.
    viewCompleteProfile.setOnClickListener(null);
    viewCompleteProfile = null;
    viewName.setOnClickListener(null);
    viewName = null;
    viewFigure.setOnClickListener(null);
    viewFigure = null;
    viewDesc.setOnClickListener(null);
    viewDesc = null;
    viewSettings.setOnClickListener(null);
    viewSettings = null;
    viewGuid.setOnClickListener(null);
    viewGuid = null;
    viewShare.setOnClickListener(null);
    viewShare = null;

    // Clearing target last marks these bindings as used up for the check above.
    this.target = null;
  }
}
