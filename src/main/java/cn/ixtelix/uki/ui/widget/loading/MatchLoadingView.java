/*
 * Shows the account photo in a center container with a spinning indicator and two pulsing waves.
 * init inflates R.layout.view_match_loading, binds the views, loads the photo and builds the
 * appear and disappear sets once. showLoadingAnimation makes the view visible, asks the
 * TouchCallBack to disable touch and starts every animation. hideLoadingAnimation plays the
 * disappear set, whose end callback hides the view, clears the spin and waves and re-enables
 * touch. Hide does nothing unless the view is visible, so it only has an effect after a show.
 */
package cn.ixtelix.uki.ui.widget.loading;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.ixtelix.uki.R;
import cn.ixtelix.uki.model.db.AccountManager;
import cn.ixtelix.uki.util.GlideUtils;
import cn.ixtelix.uki.util.anim.AnimatorUtils;

public class MatchLoadingView extends RelativeLayout {

    private Unbinder mUnBinder;
    private Context mContext;
    @BindView(R.id.iv_my_figure)
    ImageView mIvFigure;
    @BindView(R.id.iv_loading_indicator)
    ImageView mIvLoadingIndicator;
    @BindView(R.id.view_wave1)
    View mViewWave1;
    @BindView(R.id.view_wave2)
    View mViewWave2;
    @BindView(R.id.view_center_loading)
    View mLoadingContainer;

    /**
     * These are the per-view animator objects from View.animate(); the end callbacks reuse these
     * fields to start each next cycle.
     */
    private ViewPropertyAnimator mAniWave1;
    private ViewPropertyAnimator mAniWave2;

    private AnimatorSet mLoadingAppearAnimator;
    private AnimatorSet mLoadingDisappearAnimator;

    /**
     * Optional: every use checks it for null, so without a listener the touch state is simply not
     * toggled.
     */
    private TouchCallBack mListener;

    public MatchLoadingView(Context context) {
        super(context);
        init(context);
    }

    public MatchLoadingView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MatchLoadingView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public MatchLoadingView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    public void setTouchListener(TouchCallBack listener) {
        this.mListener = listener;
    }

    private void init(Context context) {
        mContext = context;
        View view = LayoutInflater.from(context).inflate(R.layout.view_match_loading, this);
        mUnBinder = ButterKnife.bind(this, view);

        String url = AccountManager.getKeyPhotoUrl(mContext);
        GlideUtils.loadSmallFigure(mContext, url, mIvFigure);

        initAnimator();
    }

    /**
     * Appear scales the container from 0.2 up to 1.2 and back to 1.0 while fading it in, an
     * overshoot over 800 ms; disappear plays the mirror, 1.0 to 1.2 to 0.2, and fades out. Both
     * sets target mLoadingContainer, so they must be built after binding.
     */
    private void initAnimator() {
        mLoadingAppearAnimator = new AnimatorSet();
        ObjectAnimator scaleXAppear = ObjectAnimator.ofFloat(mLoadingContainer, "scaleX", 0.2f, 1.2f, 1.f);
        ObjectAnimator scaleYAppear = ObjectAnimator.ofFloat(mLoadingContainer, "scaleY", 0.2f, 1.2f, 1.f);
        ObjectAnimator alphaAppear = ObjectAnimator.ofFloat(mLoadingContainer, "alpha", 0.f, 1.f);
        mLoadingAppearAnimator.playTogether(scaleXAppear, scaleYAppear, alphaAppear);
        mLoadingAppearAnimator.setDuration(800);

        mLoadingDisappearAnimator = new AnimatorSet();
        ObjectAnimator scaleXDisAppear = ObjectAnimator.ofFloat(mLoadingContainer, "scaleX", 1.f, 1.2f, 0.2f);
        ObjectAnimator scaleYDisAppear = ObjectAnimator.ofFloat(mLoadingContainer, "scaleY", 1.f, 1.2f, 0.2f);
        ObjectAnimator alphaDisAppear = ObjectAnimator.ofFloat(mLoadingContainer, "alpha", 1.f, 0f);
        mLoadingDisappearAnimator.playTogether(scaleXDisAppear, scaleYDisAppear, alphaDisAppear);
        mLoadingDisappearAnimator.setDuration(800);
        mLoadingDisappearAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // Hiding the view and re-enabling touch wait for the disappear set to finish, so
                // the shrink stays visible and input stays blocked until it ends.
                setVisibility(GONE);
                clearLoadingAnimation();
                if (mListener != null)
                    mListener.setTouchEnable(true);
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
    }

