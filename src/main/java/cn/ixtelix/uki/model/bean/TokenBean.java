/*
 * Wraps a single token string, exposed only by a getter with no setter.
 */
package cn.ixtelix.uki.model.bean;

/**
 * 获取Token实体bean
 */
public class TokenBean {

    private String token;

    public String getToken() {
        return token;
    }
}
