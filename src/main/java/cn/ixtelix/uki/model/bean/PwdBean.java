/*
 * Request body holding the single password value for setting a password.
 */
package cn.ixtelix.uki.model.bean;

/**
 * 设置密码请求实体bean
 */
public class PwdBean {
    /**
     * Set only through the constructor, with no setter.
     */
    private String password;

    public PwdBean(String password) {
        this.password = password;
    }

    public String getPassword() {
        return password;
    }
}
