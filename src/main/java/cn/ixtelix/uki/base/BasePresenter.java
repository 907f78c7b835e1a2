/*
 * Presenter contract: attachView hands over the view, and detachView releases it when the view is
 * going away.
 */
package cn.ixtelix.uki.base;

/**
 * Presenter的基类
 */
public interface BasePresenter<T extends BaseView> {
    void attachView(T view);

    void detachView();
}
