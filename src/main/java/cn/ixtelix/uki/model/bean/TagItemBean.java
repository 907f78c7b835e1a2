/*
 * Groups a list of TagBean with a shared type string and color string. The constructor and setTags
 * keep the given list itself rather than a copy, so later changes through either reference show in
 * both.
 */
package cn.ixtelix.uki.model.bean;

import java.util.ArrayList;

/**
 * 具体标签属性bean
 */
public class TagItemBean {
    private String type;
    private String color;
    private ArrayList<TagBean> tags;

    public TagItemBean(String type, String color, ArrayList<TagBean> tags) {
        this.type = type;
        this.color = color;
        this.tags = tags;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setTags(ArrayList<TagBean> tags) {
        this.tags = tags;
    }

    public String getType() {
        return type;
    }

    public String getColor() {
        return color;
    }

    public ArrayList<TagBean> getTags() {
        return tags;
    }

}