    private void clearLoadingAnimation() {
        AnimatorUtils.clearAnimation(mViewWave1);
        AnimatorUtils.clearAnimation(mViewWave2);
        AnimatorUtils.clearAnimation(mIvLoadingIndicator);
    }

    /**
     * Reloads the photo on every show, so a changed account photo appears. Touch is disabled
     * before any animation starts.
     */
    public void showLoadingAnimation() {
        setVisibility(VISIBLE);
        String url = AccountManager.getKeyPhotoUrl(mContext);
        GlideUtils.loadSmallFigure(mContext, url, mIvFigure);
        if (mListener != null)
            mListener.setTouchEnable(false);

        // The indicator turns 360 degrees every 3000 ms; it repeats without end, and
        // clearLoadingAnimation is what stops it.
        AnimatorUtils.generateRotationAnim(mIvLoadingIndicator, 0, 360, 3000, ObjectAnimator.INFINITE, null).start();
        playWave1();
        playWave2();
        mLoadingAppearAnimator.start();

    }

    /**
     * Wave 2 runs the same 3000 ms grow-and-fade as wave 1 but first starts 2000 ms later. With a
     * 4000 ms cycle (a 3000 ms run plus a 1000 ms pause), the two waves stay half a cycle apart:
     * wave 1 runs 0 to 3000 and 4000 to 7000 ms, and wave 2 runs 2000 to 5000 and 6000 to 9000 ms.
     */
    private void playWave2() {
        mAniWave2 = mViewWave2.animate();
        mAniWave2.scaleX(1.5f)
                .scaleY(1.5f)
                .alpha(0.f)
                .setDuration(3000)
                .setListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animator) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animator) {
                        resetWave(mViewWave2);
                        mAniWave2.scaleX(1.5f).scaleY(1.5f).alpha(0.f).setStartDelay(1000).start();
                    }

                    @Override
                    public void onAnimationCancel(Animator animator) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animator) {

                    }
                });
        // This delay is set before the first start; every repeat sets the 1000 ms delay in the
        // end callback.
        mAniWave2.setStartDelay(2000);
        mAniWave2.start();
    }

    private void playWave1() {
        mAniWave1 = mViewWave1.animate();
        mAniWave1.scaleX(1.5f)
                .scaleY(1.5f)
                .alpha(0.f)
                .setDuration(3000)
                .setStartDelay(0)
                .setListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animator) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animator) {
                        resetWave(mViewWave1);
                        mAniWave1.scaleX(1.5f).scaleY(1.5f).alpha(0.f).setStartDelay(1000).start();
                    }

                    @Override
                    public void onAnimationCancel(Animator animator) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animator) {

                    }
                });
        mAniWave1.start();
    }

    /**
     * Each run leaves the wave at scale 1.5 and alpha 0. The animator moves from the current
     * values to its targets, so without this reset the next run would have nothing to animate.
     */
    private void resetWave(View wave) {
        wave.setScaleX(1.f);
        wave.setScaleY(1.f);
        wave.setAlpha(1.f);
    }

    public void hideLoadingAnimation() {
        // Only a visible view animates out; otherwise the call does nothing and the touch state is
        // left as it is.
        if (getVisibility() == VISIBLE)
            mLoadingDisappearAnimator.start();
    }

    /**
     * Lets the host switch its own touch handling: false when loading starts, and true once the
     * disappear set ends.
     */
    public interface TouchCallBack {
        void setTouchEnable(boolean isEnable);
    }
}
