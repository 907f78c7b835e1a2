/*
 * Stores one tag as a Realm record with content as its primary key, so each content string maps to
 * at most one stored tag. setData copies a TagBean in and changeToBean builds a fresh TagBean back
 * out.
 */
package cn.ixtelix.uki.model.bean;

import io.realm.RealmObject;
import io.realm.TagModelRealmProxyInterface;
import io.realm.annotations.PrimaryKey;

/**
 * 标签的领域模型
 */
public class TagModel extends RealmObject implements TagModelRealmProxyInterface {

    @PrimaryKey
    private String content;
    private String type;
    private String color;

    /**
     * Writes through the realmSet$ accessors rather than the fields, so a managed Realm proxy can
     * override them and reach the database.
     */
    public void setData(TagBean tagBean) {
        realmSet$type(tagBean.getType());
        realmSet$content(tagBean.getContent());
        realmSet$color(tagBean.getColor());
    }

    /**
     * Builds a new TagBean on each call, so changing the returned bean leaves this record
     * untouched.
     */
    public TagBean changeToBean() {
        TagBean tagBean = new TagBean();
        tagBean.setColor(realmGet$color());
        tagBean.setContent(realmGet$content());
        tagBean.setType(realmGet$type());
        return tagBean;

    }

    @Override
    public String realmGet$color() {
        return color;
    }

    @Override
    public String realmGet$content() {
        return content;
    }

    @Override
    public String realmGet$type() {
        return type;
    }

    @Override
    public void realmSet$color(String color) {
        this.color = color;
    }

    @Override
    public void realmSet$content(String content) {
        this.content = content;
    }

    @Override
    public void realmSet$type(String type) {
        this.type = type;
    }
}
