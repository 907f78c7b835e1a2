/*
 * Shows a row of three dots that each loop a staggered hop-and-fade while the view is shown. init
 * inflates R.layout.dialog_loading into this layout and binds the three dot views. show makes the
 * view visible and starts the loops; dismiss hides it, drops any delayed starts still queued on
 * mHandler and clears the dots' animations through AnimatorUtils. Each dot runs its own
 * self-restarting ViewPropertyAnimator, and the three differ only in when they first start.
 */
package cn.ixtelix.uki.ui.widget.loading;

import android.animation.Animator;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.ixtelix.uki.R;
import cn.ixtelix.uki.util.anim.AnimatorUtils;

public class ChatListLoadingView extends RelativeLayout {

    private Unbinder mUnBinder;
    private Context mContext;

    @BindView(R.id.view_dot1)
    View mViewDot1;
    @BindView(R.id.view_dot2)
    View mViewDot2;
    @BindView(R.id.view_dot3)
    View mViewDot3;

    /**
     * Each holds the animator that View.animate() returns for its dot; it is fetched again on
     * every show().
     */
    private ViewPropertyAnimator mAniDot1;
    private ViewPropertyAnimator mAniDot2;
    private ViewPropertyAnimator mAniDot3;

    private Handler mHandler = new Handler();

    public ChatListLoadingView(Context context) {
        super(context);
        init(context);
    }

    public ChatListLoadingView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ChatListLoadingView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public ChatListLoadingView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }


    private void init(Context context) {
        mContext = context;
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_loading, this);
        mUnBinder = ButterKnife.bind(this, view);
    }

    public void show() {
        setVisibility(VISIBLE);
        playLoadingAnimation();
    }

    public void dismiss() {
        setVisibility(GONE);
        clearLoadingAnimation();
    }

    private void clearLoadingAnimation() {
        // Removing queued callbacks first means that a dismiss arriving within 300 ms of show does
        // not let dot 2 or dot 3 start on a hidden view.
        mHandler.removeCallbacksAndMessages(null);
        AnimatorUtils.clearAnimation(mViewDot1);
        AnimatorUtils.clearAnimation(mViewDot2);
        AnimatorUtils.clearAnimation(mViewDot3);
    }

    /**
     * Staggers the three loops: dot 1 starts at 0 ms, dot 2 at 150 ms and dot 3 at 300 ms. Since
     * each hop lasts 200 ms, dot 2 is halfway through its hop when dot 1 finishes, which makes the
     * dots move as a wave.
     */
    private void playLoadingAnimation() {
        playDot1Ani();
        // The Handler is bound to the looper of the thread that built the view, normally the main
        // thread; dismiss() removes what is still pending.
        mHandler.postDelayed(() -> playDot2Ani(), 150);
        mHandler.postDelayed(() -> playDot3Ani(), 300);
    }

    /**
     * Moves dot 1 up by 35 px while it grows to 1.5 times its size and fades out, all over 200 ms.
     * The end callback resets the dot and restarts the same animator after a 1000 ms delay, so one
     * cycle takes 1200 ms and the loop keeps going without being called again.
     */
    private void playDot1Ani() {
        mAniDot1 = mViewDot1.animate();
        mAniDot1.translationY(-35)
                .scaleX(1.5f)
                .scaleY(1.5f)
                .alpha(0.f)
                .setDuration(200)
                .setListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animator) {
                    }

                    @Override
                    public void onAnimationEnd(Animator animator) {
                        resetDot(mViewDot1);
                        animator.setStartDelay(1000);
                        animator.start();
                    }

                    @Override
                    public void onAnimationCancel(Animator animator) {
                    }

                    @Override
                    public void onAnimationRepeat(Animator animator) {
                    }
                });
        mAniDot1.start();
    }

    /**
     * Snaps the dot back to offset 0 and scale 1 at alpha 0, then starts AnimatorUtils animators
     * for its alpha, scale and vertical offset; these run during the 1000 ms pause before the next
     * hop. The null check makes a callback that arrives after the fields are unbound do nothing.
     */
    private void resetDot(View dot) {
        if (dot != null) {
            dot.setTranslationY(0);
            dot.setScaleX(1);
            dot.setScaleY(1);
            dot.setAlpha(0);

            AnimatorUtils.generateAlphaAnim(dot, 0, 1, 300, 0, null).start();
            AnimatorUtils.generateScaleAnim(dot, 0, 1, 300, false, null).start();
            AnimatorUtils.generateTranslationYAnim(dot, 30, 0, false, 300, null).start();
        }
    }

    /**
     * Runs the same hop as dot 1 on the second dot; it is first reached 150 ms after show()
     * through mHandler.
     */
    private void playDot2Ani() {
        mAniDot2 = mViewDot2.animate();
        mAniDot2.translationY(-35)
                .scaleX(1.5f)
                .scaleY(1.5f)
                .alpha(0.f)
                .setDuration(200)
                .setListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animator) {
                    }

                    @Override
                    public void onAnimationEnd(Animator animator) {
                        resetDot(mViewDot2);
                        animator.setStartDelay(1000);
                        animator.start();
                    }

                    @Override
                    public void onAnimationCancel(Animator animator) {
                    }

                    @Override
                    public void onAnimationRepeat(Animator animator) {
                    }
                });
        mAniDot2.start();
    }

    /**
     * Runs the same hop on the third dot; it is first reached 300 ms after show().
     */
    private void playDot3Ani() {
        mAniDot3 = mViewDot3.animate();
        mAniDot3.translationY(-35)
                .scaleX(1.5f)
                .scaleY(1.5f)
                .alpha(0.f)
                .setDuration(200)
                .setListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animator) {
                    }

                    @Override
                    public void onAnimationEnd(Animator animator) {
                        resetDot(mViewDot3);
                        animator.setStartDelay(1000);
                        animator.start();
                    }

                    @Override
                    public void onAnimationCancel(Animator animator) {
                    }

                    @Override
                    public void onAnimationRepeat(Animator animator) {
                    }
                });
        mAniDot3.start();
    }
}
