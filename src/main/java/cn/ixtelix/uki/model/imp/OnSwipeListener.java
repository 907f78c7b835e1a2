/*
 * Callback contract for RecyclerView swiping: progress as a ratio with a direction, a finished
 * swipe with its item, and a clearing hook.
 */
package cn.ixtelix.uki.model.imp;

import android.support.v7.widget.RecyclerView;

public interface OnSwipeListener<T> {

    void onSwiped(RecyclerView.ViewHolder viewHolder, T item, int direction);

    void onSwiping(RecyclerView.ViewHolder viewHolder, float ratio, int direction);
    void onSwipedClear();
}
