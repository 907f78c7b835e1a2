// Stand-in for LeanCloud ChatKit's cn.leancloud.chatkit.event.LCIMIMTypeMessageEvent (ChatKit is
// not served here).
package cn.leancloud.chatkit.event;

import com.avos.avoscloud.im.v2.AVIMConversation;
import com.avos.avoscloud.im.v2.AVIMTypedMessage;

/**
 * Posted on EventBus by LCChatKit for each message the signed-in user receives.
 */
public class LCIMIMTypeMessageEvent {
    public AVIMTypedMessage message;
    public AVIMConversation conversation;
}
