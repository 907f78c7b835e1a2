/*
 * Display group of tags that share one type, with its color as an int.
 */
package cn.ixtelix.uki.model.bean;

import java.util.ArrayList;

/**
 * 展示用的一类标签：类型、该类型下的标签和颜色
 */
public class ViewTagBean {
    private String type;
    /**
     * Stored and returned as the same list, so changes made by the caller show up in the bean.
     */
    private ArrayList<TagBean> tags;
    private int color;

    public ViewTagBean(String type, ArrayList<TagBean> tags, int color) {
        this.type = type;
        this.tags = tags;
        this.color = color;
    }

    public String getType() {
        return type;
    }

    public ArrayList<TagBean> getTags() {
        return tags;
    }

    public int getColor() {
        return color;
    }
}
