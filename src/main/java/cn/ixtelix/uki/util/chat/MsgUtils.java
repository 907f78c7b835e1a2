/*
 * Sends chat messages of several kinds into a conversation and formats stored messages for
 * display. Every send method follows the same order: build the message, append it to the adapter,
 * refresh and scroll to the new last item, then send it with receipts requested, so the list shows
 * the message before the server answers. When the send callback fires, setDeleteStatus(..., false)
 * is called on LastMsgCache for the conversation and the adapter is refreshed again. The read
 * helpers turn a message into a one-line preview or pull typed values out of a text message's
 * attributes.
 */
package cn.ixtelix.uki.util.chat;

import android.support.v7.widget.LinearLayoutManager;

import cn.leancloud.chatkit.utils.LCIMLogUtils;
import cn.ixtelix.uki.model.bean.AVIMTypedMessageBean;
import cn.ixtelix.uki.model.db.LastMsgCache;
import cn.ixtelix.uki.ui.adapter.MessageAdapter;
import cn.ixtelix.uki.util.ArrayUtils;

import com.avos.avoscloud.AVGeoPoint;
import com.avos.avoscloud.im.v2.AVIMConversation;
import com.avos.avoscloud.im.v2.AVIMException;
import com.avos.avoscloud.im.v2.AVIMMessage;
import com.avos.avoscloud.im.v2.AVIMMessageOption;
import com.avos.avoscloud.im.v2.AVIMReservedMessageType;
import com.avos.avoscloud.im.v2.AVIMTypedMessage;
import com.avos.avoscloud.im.v2.callback.AVIMConversationCallback;
import com.avos.avoscloud.im.v2.messages.AVIMAudioMessage;
import com.avos.avoscloud.im.v2.messages.AVIMImageMessage;
import com.avos.avoscloud.im.v2.messages.AVIMLocationMessage;
import com.avos.avoscloud.im.v2.messages.AVIMTextMessage;
import com.orhanobut.logger.Logger;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class MsgUtils {
    /**
     * 发送文本信息
     */
    public static void sendTxtMsg(final String txt, final AVIMConversation conversation, final MessageAdapter adapter, LinearLayoutManager layoutManager) {
        AVIMTextMessage message = new AVIMTextMessage();
        message.setText(txt);
        // The message is wrapped and shown before sending, so it appears while the network call is
        // pending; scrolling must come after addData so the new item is counted.
        adapter.addData(new AVIMTypedMessageBean(message));
        adapter.notifyDataSetChanged();
        scrollToBottom(layoutManager, adapter);
        // 发送消息
        AVIMMessageOption option = new AVIMMessageOption();
        // setReceipt(true) asks the service for a delivery receipt for this message.
        option.setReceipt(true);
        // done runs on both success and failure; e is null on success, and the cache update and
        // refresh below happen in either case.
        conversation.sendMessage(message, option, new AVIMConversationCallback() {

            @Override
            public void done(AVIMException e) {
                Logger.e("发送成功");
                LastMsgCache.getInstance().setDeleteStatus(conversation.getConversationId(), false);
                adapter.notifyDataSetChanged();
                if (null != e) {
                    LCIMLogUtils.logException(e);
                }
            }
        });
    }

    /**
     * 发送GIF信息
     */
    public static void sendGifMsg(String keyword, String gifUrl, final AVIMConversation conversation, final MessageAdapter adapter, LinearLayoutManager layoutManager) {
        AVIMTextMessage message = new AVIMTextMessage();
        message.setText(keyword);
        Map<String,Object> attributes = new HashMap<>();
        // The GIF address travels in the attribute map under UKI_UM_GIFURL while the text carries
        // the keyword; getStringAttr with the same key reads it back.
        attributes.put("UKI_UM_GIFURL", gifUrl);
        message.setAttrs(attributes);
        adapter.addData(new AVIMTypedMessageBean(message));
        adapter.notifyDataSetChanged();
        scrollToBottom(layoutManager, adapter);
        // 发送消息
        AVIMMessageOption option = new AVIMMessageOption();
        option.setReceipt(true);
        conversation.sendMessage(message, option, new AVIMConversationCallback() {

            @Override
            public void done(AVIMException e) {
                Logger.e("发送成功");
                LastMsgCache.getInstance().setDeleteStatus(conversation.getConversationId(), false);
                adapter.notifyDataSetChanged();
                if (null != e) {
                    LCIMLogUtils.logException(e);
                }
            }
        });
    }

    /**
     * 发送图片信息
     */
    public static void sendImgMsg(String imgFilePath, final AVIMConversation conversation, final MessageAdapter adapter, LinearLayoutManager layoutManager) {

        try {
            // Building the message from a file path may throw IOException; in that case nothing is
            // added to the list and nothing is sent, only the error is logged.
            AVIMImageMessage message = new AVIMImageMessage(imgFilePath);
            message.setText("测试文字哈哈哈");
            adapter.addData(new AVIMTypedMessageBean(message));
            adapter.notifyDataSetChanged();
            scrollToBottom(layoutManager, adapter);
            // 发送消息
            AVIMMessageOption option = new AVIMMessageOption();
            option.setReceipt(true);
            conversation.sendMessage(message, option, new AVIMConversationCallback() {

                @Override
                public void done(AVIMException e) {
                    Logger.e("发送成功");
                    LastMsgCache.getInstance().setDeleteStatus(conversation.getConversationId(), false);
                    adapter.notifyDataSetChanged();
                    if (null != e) {
                        LCIMLogUtils.logException(e);
                    }
                }
            });
        } catch (IOException e) {
            Logger.e(e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * 发送当前地理位置
     *
     * @param lat          纬度
     * @param lon          经度
     * @param conversation 会话
     */
    public static void sendLocationMsg(String locationStr, final double lat, final double lon, final AVIMConversation conversation, final MessageAdapter adapter, LinearLayoutManager layoutManager) {
        AVIMLocationMessage message = new AVIMLocationMessage();
        // AVGeoPoint takes latitude first, then longitude; locationStr is sent as the text
        // alongside the point.
        message.setLocation(new AVGeoPoint(lat, lon));
        message.setText(locationStr);
        adapter.addData(new AVIMTypedMessageBean(message));
        adapter.notifyDataSetChanged();
        scrollToBottom(layoutManager, adapter);
        // 发送消息
        AVIMMessageOption option = new AVIMMessageOption();
        option.setReceipt(true);
        conversation.sendMessage(message, option, new AVIMConversationCallback() {

            @Override
            public void done(AVIMException e) {
                Logger.e("发送成功");
                LastMsgCache.getInstance().setDeleteStatus(conversation.getConversationId(), false);
                adapter.notifyDataSetChanged();
                if (null != e) {
                    LCIMLogUtils.logException(e);
                }
            }
        });
    }

    /**
     * 发送语音消息
     */
    public static void sendAudioMsg(String audioPath, final AVIMConversation conversation, final MessageAdapter adapter, LinearLayoutManager layoutManager) {

        try {
            // As with images, an IOException from reading the audio file leaves the list untouched
            // and sends nothing.
            AVIMAudioMessage message = new AVIMAudioMessage(audioPath);
            message.setText("测试啦啦");
            adapter.addData(new AVIMTypedMessageBean(message));
            adapter.notifyDataSetChanged();
            scrollToBottom(layoutManager, adapter);
            // 发送消息
            AVIMMessageOption option = new AVIMMessageOption();
            option.setReceipt(true);
            conversation.sendMessage(message, option, new AVIMConversationCallback() {

                @Override
                public void done(AVIMException e) {
                    Logger.e("发送成功");
                    LastMsgCache.getInstance().setDeleteStatus(conversation.getConversationId(), false);
                    adapter.notifyDataSetChanged();
                    if (null != e) {
                        LCIMLogUtils.logException(e);
                    }
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    /**
     * 格式化历史信息,聊天列表显示使用
     */
    public static String getFormatLastMsg(AVIMMessage msg) {
        String result = "";
        // Returns an empty string for null or for messages that are not AVIMTypedMessage, so
        // callers always get a non-null preview.
        if (msg != null && (msg instanceof AVIMTypedMessage)) {
            AVIMTypedMessage avimTypedMessage = (AVIMTypedMessage) msg;
            if (avimTypedMessage.getMessageType() == AVIMReservedMessageType.TextMessageType.getType()) {
                // The cast relies on the type check above having matched the text message type.
                AVIMTextMessage avimTextMessage = (AVIMTextMessage) avimTypedMessage;
                if (ArrayUtils.isMapNotEmpty(avimTextMessage.getAttrs()) && avimTextMessage.getAttrs().containsKey("UKI_UM_GIFURL")) {
                }
                // Text messages carrying an action attribute are previewed with a fixed label
                // instead of their text; other text messages, GIF ones included, show their own
                // text, which for GIFs is the keyword.
                if (ArrayUtils.isMapNotEmpty(avimTextMessage.getAttrs()) && avimTextMessage.getAttrs().containsKey("action")) {
                    result = "新消息";
                } else {
                    result = avimTextMessage.getText();
                }

            } else if (avimTypedMessage.getMessageType() == AVIMReservedMessageType.AudioMessageType.getType()) {
                result = "[音频]";
            } else if (avimTypedMessage.getMessageType() == AVIMReservedMessageType.ImageMessageType.getType()) {
                result = "[图片]";
            } else if (avimTypedMessage.getMessageType() == AVIMReservedMessageType.LocationMessageType.getType()) {
                result = "[位置]";
            } else {
                // Any other type, including custom ones, falls through to this fixed label.
                result = "[动态表情]";
            }
        }
        return result;
    }

    public static String getStringAttr(AVIMTextMessage msg, String key) {
        String result = null;
        // Returns null when msg is null, when ArrayUtils reports the attributes empty, or when key
        // is absent; a stored value of another type makes the cast throw ClassCastException.
        if (msg != null && !ArrayUtils.isMapEmpty(msg.getAttrs()) && msg.getAttrs().containsKey(key)) {
            result = (String) msg.getAttrs().get(key);
        }
        return result;
    }

    public static Boolean getBooleanAttr(AVIMTextMessage msg, String key) {
        Boolean result = null;
        if (msg != null && !ArrayUtils.isMapEmpty(msg.getAttrs()) && msg.getAttrs().containsKey(key)) {
            // Same rules as getStringAttr, but the value must be a Boolean; a stored null still
            // comes back as null.
            result = (Boolean) msg.getAttrs().get(key);
        }
        return result;
    }

    private static void scrollToBottom(LinearLayoutManager layoutManager, MessageAdapter adapter) {
        // Jumps to the last item, index itemCount - 1, with zero offset; every caller adds an item
        // first, so the index is never -1 here.
        layoutManager.scrollToPositionWithOffset(adapter.getItemCount() - 1, 0);
    }

}
