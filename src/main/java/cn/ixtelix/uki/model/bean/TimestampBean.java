/*
 * Stores a raw timestamp value and returns it multiplied by 1000, so storing 2 reads back as 2000.
 */
package cn.ixtelix.uki.model.bean;

/**
 * 获取时间戳实体bean
 */
public class TimestampBean {
    private long timestamp;

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    // 秒转换为毫秒
    public long getTimestamp() {
        return timestamp * 1000;
    }
}
