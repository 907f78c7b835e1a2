package cn.ixtelix.uki.util;

import android.graphics.drawable.AnimationDrawable;

/**
 * 逐帧动画Drawable，页面销毁时用clearAni停下动画并断开与View的引用
 */
public class MyAnimationDrawable extends AnimationDrawable {

    /**
     * Stops the frames, returns to the first one and drops the callback to the view showing it,
     * so neither keeps the other alive.
     */
    public void clearAni() {
        stop();
        // Only a drawable that has frames has a first frame to go back to.
        if (getNumberOfFrames() > 0) {
            selectDrawable(0);
        }
        setCallback(null);
    }
}
