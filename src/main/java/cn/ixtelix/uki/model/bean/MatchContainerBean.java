/*
 * Holds a list of match results plus a male and a female index, readable only through getters
 * since nothing here assigns them.
 */
package cn.ixtelix.uki.model.bean;

import java.util.List;

/**
 * 获取匹配结果集bean
 */
public class MatchContainerBean {
    private int male_index;
    private int female_index;
    private List<MatchBean> users;

    public int getMale_index() {
        return male_index;
    }

    public int getFemale_index() {
        return female_index;
    }

    public List<MatchBean> getUsers() {
        return users;
    }
}
