/*
 * Lets the user drag this card sideways and then release it to like or dislike, or snaps it back.
 * The caller feeds touch events to autoMouse. Move steps go to setLocation, which shifts and tilts
 * the card and switches the like or dislike shadow through the callback. The release step goes to
 * handleActionUp, which either animates the card back or flies it off once it is past a quarter of
 * its width. After a fly-out the callback gets onSwipeLike or onSwipeDislike, and appearAnimation
 * fades the card back in at rest. The callback must be set before the first touch, and widths are
 * zero until onMeasure has run.
 */
package cn.ixtelix.uki.ui.widget.match;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.CardView;
import android.util.AttributeSet;
import android.view.MotionEvent;

import cn.ixtelix.uki.model.db.AccountManager;
import cn.ixtelix.uki.ui.fragment.home.HomeMatchFragment;
import cn.ixtelix.uki.util.SystemUtil;

import java.util.ArrayList;
import java.util.List;

public class BottomContainer extends CardView{
    /**
     * Touch origin in view pixels; -1 means no origin is recorded, so the next move event becomes
     * the origin.
     */
    private int mDownX = -1;
    private int mDownY = -1;
    public int mDX;
    public int mDY;
    public int mWidth;
    public int mHeight;
    /**
     * Drag offset past which a like or dislike shadow shows; onMeasure sets it to a tenth of the
     * measured width.
     */
    public int mShowShadowDistance;
    /**
     * Last tilt applied through setMyRotation; the snap-back animation starts from this value.
     */
    public float mRotation;

    private HomeMatchFragment.SwipeCallBack mCallback;

    public BottomContainer(Context context) {
        super(context);
    }

    public BottomContainer(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    public BottomContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setmCallback(HomeMatchFragment.SwipeCallBack mCallback) {
        this.mCallback = mCallback;
    }

    /**
     * Moves the card horizontally by dx and tilts it in proportion; dy is stored but never applied
     * as a translation. With width 1000 the threshold is 100, so dx 150 shows the like shadow, dx
     * -150 shows the dislike shadow and dx 50 clears both.
     */
    public void setLocation(int dx, int dy) {
        mDX = dx;
        mDY = dy;
        setTranslationX(dx);
        float rotation = getRotationByDelta(dx);
        setMyRotation(rotation);
        if (mDX > mShowShadowDistance) {
            mCallback.showLikeShadow();
        } else if (mDX < mShowShadowDistance * -1) {
            mCallback.showDislikeShadow();
        } else {
            mCallback.resetShadow();
        }
    }

    public void setMyRotation(float rotation) {
        mRotation = rotation;
        setRotation(mRotation);
    }

    /**
     * A drag of one full width maps to 30 degrees, tilting against the drag direction: dx 200 on
     * width 1000 gives -6 degrees.
     */
    private float getRotationByDelta(int dx) {
        return  (dx / ((float)mWidth)) * -30;
    }


    /**
     * Handles one touch event passed in by the caller and returns true only for move events;
     * limitStatus is passed on to the release handling.
     */
    public boolean autoMouse(MotionEvent event, int limitStatus) {
        // Touch is re-enabled through the callback on every event before the event is handled.
        mCallback.setTouchEnable(true);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = (int) event.getX();
                mDownY = (int) event.getY();
                return false;
            case MotionEvent.ACTION_UP:
                handleActionUp(limitStatus);
                return false;
            case MotionEvent.ACTION_MOVE:
                // A move with no recorded down (origin -1) takes its own position as the origin,
                // so its offset is 0.
                mDownX = mDownX == -1 ? (int) event.getX() : mDownX;
                mDownY = mDownY == -1 ? (int) event.getY() : mDownY;
                // The horizontal offset is doubled, so the card travels twice as far as the
                // finger: a 60 px finger move gives dX 120. The int cast truncates before the
                // doubling.
                int dX = (int) (event.getX() - mDownX) * 2;
                int dY = (int) (event.getY() - mDownY);
                setLocation(dX, dY);
                return true;
        }
        return false;
    }

    /**
     * Decides what a release does. A figure status of -2, or no network, only snaps the card back;
     * otherwise limitStatus chooses between a free swipe and the limit dialog.
     */
    public void handleActionUp(int limitStatus) {
        if(AccountManager.getFigureStatus(getContext()) == -2) {
            resetWithAnimationBack();
        } else {
        if(!SystemUtil.isNetworkConnected()) {
            resetWithAnimationBack();
        } else {

            switch (limitStatus) {
                case HomeMatchFragment.NOT_LIMIT: {
                    // The fly-out threshold is a quarter of the width, measured on the doubled
                    // offset: on width 1000, dX above 250 (a finger move above 125 px) counts as a
                    // like.
                    if (mDX > mWidth / 4) { //右滑
                        fadeOutToRight();
                    } else if (mDX < mWidth / -4) { //左滑
                        fadeOutToLeft();
                    } else {
                        resetWithAnimationBack();
                    }
                    break;
                }
                case HomeMatchFragment.LIMIT_UN_SHARED:
                case HomeMatchFragment.LIMIT_SHARED: { //不管干啥先弹出分享选项
                    resetWithAnimationBack();
                    // The dialog is posted 200 ms later, the same length as the snap-back
                    // animation, so it opens once the card is back in place.
                    new Handler().postDelayed(() -> {
                        mCallback.showMatchLimitSharedDialog(limitStatus);
                    }, 200);
                    break;
                }
                // Any other status leaves the card at its dragged position.
                default:
                    break;
            }
        }
        }
    }

