package cn.ixtelix.uki.util.anim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.view.animation.OvershootInterpolator;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * 属性动画工具：生成常用的透明度、旋转、缩放、Y平移动画（调用方自己start），clearAnimation停止一个View上的动画
 */
public class AnimatorUtils {
    /**
     * The animators started from here that are still running, per view, so clearAnimation can
     * cancel them; entries leave when their animator ends or is cancelled. Animators run on the
     * main thread only, so no locking is needed.
     */
    private static final Map<View, List<Animator>> sRunning = new WeakHashMap<>();

    /**
     * repeatCount 0 plays once; ValueAnimator.INFINITE (-1) repeats until cleared.
     */
    public static AnimatorSet generateAlphaAnim(View view, float from, float to, long duration, int repeatCount,
                                                Animator.AnimatorListener listener) {
        // Nothing here starts the returned set; the caller does, and only a started set is tracked
        // for clearAnimation.
        ObjectAnimator alpha = ObjectAnimator.ofFloat(view, "alpha", from, to);
        // The repeat sits on the inner animator, so with INFINITE the set never ends on its own
        // and only clearAnimation or cancel stops it.
        alpha.setRepeatCount(repeatCount);
        return wrap(view, alpha, duration, listener);
    }

    /**
     * Turns linearly, so a repeating rotation spins at an even speed.
     */
    public static AnimatorSet generateRotationAnim(View view, float from, float to, long duration, int repeatCount,
                                                   Animator.AnimatorListener listener) {
        ObjectAnimator rotation = ObjectAnimator.ofFloat(view, "rotation", from, to);
        rotation.setRepeatCount(repeatCount);
        rotation.setInterpolator(new LinearInterpolator());
        return wrap(view, rotation, duration, listener);
    }

    /**
     * Scales both axes together around the view's pivot; overshoot makes it spring a little past
     * the end value before settling.
     */
    public static AnimatorSet generateScaleAnim(View view, float from, float to, long duration, boolean overshoot,
                                                Animator.AnimatorListener listener) {
        ObjectAnimator scale = ObjectAnimator.ofPropertyValuesHolder(view,
                PropertyValuesHolder.ofFloat("scaleX", from, to),
                PropertyValuesHolder.ofFloat("scaleY", from, to));
        // Without overshoot the animator keeps its default accelerate-then-decelerate curve.
        if (overshoot) {
            scale.setInterpolator(new OvershootInterpolator());
        }
        return wrap(view, scale, duration, listener);
    }

    /**
     * Moves translationY from one value to the other, in pixels.
     */
    public static AnimatorSet generateTranslationYAnim(View view, float from, float to, boolean overshoot, long duration,
                                                       Animator.AnimatorListener listener) {
        ObjectAnimator translation = ObjectAnimator.ofFloat(view, "translationY", from, to);
        if (overshoot) {
            translation.setInterpolator(new OvershootInterpolator());
        }
        return wrap(view, translation, duration, listener);
    }

    /**
     * Stops everything animating the view: the animators made here (looping ones included), the
     * view's ViewPropertyAnimator together with its listener, so a listener that restarts the
     * animation when it ends no longer can, and any view Animation.
     */
    public static void clearAnimation(View view) {
        if (view == null) {
            return;
        }
        // Taken out of the map before cancelling: each cancel fires onAnimationEnd, which then
        // finds no list, so the list is never changed while this loop walks it.
        List<Animator> running = sRunning.remove(view);
        if (running != null) {
            for (Animator animator : running) {
                animator.cancel();
            }
        }
        // The listener goes first, because cancel would report to it, and a listener that restarts
        // on end would start the animation again.
        view.animate().setListener(null);
        view.animate().cancel();
        // This stops view Animations only; Animators are handled above.
        view.clearAnimation();
    }

    private static AnimatorSet wrap(View view, Animator animator, long duration, Animator.AnimatorListener listener) {
        // The map's value reaches this listener, so a strong reference to the view here would keep
        // the WeakHashMap key alive forever.
        final WeakReference<View> viewRef = new WeakReference<>(view);
        AnimatorSet set = new AnimatorSet();
        set.play(animator);
        // The set's duration is applied to its child, replacing any the child had.
        set.setDuration(duration);
        if (listener != null) {
            set.addListener(listener);
        }
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                // A view already collected has no entry left to update.
                View view = viewRef.get();
                if (view == null) {
                    return;
                }
                List<Animator> list = sRunning.get(view);
                if (list == null) {
                    list = new ArrayList<>();
                    sRunning.put(view, list);
                }
                // The set itself is recorded, matching what onAnimationEnd removes.
                list.add(animation);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                View view = viewRef.get();
                if (view == null) {
                    return;
                }
                List<Animator> list = sRunning.get(view);
                if (list != null) {
                    // An emptied list stays in the map until clearAnimation or the view's
                    // collection removes it.
                    list.remove(animation);
                }
            }
        });
        return set;
    }
}
