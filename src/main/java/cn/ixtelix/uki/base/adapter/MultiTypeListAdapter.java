/*
 * Base RecyclerView adapter that owns a list of items and answers the count and per-position
 * lookups. Subclasses create and bind the view holders, and resetAllAndNotify swaps in a new list
 * and redraws everything.
 */
package cn.ixtelix.uki.base.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表适配器基类：持有数据列表，子类负责创建和绑定视图
 */
public abstract class MultiTypeListAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context mContext;
    /**
     * The adapter's own list. resetAllAndNotify copies the caller's elements into it rather than
     * keeping the caller's list.
     */
    private final List<T> mDatas = new ArrayList<>();

    public MultiTypeListAdapter(Context context) {
        this.mContext = context;
    }

    public Context getContext() {
        return mContext;
    }

    public T getItem(int position) {
        // A position outside 0..size-1 throws IndexOutOfBoundsException.
        return mDatas.get(position);
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    /**
     * 用新数据替换全部数据并刷新
     */
    public void resetAllAndNotify(List<T> datas) {
        mDatas.clear();
        // Passing null leaves the list empty, so the RecyclerView shows nothing.
        if (datas != null) {
            mDatas.addAll(datas);
        }
        // Redraws every item, since the code does not track what changed.
        notifyDataSetChanged();
    }
}