    /**
     * Animates tilt and offset back to zero over 200 ms, starting from the stored mRotation and
     * mDX. The fields are cleared right after start because the animators already hold their start
     * values.
     */
    public void resetWithAnimationBack() {
        mCallback.setTouchEnable(true);
        mCallback.resetShadow();
        AnimatorSet set = new AnimatorSet(); //组合动画
        ObjectAnimator rotationAnim = ObjectAnimator.ofFloat(this, "rotation", mRotation, 0f);
        ObjectAnimator translationXAnim = ObjectAnimator.ofFloat(this, "translationX", mDX, 0f);
        set.playTogether(rotationAnim, translationXAnim);
        set.setDuration(200);
        set.start();
        mDX = 0;
        mDY = 0;
        mRotation = 0f;
    }

    /**
     * Flies the card one width to the left while turning it a further 90 degrees counter-clockwise
     * over 500 ms, with touch disabled throughout.
     */
    private void fadeOutToLeft() {
        mCallback.setTouchEnable(false);
        // Clearing the origin makes the next gesture start fresh even if no down event arrives.
        mDownX = -1;
        mDownY = -1;
        //过程中属性会改变 记录下来
        float translationX = getTranslationX();
        float rotation = getRotation();
        List<Animator> animators = new ArrayList<>();
        ObjectAnimator rotationAnim = ObjectAnimator.ofFloat(this, "rotation", rotation, rotation - 90f);
        ObjectAnimator translationXAnim = ObjectAnimator.ofFloat(this, "translationX", translationX, translationX - mWidth);
        animators.add(rotationAnim);
        animators.add(translationXAnim);
        AnimatorSet set = new AnimatorSet(); //组合动画
        set.playTogether(animators);
        set.setDuration(500);
        //listen
        set.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // The dislike is reported only once the card has left the screen, and then a card
                // fades in at the rest position.
                mCallback.onSwipeDislike();
                appearAnimation();
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        set.start();
    }

    /**
     * Resets every transform at once, then fades the card in from invisible and 80% scale to full
     * over 500 ms. Touch is re-enabled only when the fade ends, so no drag can start while the
     * card is still appearing.
     */
    public void appearAnimation() {
        mCallback.resetShadow();
        setTranslationX(0);
        setTranslationY(0);
        setRotation(0);
        mDX = 0;
        mDY = 0;
        mRotation = 0f;
        AnimatorSet set = new AnimatorSet(); //组合动画
        ObjectAnimator xAlphaAnim = ObjectAnimator.ofFloat(this, "alpha", 0f, 1f);
        ObjectAnimator xScaleAnim = ObjectAnimator.ofFloat(this, "scaleX", 0.8f, 1f);
        ObjectAnimator yScaleAnim = ObjectAnimator.ofFloat(this, "scaleY", 0.8f, 1f);
        set.playTogether(xAlphaAnim, xScaleAnim, yScaleAnim);
        set.setDuration(500);
        //listen end set
        set.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                mDownX = -1;
                mDownY = -1;
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                mCallback.setTouchEnable(true);
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        set.start();

    }

    /**
     * Mirror of fadeOutToLeft: the card moves one width right and turns 90 degrees clockwise, and
     * the like is reported at the end.
     */
    private void fadeOutToRight() {
        mCallback.setTouchEnable(false);
        mDownX = -1;
        mDownY = -1;
        //过程中属性会改变 记录下来
        float translationX = getTranslationX();
        float rotation = getRotation();
        List<Animator> animators = new ArrayList<>();
        ObjectAnimator rotationAnim = ObjectAnimator.ofFloat(this, "rotation", rotation, rotation + 90f);
        ObjectAnimator translationXAnim = ObjectAnimator.ofFloat(this, "translationX", translationX, translationX + mWidth);
        animators.add(rotationAnim);
        animators.add(translationXAnim);
        AnimatorSet set = new AnimatorSet(); //组合动画
        set.playTogether(animators);
        set.setDuration(500);
        //listen
        set.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                mCallback.onSwipeLike();
                appearAnimation();
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        set.start();
    }

    /**
     * Width and shadow threshold are recomputed on every measure pass; width 1000 gives a
     * threshold of 100.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        mHeight = getMeasuredHeight();
        mWidth = getMeasuredWidth();
        mShowShadowDistance = mWidth / 10;
    }
}
