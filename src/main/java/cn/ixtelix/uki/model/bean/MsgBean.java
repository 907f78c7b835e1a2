/*
 * Wraps a single message string, exposed only by a getter.
 */
package cn.ixtelix.uki.model.bean;

/**
 * 服务端返回的消息
 */

public class MsgBean {
    private String msg;

    public String getMsg() {
        return msg;
    }
}
