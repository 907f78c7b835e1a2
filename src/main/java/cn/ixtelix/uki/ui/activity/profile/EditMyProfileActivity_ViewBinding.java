/*
 * Binds EditMyProfileActivity's profile screen. The constructor looks up fourteen required views
 * by id and stores them in the activity's fields. It also attaches a debouncing click listener to
 * eleven views, and every one of those listeners calls the same onClickFunc with the clicked view.
 * Each clickable view is kept in a private field, so unbind can clear its listener after nulling
 * the activity fields. Once unbind has run, target is null and any further unbind call throws
 * IllegalStateException.
 */
package cn.ixtelix.uki.ui.activity.profile;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import cn.ixtelix.uki.R;
import cn.ixtelix.uki.ui.widget.AlbumView;
import cn.ixtelix.uki.ui.widget.MyScrollView;

public class EditMyProfileActivity_ViewBinding<T extends EditMyProfileActivity> implements Unbinder {
  protected T target;

  /**
   * The private View fields below each hold one clickable view found in the constructor. unbind
   * relies on them to remove the listeners.
   */
  private View view2131624175;

  private View view2131624300;

  private View view2131624108;

  private View view2131624174;

  private View view2131624161;

  private View view2131624168;

  private View view2131624172;

  private View view2131624170;

  private View view2131624166;

  private View view2131624162;

  private View view2131624164;

  public EditMyProfileActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // Butter Knife's findRequiredViewAsType throws when the id is absent or the view has the wrong
    // type, so every field bound this way is non-null once the constructor returns.
    target.mToolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mAlbumView = finder.findRequiredViewAsType(source, R.id.view_album, "field 'mAlbumView'", AlbumView.class);
    // rv_label_show is both a field and a click target, so it is found once, cast to RecyclerView,
    // and then given a listener.
    view = finder.findRequiredView(source, R.id.rv_label_show, "field 'mRvLabelShow' and method 'onClickFunc'");
    target.mRvLabelShow = finder.castView(view, R.id.rv_label_show, "field 'mRvLabelShow'", RecyclerView.class);
    view2131624175 = view;
    // The listener passes the clicked view p0 on to onClickFunc. The same handler is used for all
    // eleven views, so p0 is what tells them apart there.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickFunc(p0);
      }
    });
    target.mTvNickname = finder.findRequiredViewAsType(source, R.id.tv_nickname, "field 'mTvNickname'", TextView.class);
    target.mTvBirth = finder.findRequiredViewAsType(source, R.id.tv_birth, "field 'mTvBirth'", TextView.class);
    target.mTVConstellation = finder.findRequiredViewAsType(source, R.id.tv_constellation, "field 'mTVConstellation'", TextView.class);
    target.mTvLocation = finder.findRequiredViewAsType(source, R.id.tv_location, "field 'mTvLocation'", TextView.class);
    target.mTvSign = finder.findRequiredViewAsType(source, R.id.tv_sign, "field 'mTvSign'", TextView.class);
    target.mTvJob = finder.findRequiredViewAsType(source, R.id.tv_job, "field 'mTvJob'", TextView.class);
    target.mTvVisited = finder.findRequiredViewAsType(source, R.id.tv_visited, "field 'mTvVisited'", TextView.class);
    target.mGlContent = finder.findRequiredViewAsType(source, R.id.gl_content, "field 'mGlContent'", GridLayout.class);
    target.mSvContent = finder.findRequiredViewAsType(source, R.id.sv_content, "field 'mSvContent'", MyScrollView.class);
    target.mTvToolbarTitle = finder.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'mTvToolbarTitle'", TextView.class);
    target.mIvFigureIcon = finder.findRequiredViewAsType(source, R.id.iv_figure_icon, "field 'mIvFigureIcon'", ImageView.class);
    // btn_right has a click handler but no activity field, so the view is found without a cast.
    view = finder.findRequiredView(source, R.id.btn_right, "method 'onClickFunc'");
    view2131624300 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickFunc(p0);
      }
    });
    // btn_back here goes to onClickFunc like the other views, not to a dedicated close method.
    view = finder.findRequiredView(source, R.id.btn_back, "method 'onClickFunc'");
    view2131624108 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickFunc(p0);
      }
    });
    // The label-settings text view is bound for clicks only.
    view = finder.findRequiredView(source, R.id.tv_label_setting, "method 'onClickFunc'");
    view2131624174 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickFunc(p0);
      }
    });
    // Each row view from here to the end of the constructor is bound for clicks only. None of them
    // sets an activity field.
    view = finder.findRequiredView(source, R.id.rl_nickname, "method 'onClickFunc'");
    view2131624161 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickFunc(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_sign, "method 'onClickFunc'");
    view2131624168 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickFunc(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_visited, "method 'onClickFunc'");
    view2131624172 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickFunc(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_job, "method 'onClickFunc'");
    view2131624170 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickFunc(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_location, "method 'onClickFunc'");
    view2131624166 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickFunc(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_birth, "method 'onClickFunc'");
    view2131624162 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickFunc(p0);
      }
    });
    // The last clickable row. This gives eleven listeners in all, and each one must be matched by
    // a clear in unbind.
    view = finder.findRequiredView(source, R.id.rl_constellation, "method 'onClickFunc'");
    view2131624164 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickFunc(p0);
      }
    });
  }

  /**
   * unbind nulls the activity's view fields first and then detaches the listeners, following the
   * order in which the constructor bound them.
   */
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolbar = null;
    target.mAlbumView = null;
    target.mRvLabelShow = null;
    target.mTvNickname = null;
    target.mTvBirth = null;
    target.mTVConstellation = null;
    target.mTvLocation = null;
    target.mTvSign = null;
    target.mTvJob = null;
    target.mTvVisited = null;
    target.mGlContent = null;
    target.mSvContent = null;
    target.mTvToolbarTitle = null;
    target.mIvFigureIcon = null;

    // Removing each listener breaks the link from the view back to the activity through the
    // anonymous listener.
    view2131624175.setOnClickListener(null);
    view2131624175 = null;
    view2131624300.setOnClickListener(null);
    view2131624300 = null;
    view2131624108.setOnClickListener(null);
    view2131624108 = null;
    view2131624174.setOnClickListener(null);
    view2131624174 = null;
    view2131624161.setOnClickListener(null);
    view2131624161 = null;
    view2131624168.setOnClickListener(null);
    view2131624168 = null;
    view2131624172.setOnClickListener(null);
    view2131624172 = null;
    view2131624170.setOnClickListener(null);
    view2131624170 = null;
    view2131624166.setOnClickListener(null);
    view2131624166 = null;
    view2131624162.setOnClickListener(null);
    view2131624162 = null;
    view2131624164.setOnClickListener(null);
    view2131624164 = null;

    // Nulling target marks the binding as cleared, so a repeated unbind reaches the
    // IllegalStateException check.
    this.target = null;
  }
}
