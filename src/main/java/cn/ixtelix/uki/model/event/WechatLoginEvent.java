/*
 * Holder for a single union id string, null until setUnionId is called.
 */
package cn.ixtelix.uki.model.event;

public class WechatLoginEvent {
    private String unionId;

    public WechatLoginEvent() {
    }

    public void setUnionId(String unionId) {
        this.unionId = unionId;
    }

    public String getUnionId() {
        return unionId;
    }

}
