/*
 * Loads the detail names for one occupation class from a string-array resource and shows them. The
 * row at mDetailSelectedNum gets the highlight color, and every other row the normal color. A tap
 * reports the row position to onClickListener, and the caller stores the selection through
 * setmDetailSelectedNum. changeAllandNotify swaps in another class's array but leaves the stored
 * selection index as it was.
 */
package cn.ixtelix.uki.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.ixtelix.uki.R;

/**
 * 职业小类列表：显示当前大类对应的小类，选中项高亮
 */
public class OccupationDetailAdapter extends RecyclerView.Adapter<OccupationDetailAdapter.MyViewHolder> {
    /**
     * Detail arrays in the order of R.array.profession, so a class index picks its details.
     */
    private static final int[] DETAIL_ARRAYS = {
            R.array.IT,
            R.array.finance,
            R.array.business,
            R.array.engineer,
            R.array.transport,
            R.array.culture,
            R.array.entertainment,
            R.array.publicActivity,
            R.array.student,
            R.array.other
    };

    private Context mContext;
    private String[] mData;
    /**
     * Valid values run from 0 to the array length minus 1. Any other value makes getJob return ""
     * and matches no row.
     */
    private int mDetailSelectedNum;
    private onClickListener mOnClickListener;

    public OccupationDetailAdapter(Context context, int classNum, int detailSelectedNum, onClickListener onClickListener) {
        mContext = context;
        // classNum indexes the ten-entry table, so it must be 0 to 9, or an
        // ArrayIndexOutOfBoundsException follows.
        mData = context.getResources().getStringArray(DETAIL_ARRAYS[classNum]);
        mDetailSelectedNum = detailSelectedNum;
        mOnClickListener = onClickListener;
    }

    /**
     * -1 means no detail is selected.
     */
    public void setmDetailSelectedNum(int detailSelectedNum) {
        mDetailSelectedNum = detailSelectedNum;
    }

    /**
     * Shows the details of another class.
     */
    public void changeAllandNotify(int classNum) {
        // The selection index is kept, so the same position stays highlighted in the new array
        // unless the caller resets it, for example to -1.
        mData = mContext.getResources().getStringArray(DETAIL_ARRAYS[classNum]);
        notifyDataSetChanged();
    }

    /**
     * The selected detail's text, or "" when none is selected.
     */
    public String getJob() {
        // With 3 details, a selection of 5 or of -1 both give "".
        if (mDetailSelectedNum < 0 || mDetailSelectedNum >= mData.length) {
            return "";
        }
        return mData[mDetailSelectedNum];
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_occupation_detail, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        holder.mTvName.setText(mData[position]);
        // Recomputed on every bind, so a recycled row with an old highlight gets the right color.
        holder.mTvName.setTextColor(mContext.getResources().getColor(
                position == mDetailSelectedNum ? R.color.periwinkle : R.color.slate));
        // The adapter does not change its own selection on a tap; it only reports the position at
        // tap time.
        holder.itemView.setOnClickListener(v -> mOnClickListener.changeItemSelect(holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        // A null array shows no rows.
        return mData == null ? 0 : mData.length;
    }

    static class MyViewHolder extends RecyclerView.ViewHolder {
        TextView mTvName;

        MyViewHolder(View itemView) {
            super(itemView);
            mTvName = (TextView) itemView.findViewById(R.id.tv_name);
        }
    }

    public interface onClickListener {
        void changeItemSelect(int newSelect);
    }
}
