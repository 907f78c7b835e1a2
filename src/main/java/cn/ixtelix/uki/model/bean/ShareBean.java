/*
 * Groups three ShareItemBean entries, one each for the home, detail and match pages, with
 * package-private fields and only getters exposed.
 */
package cn.ixtelix.uki.model.bean;

/**
 * 获取分享配置实体bean
 */
public class ShareBean {
    ShareItemBean homePage;
    ShareItemBean detailPage;
    ShareItemBean matchPage;

    public ShareItemBean getHomePage() {
        return homePage;
    }

    public ShareItemBean getDetailPage() {
        return detailPage;
    }

    public ShareItemBean getMatchPage() {
        return matchPage;
    }
}
