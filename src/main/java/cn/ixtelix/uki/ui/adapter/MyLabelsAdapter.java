/*
 * Shows tag groups as a RecyclerView list. Each row has the group's type as its title and a flow
 * of tappable tag chips. Selection lives in one list of tag strings shared with the caller.
 * Binding colours each chip by whether its content is in that list. Tapping a chip adds or removes
 * that content, recolours only that chip and notifies the listener. getSelectedLabels returns that
 * same list, so callers read the edits made by taps.
 */
package cn.ixtelix.uki.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.ixtelix.uki.R;
import cn.ixtelix.uki.model.bean.TagBean;
import cn.ixtelix.uki.model.bean.UserBean;
import cn.ixtelix.uki.model.bean.ViewTagBean;
import cn.ixtelix.uki.ui.widget.FlowLayout;
import cn.ixtelix.uki.util.TagUtils;
import cn.ixtelix.uki.util.UIUtils;
import cn.ixtelix.uki.util.Utils;

import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

public class MyLabelsAdapter extends RecyclerView.Adapter<MyLabelsAdapter.MyViewHolder> {
    private int mLayout = R.layout.item_label_clickable;
    protected Context mContext;
    /**
     * One inner list per row; every inner list must hold at least one tag, since binding reads
     * element 0 for the title.
     */
    public ArrayList<ArrayList<TagBean>> mData;
    protected LayoutInflater mInflater;
    /**
     * The caller's tagList itself, not a copy, so chip taps change the list the caller passed in.
     */
    private List<String> mUserTags;
    private ArrayList<ViewTagBean> mViewTagBeans;
    private UserBean mUserBean;
    private OnClickListener mOnClickListener;

    public MyLabelsAdapter(Context context, ArrayList<ArrayList<TagBean>> data, ArrayList<String> tagList, OnClickListener onClickListener) {
        mContext = context;
        mData = data;
        // The result of this call is not kept here; the adapter never reads it.
        TagUtils.generateAllTagsMap(mData);
        mViewTagBeans = TagUtils.generateViewTagsAdapterDatas(tagList);
        mUserTags = tagList;
        mOnClickListener = onClickListener;
    }

    /**
     * Returns the live list that taps edit, not a snapshot, so later taps still change what the
     * caller holds.
     */
    public List<String> getSelectedLabels() {
        return mUserTags;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(mLayout, parent, false);

        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // The group title comes from the first tag's type; an empty group throws
        // IndexOutOfBoundsException here.
        holder.mTvLabelName.setText(mData.get(position).get(0).getType());
        // A recycled holder still holds the previous row's chips, so they are cleared before
        // adding this group's chips.
        holder.mFlLabel.removeAllViews();

        for (TagBean item : mData.get(position)) {
            // The tag colour is stored without '#': "FF5722" becomes "#FF5722", which parses to
            // 0xFFFF5722. A value parseColor cannot read throws IllegalArgumentException.
            int color = Color.parseColor("#" + item.getColor());
            Logger.d(color + item.getContent() + item.getColor());
            // The chip is inflated against the flow layout for its layout params but not attached,
            // because addView at the end attaches it.
            RelativeLayout card = (RelativeLayout) LayoutInflater.from(mContext).inflate(R.layout.item_tag, holder.mFlLabel, false);
            TextView tv = (TextView) card.findViewById(R.id.txt_label);
            card.findViewById(R.id.bg_layout);
            GradientDrawable drawable = new GradientDrawable();
            drawable.setShape(GradientDrawable.RECTANGLE);
            float radius = Utils.getDimens(mContext, R.dimen.pt5dp);
            // Eight values are four corners, each with an x and a y radius, so every corner gets
            // the same rounding.
            drawable.setCornerRadii(new float[]{radius, radius, radius, radius, radius, radius, radius, radius});
            // Selected chips are filled with the tag colour and use white text; unselected chips
            // are white with black text.
            if (inMyLabel(item)) {
                drawable.setColor(color);
                tv.setTextColor(Color.WHITE);
            } else {
                drawable.setColor(Color.WHITE);
                tv.setTextColor(Color.BLACK);
            }
            card.setBackgroundDrawable(drawable);
            UIUtils.setText(tv, item.getContent());
            // The listener runs changed() first, then checks membership at tap time, so repeated
            // taps toggle the chip. Only this card is redrawn; no notify call is made, so other
            // chips with the same content keep their old look until rebound.
            card.setOnClickListener(v -> {
                mOnClickListener.changed();
                GradientDrawable drawable1 = new GradientDrawable();
                drawable1.setShape(GradientDrawable.RECTANGLE);
                float radius1 = Utils.getDimens(mContext, R.dimen.pt5dp);
                drawable1.setCornerRadii(new float[]{radius1, radius1, radius1, radius1, radius1, radius1, radius1, radius1});
                if (inMyLabel(item)) {
                    // remove(Object) drops the first matching string by equals.
                    mUserTags.remove(item.getContent());
                    drawable1.setColor(Color.WHITE);
                    card.setBackgroundDrawable(drawable1);
                    tv.setTextColor(Color.BLACK);
                } else {
                    mUserTags.add(item.getContent());
                    drawable1.setColor(color);
                    card.setBackgroundDrawable(drawable1);
                    tv.setTextColor(Color.WHITE);

                }

            });
            holder.mFlLabel.addView(card);
        }
    }

    private void setView(ArrayList<TagBean> data, FlowLayout flowLayout) {
        for (int i = 0; i < data.size(); i++) {
            int color = Color.parseColor("#" + data.get(i).getColor());
            RelativeLayout card;
            if (!inMyLabel(data.get(i))) {
                card = (RelativeLayout) LayoutInflater.from(mContext).inflate(R.layout.item_label_my_profile_blue, flowLayout, false);
            } else {
                card = (RelativeLayout) LayoutInflater.from(mContext).inflate(R.layout.item_label_flow_white, flowLayout, false);
            }
            TextView tv = (TextView) card.findViewById(R.id.txt_label);
            tv.setText(data.get(i).getContent());
            flowLayout.addView(card);
            int finalI = i;
            card.setOnClickListener(v -> {
                mUserTags.add(data.get(finalI).getContent());
                card.setBackgroundColor(color);
            });
        }
    }

    /**
     * Linear scan comparing each selected string with the tag's content by equals. A null entry in
     * the list would throw NullPointerException.
     */
    private boolean inMyLabel(TagBean tagBean) {
        boolean result = false;
        for (String myTag : mUserTags) {
            if (myTag.equals(tagBean.getContent())) {
                result = true;
                break;
            }
        }
        return result;
    }


    @Override
    public int getItemCount() {

        // One row per tag group.
        return mData.size();
    }

    /**
     * Called on every chip tap, before the selection list changes.
     */
    public interface OnClickListener {
        void changed();
    }


    static class MyViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_label_name)
        TextView mTvLabelName;
        @BindView(R.id.fl_label)
        FlowLayout mFlLabel;

        public MyViewHolder(final View itemView) {
            super(itemView);
            // Fills mTvLabelName and mFlLabel from itemView; a missing id throws here at holder
            // creation.
            ButterKnife.bind(this, itemView);

        }


    }
}
