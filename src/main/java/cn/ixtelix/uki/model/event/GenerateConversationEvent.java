/*
 * Mutable holder that pairs a chat group bean with a flag. The bean stays null until it is set,
 * and the flag is false unless setJumpToChatAty(true) is called.
 */
package cn.ixtelix.uki.model.event;

import cn.ixtelix.uki.model.bean.ChatGroupBean;

public class GenerateConversationEvent {
    private ChatGroupBean chatGroupBean;
    private boolean jumpToChatAty = false;

    public GenerateConversationEvent() {
    }


    public ChatGroupBean getChatGroupBean() {
        return chatGroupBean;
    }

    public boolean isJumpToChatAty() {
        return jumpToChatAty;
    }

    public void setChatGroupBean(ChatGroupBean chatGroupBean) {
        this.chatGroupBean = chatGroupBean;
    }

    public void setJumpToChatAty(boolean jumpToChatAty) {
        this.jumpToChatAty = jumpToChatAty;
    }
}
