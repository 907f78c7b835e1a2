/*
 * Wraps one typed instant message. getConversationId reads the id from the wrapped message, so a
 * null message makes that call throw NullPointerException.
 */
package cn.ixtelix.uki.model.event;

import com.avos.avoscloud.im.v2.AVIMTypedMessage;

public class NewMessageEvent {

    private AVIMTypedMessage message;
    public NewMessageEvent(AVIMTypedMessage msg){
        this.message = msg;
    }
    public AVIMTypedMessage getMessage(){
        return this.message;
    }
    public String getConversationId(){
        return this.message.getConversationId();
    }
}
