/*
 * Holder for a list of chat items that is null until setList is called; the getter returns the
 * same reference that was set.
 */
package cn.ixtelix.uki.model.event;

import cn.ixtelix.uki.model.bean.ChatItemBean;

import java.util.ArrayList;

public class GetMatchListEvent {
    private ArrayList<ChatItemBean> list;

    public GetMatchListEvent() {
    }
    public void setList(ArrayList<ChatItemBean> list){
        this.list = list;
    }

    public ArrayList<ChatItemBean> getList() {
        return list;
    }
}
