/*
 * Lists occupation class names. The row at mClassSelectedNum gets a gray background, and all other
 * rows get the selector drawable. A tap only reports the row's position to OnClickListener. The
 * caller must store the new index with setmClassSelectedNum and repaint the affected rows, and
 * getJob reads the name at that index.
 */
package cn.ixtelix.uki.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.ixtelix.uki.R;

import java.util.List;

/**
 * 职业大类列表：选中行为灰底，点击交给调用方切换小类
 */
public class OccupationClassAdapter extends RecyclerView.Adapter<OccupationClassAdapter.MyViewHolder> {
    private Context mContext;
    private List<String> mData;
    /**
     * Index into mData; both the highlight and getJob use it.
     */
    private int mClassSelectedNum;
    private OnClickListener mOnClickListener;

    public OccupationClassAdapter(Context context, int classSelectedNum, List<String> data, OnClickListener onClickListener) {
        mContext = context;
        mClassSelectedNum = classSelectedNum;
        mData = data;
        mOnClickListener = onClickListener;
    }

    public int getmClassSelectedNum() {
        return mClassSelectedNum;
    }

    /**
     * Only records the selection: the caller repaints the old and new rows itself.
     */
    public void setmClassSelectedNum(int classSelectedNum) {
        mClassSelectedNum = classSelectedNum;
    }

    public String getJob() {
        // No range check: the index must lie in 0 to size minus 1, or List.get throws
        // IndexOutOfBoundsException.
        return mData.get(mClassSelectedNum);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_occupation_class, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        holder.mTvName.setText(mData.get(position));
        // Same backgrounds as SetOccupationActivity paints when the selection moves.
        if (position == mClassSelectedNum) {
            // A color resource loaded as a drawable gives a solid fill, which marks the selected
            // class.
            holder.itemView.setBackground(mContext.getResources().getDrawable(R.color.onclickGray));
        } else {
            // Set on every other row too, so a recycled holder loses an earlier gray fill.
            holder.itemView.setBackground(mContext.getResources().getDrawable(R.drawable.recyclerview_selector));
        }
        // The position is read when the tap happens, so it reflects moves since binding.
        holder.itemView.setOnClickListener(v -> mOnClickListener.changeDetailList(holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows instead of failing.
        return mData == null ? 0 : mData.size();
    }

    static class MyViewHolder extends RecyclerView.ViewHolder {
        TextView mTvName;

        MyViewHolder(View itemView) {
            super(itemView);
            mTvName = (TextView) itemView.findViewById(R.id.tv_name);
        }
    }

    public interface OnClickListener {
        void changeDetailList(int position);
    }
}
