/*
 * Lists tag groups, one row per ViewTagBean: the group type becomes the title and picks an icon,
 * and the group's tags become rounded, tinted cards laid out in a FlowLayout. The adapter holds
 * the list it was given rather than a copy, and changeAndNotifyAll refills that same list in place
 * before redrawing every row. A tap anywhere on a row calls the single no-argument
 * OnClickListener.
 */
package cn.ixtelix.uki.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.ixtelix.uki.R;
import cn.ixtelix.uki.model.bean.TagBean;
import cn.ixtelix.uki.model.bean.ViewTagBean;
import cn.ixtelix.uki.ui.widget.FlowLayout;
import cn.ixtelix.uki.util.UIUtils;
import cn.ixtelix.uki.util.Utils;

import java.util.ArrayList;

public class LabelShowAdapter extends RecyclerView.Adapter<LabelShowAdapter.MyViewHolder> {
    private ArrayList<ViewTagBean> mData;
    private int mLayout = R.layout.item_label_show;
    private OnClickListener mOnClickListener;
    protected Context mContext;
    protected LayoutInflater mInflater;

    public LabelShowAdapter(Context context, ArrayList<ViewTagBean> data, OnClickListener onClickListener) {
        mContext = context;
        mData = data;
        mOnClickListener = onClickListener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(mLayout, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
	    // A null bean, type or tag list leaves the row unbound; a null type would otherwise make
	    // the string switch below throw NullPointerException.
	    if(mData.get(position) == null || mData.get(position).getType() == null || mData.get(position).getTags() == null){
	        return;
	    }
        holder.mTvLabelName.setText(mData.get(position).getType());
        // Exact matches against six category names choose a dedicated icon; any other type gets
        // ic_default.
        switch (mData.get(position).getType()) {
            case "美食":
                holder.mIvIcon.setImageResource(R.mipmap.ic_food);
                break;
            case "娱乐":
                holder.mIvIcon.setImageResource(R.mipmap.ic_enter);
                break;
            case "运动":
                holder.mIvIcon.setImageResource(R.mipmap.ic_exer);
                break;
            case "音乐":
                holder.mIvIcon.setImageResource(R.mipmap.ic_music);
                break;
            case "萌宠":
                holder.mIvIcon.setImageResource(R.mipmap.ic_animal);
                break;
            case "电影":
                holder.mIvIcon.setImageResource(R.mipmap.ic_movie);
                break;
            default:
                holder.mIvIcon.setImageResource(R.mipmap.ic_default);
                break;
        }
        // Holders are recycled, so tag cards left over from an earlier row are removed before this
        // row's tags are added.
        holder.mFlLabel.removeAllViews();
        ArrayList<TagBean> tags = mData.get(position).getTags();
        // One colour per group, shared by all of its tag cards.
        int color = mData.get(position).getColor();
        for (TagBean item: tags) {
            RelativeLayout card = (RelativeLayout) LayoutInflater.from(mContext).inflate(R.layout.item_tag, holder.mFlLabel, false);
            TextView tv = (TextView) card.findViewById(R.id.txt_label);
            card.findViewById(R.id.bg_layout);

            GradientDrawable drawable = new GradientDrawable();
            drawable.setShape(GradientDrawable.RECTANGLE);
            float radius = Utils.getDimens(mContext,R.dimen.pt5dp);
            // The eight values give an x and a y radius for each of the four corners, all pt5dp,
            // so every corner is rounded equally.
            drawable.setCornerRadii(new float[]{radius,radius,radius,radius,radius,radius,radius,radius});//左上右上右下左下
            drawable.setColor(color);
            // Alpha runs from 0 to 255, so 153 draws the fill at 60% opacity (153 / 255 = 0.6)
            // under white text.
            drawable.setAlpha(153);
            tv.setTextColor(Color.WHITE);
            card.setBackgroundDrawable(drawable);
            UIUtils.setText(tv, item.getContent());
            holder.mFlLabel.addView(card);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is not told which row was tapped, and it must be non-null.
                mOnClickListener.onClick();
            }
        });
    }

    /**
     * mData is the list passed to the constructor, so the caller's list is changed as well.
     */
    public void changeAndNotifyAll(ArrayList<ViewTagBean> viewTagBeen) {
        mData.clear();
        mData.addAll(viewTagBeen);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    static class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_label_name)
        TextView mTvLabelName;
        @BindView(R.id.iv_icon)
        ImageView mIvIcon;
        @BindView(R.id.fl_label)
        FlowLayout mFlLabel;

        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface OnClickListener {
        public void onClick();
    }
}
