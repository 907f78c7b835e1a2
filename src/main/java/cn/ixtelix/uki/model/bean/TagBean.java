/*
 * Data holder for one tag: its type, text content and color.
 */
package cn.ixtelix.uki.model.bean;

/**
 * 标签实体bean
 */
public class TagBean {
    private String type;
    private String content;
    /**
     * The color is a string here, whereas ViewTagBean keeps its color as an int.
     */
    private String color;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }
}
