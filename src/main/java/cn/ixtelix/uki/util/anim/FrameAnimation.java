package cn.ixtelix.uki.util.anim;

import android.widget.ImageView;

/**
 * 逐帧动画：按固定间隔把一组图片依次设置到ImageView上，可循环。
 * 帧通过ImageView.postDelayed推进，所以View离开窗口后动画自然停下，不会一直占着消息队列。
 */
public class FrameAnimation {
    private final ImageView mImageView;
    private final int[] mFrameRes;
    private final int mDuration;
    private final boolean mIsRepeat;
    private AnimationListener mAnimationListener;
    /**
     * Bumped by every start, so the frames still queued from an earlier start stop themselves.
     */
    private int mGeneration;

    /**
     * @param frameRes drawable ids of the frames, in order
     * @param duration how long each frame shows, in ms
     * @param isRepeat whether to start over after the last frame
     */
    public FrameAnimation(ImageView imageView, int[] frameRes, int duration, boolean isRepeat) {
        mImageView = imageView;
        mFrameRes = frameRes;
        mDuration = duration;
        mIsRepeat = isRepeat;
    }

    public void setAnimationListener(AnimationListener listener) {
        mAnimationListener = listener;
    }

    /**
     * Shows the first frame at once; a one-shot animation reports its end after the last frame has
     * had its full time on screen.
     */
    public void start() {
        // A new generation makes every frame still queued from an earlier start return at once.
        mGeneration++;
        if (mAnimationListener != null) {
            mAnimationListener.onAnimationStart();
        }
        // The first frame is set directly, so start must run on the main thread.
        showFrame(0, mGeneration);
    }

    private void showFrame(final int index, final int generation) {
        if (generation != mGeneration) {
            return;
        }
        if (index >= mFrameRes.length) {
            // The length check keeps an empty repeating animation from looping forever; an empty
            // one-shot reports its end at once.
            if (mIsRepeat && mFrameRes.length > 0) {
                if (mAnimationListener != null) {
                    mAnimationListener.onAnimationRepeat();
                }
                // Frame 0 follows immediately, so every frame, the last included, shows for
                // mDuration.
                showFrame(0, generation);
            } else if (mAnimationListener != null) {
                // Example: 3 frames of 100 ms report their end 300 ms after start.
                mAnimationListener.onAnimationEnd();
            }
            return;
        }
        mImageView.setImageResource(mFrameRes[index]);
        // The captured generation lets a later start silence this callback.
        mImageView.postDelayed(() -> showFrame(index + 1, generation), mDuration);
    }

    /**
     * Called on the main thread: at start, each time a repeating animation starts over, and when
     * a one-shot animation has shown its last frame.
     */
    public interface AnimationListener {
        void onAnimationStart();

        void onAnimationEnd();

        void onAnimationRepeat();
    }
}
