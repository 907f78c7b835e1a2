/*
 * Minimal view contract every presenter can rely on: show a message, or sign the user out.
 */
package cn.ixtelix.uki.base;

/**
 * View层的基类
 */
public interface BaseView {
    void showMsg(String msg);

    void signOut();
}
