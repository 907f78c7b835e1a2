/*
 * Binds PersonInfoActivity's thirteen view fields and attaches a debounced click listener to six
 * of them. Each listener passes the clicked view on to the activity. Every view is required, so a
 * missing id or wrong type fails in the constructor. unbind clears all thirteen fields, removes
 * the six listeners and then drops the target, so a second call throws.
 */
package cn.ixtelix.uki.ui.activity.login;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import cn.ixtelix.uki.R;

/**
 * The figure, birth date, place, gender and next views all go to the activity's onClick, which
 * tells them apart by id.
 */
public class PersonInfoActivity_ViewBinding<T extends PersonInfoActivity> implements Unbinder {
  protected T target;

  /**
   * One field per clickable view, kept only so unbind can remove each listener from the view it
   * was set on.
   */
  private View btnFigureView;

  private View tvDateView;

  private View tvPlaceView;

  private View btnFemaleView;

  private View btnMaleView;

  private View btnNextView;

  public PersonInfoActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // btn_back is only stored here; no click listener is attached to it in this binding.
    target.mBtnBack = finder.findRequiredViewAsType(source, R.id.btn_back, "field 'mBtnBack'", ImageView.class);
    target.mTvToolbarTitle = finder.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'mTvToolbarTitle'", TextView.class);
    // Stored as a plain View with no type check.
    target.mIvIcon = finder.findRequiredView(source, R.id.iv_icon, "field 'mIvIcon'");
    target.mIvFigure = finder.findRequiredViewAsType(source, R.id.iv_figure, "field 'mIvFigure'", ImageView.class);
    // mBtnFigure stays a plain View; only views stored as TextView below go through castView.
    view = finder.findRequiredView(source, R.id.btn_figure, "field 'mBtnFigure' and method 'onClick'");
    target.mBtnFigure = view;
    btnFigureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the clicked view; debouncing means a rapid double tap delivers one call.
        target.onClick(p0);
      }
    });
    target.mEtName = finder.findRequiredViewAsType(source, R.id.et_name, "field 'mEtName'", EditText.class);
    view = finder.findRequiredView(source, R.id.tv_date, "field 'mTvBirthDate' and method 'onClick'");
    // castView checks the same view is a TextView before storing it, so the field and the listener
    // share one lookup.
    target.mTvBirthDate = finder.castView(view, R.id.tv_date, "field 'mTvBirthDate'", TextView.class);
    tvDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_place, "field 'mTvPlace' and method 'onClick'");
    target.mTvPlace = finder.castView(view, R.id.tv_place, "field 'mTvPlace'", TextView.class);
    tvPlaceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_female, "field 'mBtnFemale' and method 'onClick'");
    // Stored without a cast, as with mBtnMale below; their labels are bound separately as
    // mTvFemale and mTvMale.
    target.mBtnFemale = view;
    btnFemaleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvFemale = finder.findRequiredViewAsType(source, R.id.tv_female, "field 'mTvFemale'", TextView.class);
    view = finder.findRequiredView(source, R.id.btn_male, "field 'mBtnMale' and method 'onClick'");
    target.mBtnMale = view;
    btnMaleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvMale = finder.findRequiredViewAsType(source, R.id.tv_male, "field 'mTvMale'", TextView.class);
    view = finder.findRequiredView(source, R.id.btn_next, "field 'mBtnNext' and method 'onClick'");
    // The next button is a TextView in the layout and is stored as one.
    target.mBtnNext = finder.castView(view, R.id.btn_next, "field 'mBtnNext'", TextView.class);
    btnNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mBtnBack = null;
    target.mTvToolbarTitle = null;
    target.mIvIcon = null;
    target.mIvFigure = null;
    target.mBtnFigure = null;
    target.mEtName = null;
    target.mTvBirthDate = null;
    target.mTvPlace = null;
    target.mBtnFemale = null;
    target.mTvFemale = null;
    target.mBtnMale = null;
    target.mTvMale = null;
    target.mBtnNext = null;

    // Removes each listener so the views no longer hold the activity through the anonymous
    // classes.
    btnFigureView.setOnClickListener(null);
    btnFigureView = null;
    tvDateView.setOnClickListener(null);
    tvDateView = null;
    tvPlaceView.setOnClickListener(null);
    tvPlaceView = null;
    btnFemaleView.setOnClickListener(null);
    btnFemaleView = null;
    btnMaleView.setOnClickListener(null);
    btnMaleView = null;
    btnNextView.setOnClickListener(null);
    btnNextView = null;

    this.target = null;
  }
}
