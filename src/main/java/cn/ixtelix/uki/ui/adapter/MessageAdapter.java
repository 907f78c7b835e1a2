/*
 * Binds chat messages to list rows for a one-to-one conversation, picking a layout from each
 * bean's item type: sent or received text, voice, image, GIF or location, plus an unknown
 * fallback. For every row, convert first decides whether to show a time header by comparing this
 * message's timestamp with the previous item's (showMsgTimeOrNot and shouldShowTime). It then sets
 * the sending-status indicators and fills the type-specific content, with click handlers that open
 * the photo viewer, the location screen or audio playback. Received rows also call showUserFigure,
 * which draws and links the avatar from the single friend bean stored by the constructor.
 */
package cn.ixtelix.uki.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import cn.ixtelix.uki.R;
import cn.ixtelix.uki.model.bean.AVIMTypedMessageBean;
import cn.ixtelix.uki.model.bean.UserBean;
import cn.ixtelix.uki.model.imp.IAudioPlayListener;
import cn.ixtelix.uki.ui.activity.chat.LocationGDShowActivity;
import cn.ixtelix.uki.ui.activity.imgs.PhotoViewPagerActivity;
import cn.ixtelix.uki.ui.activity.profile.ViewOtherProfileActivity;
import cn.ixtelix.uki.util.AudioPlayManager;
import cn.ixtelix.uki.util.DateUtils;
import cn.ixtelix.uki.util.GlideUtils;
import cn.ixtelix.uki.util.StringUtils;
import cn.ixtelix.uki.util.Utils;
import cn.ixtelix.uki.util.chat.MsgUtils;

import com.avos.avoscloud.im.v2.AVIMMessage;
import com.avos.avoscloud.im.v2.AVIMTypedMessage;
import com.avos.avoscloud.im.v2.messages.AVIMAudioMessage;
import com.avos.avoscloud.im.v2.messages.AVIMImageMessage;
import com.avos.avoscloud.im.v2.messages.AVIMLocationMessage;
import com.avos.avoscloud.im.v2.messages.AVIMTextMessage;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class MessageAdapter extends BaseMultiItemQuickAdapter<AVIMTypedMessageBean, BaseViewHolder> {
    /**
     * Gap in milliseconds (3 × 60 × 1000 = 180000, three minutes) that two neighbouring messages
     * must exceed before the later one gets its own time header.
     */
    private static final long TIME_INTERVAL = 3 * 60 * 1000;
    /**
     * Layout resource ids handed to addItemType in the constructor. The ints are passed by value,
     * so changing these fields after construction does not change the layouts already registered.
     */
    private int mLayoutTxtSend = R.layout.item_txt_send;
    private int mLayoutVoiceSend = R.layout.item_voice_send;
    private int mLayoutImgSend = R.layout.item_img_send;
    private int mLayoutLocationSend = R.layout.item_location_send;
    private int mLayoutGifSend = R.layout.item_gif_send;
    private int mLayoutTxtReceive = R.layout.item_txt_receive;
    private int mLayoutVoiceReceive = R.layout.item_voice_receive;
    private int mLayoutImgReceive = R.layout.item_img_receive;
    private int mLayoutLocationReceive = R.layout.item_location_receive;
    private int mLayoutGifReceive = R.layout.item_gif_receive;
    private int mLayoutUnKnown = R.layout.item_unknown;
    /**
     * The conversation partner whose avatar and profile appear on every received row. It is left
     * unset when the constructor is given null, and the constructor then only logs an error.
     */
    private UserBean mFriendUserBean;

    /**
     * Registers one layout per item type before anything is bound, and keeps the context that is
     * later used for image loading and starting activities.
     */
    public MessageAdapter(Context context, @Nullable List<AVIMTypedMessageBean> data,@NotNull UserBean friendBean) {
        super(data);
        // Each layout is keyed by the item type its beans report (AVIMTypedMessageBean's ITEM_
        // constants), with ITEM_UNKNOWN the fallback; the cases in convert use the same values.
        addItemType(AVIMTypedMessageBean.ITEM_MESSAGE_SEND_TXT, mLayoutTxtSend);
        addItemType(AVIMTypedMessageBean.ITEM_MESSAGE_SEND_VOICE, mLayoutVoiceSend);
        addItemType(AVIMTypedMessageBean.ITEM_MESSAGE_SEND_IMG, mLayoutImgSend);
        addItemType(AVIMTypedMessageBean.ITEM_MESSAGE_SEND_GIF, mLayoutGifSend);
        addItemType(AVIMTypedMessageBean.ITEM_MESSAGE_SEND_LOCATION, mLayoutLocationSend);

        addItemType(AVIMTypedMessageBean.ITEM_MESSAGE_RECEIVE_TXT, mLayoutTxtReceive);
        addItemType(AVIMTypedMessageBean.ITEM_MESSAGE_RECEIVE_VOICE, mLayoutVoiceReceive);
        addItemType(AVIMTypedMessageBean.ITEM_MESSAGE_RECEIVE_IMG, mLayoutImgReceive);
        addItemType(AVIMTypedMessageBean.ITEM_MESSAGE_RECEIVE_GIF, mLayoutGifReceive);
        addItemType(AVIMTypedMessageBean.ITEM_MESSAGE_RECEIVE_LOCATION, mLayoutLocationReceive);

        addItemType(AVIMTypedMessageBean.ITEM_UNKNOWN, mLayoutUnKnown);
        // mContext is the base adapter's field. Every Glide load and startActivity call in this
        // class goes through the context assigned here.
        mContext = context;
        if (friendBean != null) {
            mFriendUserBean = friendBean;
        } else {Log.e(TAG, "MessageAdapter: 传入的userbean为null");}
    }

    @Override
    protected void convert(BaseViewHolder helper, AVIMTypedMessageBean item) {
        // The layout position drives the time-header decision.
        int position = helper.getLayoutPosition();
        // A single typed message feeds three things: the status switch, the time header and the
        // content binding below.
        AVIMTypedMessage message = item.getAvimTypedMessage();
        showMsgTimeOrNot(position, helper, message);
        // Rows are recycled, so each listed status sets both the progress wheel and the failed
        // icon explicitly. setGone(id, true) makes a view visible, so a failed message shows only
        // the failed icon, a sending message shows only the wheel, and none, sent or receipt
        // statuses hide both.
        switch (message.getMessageStatus()) {
            case AVIMMessageStatusFailed:
                helper.setGone(R.id.progressWheel, false);
                helper.setGone(R.id.img_send_failed, true);
                break;
            case AVIMMessageStatusSending:
                helper.setGone(R.id.progressWheel, true);
                helper.setGone(R.id.img_send_failed, false);
                break;
            case AVIMMessageStatusNone:
            case AVIMMessageStatusSent:
            case AVIMMessageStatusReceipt:
                helper.setGone(R.id.progressWheel, false);
                helper.setGone(R.id.img_send_failed, false);
                break;
        }
        // Content binding goes by the row's view type, but each case also checks the message class
        // before casting. If the class does not match, that case binds no content.
        switch (helper.getItemViewType()) {
            case AVIMTypedMessageBean.ITEM_MESSAGE_SEND_TXT:
                if (message instanceof AVIMTextMessage) {
                    helper.setText(R.id.tv_content, ((AVIMTextMessage) message).getText());
                }
                break;

            case AVIMTypedMessageBean.ITEM_MESSAGE_SEND_VOICE:
                if (message instanceof AVIMAudioMessage) {
                    AVIMAudioMessage avimAudioMessage = (AVIMAudioMessage) message;
                    // The duration is cast to int, which truncates, so 4.9 becomes 4. A clip under
                    // one second truncates to 0 and is shown as 1″.
                    int voiceLength = (int)avimAudioMessage.getDuration();
                    if (voiceLength == 0) { voiceLength = 1; }
                    String strVoiceLength = "";
                    // Padding widens the bubble with the length of the clip. Clips of 1 to 5
                    // seconds get no padding, 6 to 10 seconds get six spaces, and longer clips get
                    // twelve, so 8 becomes "      8″". On sent rows the spaces go before the
                    // number. A negative duration matches no branch and shows an empty string.
                    if (voiceLength > 0 &&voiceLength <= 5) {
                        strVoiceLength = voiceLength + "″";
                    } else if (voiceLength > 5 && voiceLength <= 10) {
                        strVoiceLength = "      " + voiceLength + "″";
                    }else if (voiceLength > 10) {
                        strVoiceLength = "            " + voiceLength + "″";
                    }
                    helper.setText(R.id.txt_voice_time, strVoiceLength);
                    View view = helper.getView(R.id.voice_container);
                    ImageView ivVoiceStatus = helper.getView(R.id.img_voice_status);
                    // Each tap asks the AudioPlayManager singleton to play the clip's remote URL.
                    // The anonymous listener captures this row's status icon, so the playback
                    // callbacks animate the icon of the row that was tapped when it was bound.
                    view.setOnClickListener(
                            v -> AudioPlayManager.getInstance().playVoice(mContext, avimAudioMessage.getFileUrl(), new IAudioPlayListener() {
                                @Override
                                public void onStart() {
                                    // The cast is guarded, so an icon whose drawable is not
                                    // frame-based simply does not animate.
                                    if (ivVoiceStatus != null && ivVoiceStatus.getDrawable() instanceof AnimationDrawable) {
                                        AnimationDrawable animation = (AnimationDrawable) ivVoiceStatus.getDrawable();
                                        animation.start();
                                    }
                                }

                                @Override
                                public void onStop() {
                                    if (ivVoiceStatus != null && ivVoiceStatus.getDrawable() instanceof AnimationDrawable) {
                                        AnimationDrawable animation = (AnimationDrawable) ivVoiceStatus.getDrawable();
                                        animation.stop();
                                        // stop() leaves the animation on whatever frame it
                                        // reached. Selecting frame 0 puts the icon back in its
                                        // idle look after playback stops.
                                        animation.selectDrawable(0);
                                    }
                                }

                                @Override
                                public void onComplete() {
                                    if (ivVoiceStatus != null && ivVoiceStatus.getDrawable() instanceof AnimationDrawable) {
                                        // Completion resets the icon exactly as onStop does, so a
                                        // clip that plays to the end leaves the same resting
                                        // frame.
                                        AnimationDrawable animation = (AnimationDrawable) ivVoiceStatus.getDrawable();
                                        animation.stop();
                                        animation.selectDrawable(0);
                                    }
                                }
                            }));
                }
                break;

            case AVIMTypedMessageBean.ITEM_MESSAGE_SEND_IMG:
                if (message instanceof AVIMImageMessage) {
                    AVIMImageMessage avimImageMessage = (AVIMImageMessage) message;
                    ImageView ivContent = helper.getView(R.id.iv_content);
                    // The thumbnail and the full-screen viewer both use the message's file URL. No
                    // separate thumbnail URL is requested.
                    GlideUtils.load(mContext, avimImageMessage.getFileUrl(), ivContent);
                    // The viewer gets a single-element list holding only this image's URL, at index 0.
                    ivContent.setOnClickListener((v) -> {
                        ArrayList<String> imgUrlList = new ArrayList<>();
                        imgUrlList.add(avimImageMessage.getFileUrl());
                        Intent intent = new Intent(mContext, PhotoViewPagerActivity.class);
                        // The viewer opens at index 0 of the one-item list. It receives
                        // isLocalPath false because the entry comes from getFileUrl.
                        intent.putExtra("currentPosition", 0);
                        intent.putExtra("isLocalPath", false);
                        intent.putStringArrayListExtra("DATA", imgUrlList);
                        mContext.startActivity(intent);
                    });
                }
                break;

            case AVIMTypedMessageBean.ITEM_MESSAGE_SEND_LOCATION:
                if (message instanceof AVIMLocationMessage) {
                    AVIMLocationMessage avimLocationMessage = (AVIMLocationMessage) message;
                    helper.setText(R.id.tv_location_str, avimLocationMessage.getText());
                    View locationContainer = helper.getView(R.id.location_container);
                    // The handler reads the location text and coordinates when the row is tapped,
                    // not when it is bound. LocationGDShowActivity receives the label under
                    // "LOCATION" and the latitude and longitude as "LAT" and "LON".
                    locationContainer.setOnClickListener((v) -> {
                            Intent intent = new Intent(mContext, LocationGDShowActivity.class);
                            intent.putExtra("LOCATION", avimLocationMessage.getText());
                            intent.putExtra("LAT", avimLocationMessage.getLocation().getLatitude());
                            intent.putExtra("LON", avimLocationMessage.getLocation().getLongitude());
                            mContext.startActivity(intent);
                    });
                }
                break;

            case AVIMTypedMessageBean.ITEM_MESSAGE_SEND_GIF:
                // GIF messages arrive as text messages whose GIF address is stored in the
                // "UKI_UM_GIFURL" attribute. An empty or missing attribute skips the load and
                // leaves the ImageView as it was.
                if (message instanceof AVIMTextMessage) {
                    AVIMTextMessage avimTextMessage = (AVIMTextMessage) message;
                    String gifUrl = MsgUtils.getStringAttr(avimTextMessage, "UKI_UM_GIFURL");
                    if (!StringUtils.isEmpty(gifUrl)) {
                        ImageView iv = helper.getView(R.id.iv_content);
                        // The pt100dp dimension is cast to int and passed as the size argument to
                        // the GIF load.
                        GlideUtils.loadGif(mContext, gifUrl, iv, (int) Utils.getDimens(mContext, R.dimen.pt100dp));
                    }
                }
                break;

            //以下为接收信息
            case AVIMTypedMessageBean.ITEM_MESSAGE_RECEIVE_TXT:
                if (message instanceof AVIMTextMessage) {
                    helper.setText(R.id.tv_content, ((AVIMTextMessage) message).getText());
                    // On received text rows the avatar is drawn only when the message really is a
                    // text message, because the call sits inside the class check.
                    showUserFigure(helper);
                }
                break;

            case AVIMTypedMessageBean.ITEM_MESSAGE_RECEIVE_VOICE:
                if (message instanceof AVIMAudioMessage) {
                    AVIMAudioMessage avimAudioMessage = (AVIMAudioMessage) message;
                    int voiceLength = (int)avimAudioMessage.getDuration();
                    if (voiceLength == 0) { voiceLength = 1; }
                    String strVoiceLength = "";
                    if (voiceLength > 0 && voiceLength <= 5) {
                        strVoiceLength = voiceLength + "″";
                    } else if (voiceLength > 5 && voiceLength <= 10) {
                        // Received voice rows use the same length thresholds as sent ones, but the
                        // padding goes after the number, so 8 becomes "8″      ". This mirrors the
                        // sent bubble, which pads on the other side.
                        strVoiceLength = voiceLength + "″      ";
                    } else if (voiceLength > 10) {
                        strVoiceLength = voiceLength + "″            ";
                    }
                    helper.setText(R.id.txt_voice_time, strVoiceLength);
                    View view = helper.getView(R.id.voice_container);
                    ImageView ivVoiceStatus = helper.getView(R.id.img_voice_status);
                    // Tapping a received clip follows the same playback and animation path as the
                    // sent case above.
                    view.setOnClickListener(
                            v -> AudioPlayManager.getInstance().playVoice(mContext, avimAudioMessage.getFileUrl(), new IAudioPlayListener() {
                                @Override
                                public void onStart() {
                                    if (ivVoiceStatus != null && ivVoiceStatus.getDrawable() instanceof AnimationDrawable) {
                                        AnimationDrawable animation = (AnimationDrawable) ivVoiceStatus.getDrawable();
                                        animation.start();
                                    }
                                }
                                @Override
                                public void onStop() {
                                    if (ivVoiceStatus != null && ivVoiceStatus.getDrawable() instanceof AnimationDrawable) {
                                        AnimationDrawable animation = (AnimationDrawable) ivVoiceStatus.getDrawable();
                                        animation.stop();
                                        animation.selectDrawable(0);
                                    }
                                }
                                @Override
                                public void onComplete() {
                                    if (ivVoiceStatus != null && ivVoiceStatus.getDrawable() instanceof AnimationDrawable) {
                                        AnimationDrawable animation = (AnimationDrawable) ivVoiceStatus.getDrawable();
                                        animation.stop();
                                        animation.selectDrawable(0);
                                    }
                                }
                            }));
                    showUserFigure(helper);
                }
                break;

            case AVIMTypedMessageBean.ITEM_MESSAGE_RECEIVE_IMG:
                if (message instanceof AVIMImageMessage) {
                    AVIMImageMessage avimImageMessage = (AVIMImageMessage) message;
                    ImageView ivContent = helper.getView(R.id.iv_content);
                    GlideUtils.load(mContext, avimImageMessage.getFileUrl(), ivContent);
                    ivContent.setOnClickListener((v) -> {
                        ArrayList<String> imgUrlList = new ArrayList<>();
                        imgUrlList.add(avimImageMessage.getFileUrl());
                        Intent intent = new Intent(mContext, PhotoViewPagerActivity.class);
                        intent.putExtra("currentPosition", 0);
                        intent.putExtra("isLocalPath", false);
                        intent.putStringArrayListExtra("DATA", imgUrlList);
                        mContext.startActivity(intent);
                    });
                }
                // Unlike the text and voice cases, here showUserFigure runs outside the class
                // check. The avatar is therefore drawn even when the message is not an image
                // message.
                showUserFigure(helper);
                break;

            case AVIMTypedMessageBean.ITEM_MESSAGE_RECEIVE_LOCATION:
                if (message instanceof AVIMLocationMessage) {
                    AVIMLocationMessage avimLocationMessage = (AVIMLocationMessage) message;
                    helper.setText(R.id.tv_location_str, avimLocationMessage.getText());
                    View locationContainer = helper.getView(R.id.location_container);
                    locationContainer.setOnClickListener((v) -> {
                        Intent intent = new Intent(mContext, LocationGDShowActivity.class);
                        intent.putExtra("LOCATION", avimLocationMessage.getText());
                        intent.putExtra("LAT", avimLocationMessage.getLocation().getLatitude());
                        intent.putExtra("LON", avimLocationMessage.getLocation().getLongitude());
                        mContext.startActivity(intent);
                    });
                }
                // As with received images, the avatar is bound whether or not the message matches
                // the location class.
                showUserFigure(helper);
                break;

            case AVIMTypedMessageBean.ITEM_MESSAGE_RECEIVE_GIF:
                if (message instanceof AVIMTextMessage) {
                    AVIMTextMessage avimTextMessage = (AVIMTextMessage) message;
                    String gifUrl = MsgUtils.getStringAttr(avimTextMessage, "UKI_UM_GIFURL");
                    if (!StringUtils.isEmpty(gifUrl)) {
                        ImageView iv = helper.getView(R.id.iv_content);
                        GlideUtils.loadGif(mContext, gifUrl, iv, (int) Utils.getDimens(mContext, R.dimen.pt100dp));
                    }
                }
                // The avatar is bound even when the GIF attribute is empty and no GIF loads.
                showUserFigure(helper);
                break;

            // ITEM_UNKNOWN rows and any other type land here. They get only the time header and
            // status indicators bound above.
            default:
                break;
        }
    }

    /**
     * The header is hidden explicitly when not needed. Otherwise a recycled row would keep a
     * header left over from an earlier bind.
     */
    private void showMsgTimeOrNot(int position, BaseViewHolder helper, AVIMMessage message) {
        if (shouldShowTime(position)) {
            // The header shows the current message's own timestamp, formatted by DateUtils, not
            // the gap since the previous message.
            helper.setText(R.id.tv_time, DateUtils.getTimeLong2(message.getTimestamp()));
            helper.setGone(R.id.tv_time, true);
        } else {helper.setGone(R.id.tv_time, false);}
    }

    private void showUserFigure(BaseViewHolder helper) {
        ImageView ivFigure = helper.getView(R.id.iv_figure);
        // The avatar is loaded at a fixed 40dp-by-40dp size taken from pt40dp for both width and
        // height.
        GlideUtils.load(mContext, mFriendUserBean.getHeadUrl(), ivFigure, (int) Utils.getDimens(mContext, R.dimen.pt40dp), (int) Utils.getDimens(mContext, R.dimen.pt40dp));
        ivFigure.setOnClickListener((v) -> {
            Intent intent = new Intent(mContext, ViewOtherProfileActivity.class);
            // Because putExtra accepts it, UserBean is Serializable or Parcelable. The profile
            // screen receives both the whole bean and its uid.
            intent.putExtra("USERBEAN", mFriendUserBean);
            intent.putExtra("USERID", mFriendUserBean.getUid());
            mContext.startActivity(intent);
        });
    }

    //判断时间发送间隔
    private boolean shouldShowTime(int position) {
        // Position 0 has no earlier message to compare with, so the first row always shows a time
        // header.
        if (position == 0) {return true;}
        // The comparison reads the item just before this one in the adapter's data, by the
        // position passed in from convert.
        long lastTime = getItem(position - 1).getAvimTypedMessage().getTimestamp();
        long curTime = getItem(position).getAvimTypedMessage().getTimestamp();
        // The comparison is strict. If the previous message was at 10:00:00, a message at 10:02:59
        // (179000 ms later) or at exactly 10:03:00 (180000 ms) gets no header, while one at
        // 10:03:01 (181000 ms) does.
        return curTime - lastTime > TIME_INTERVAL;
    }
}
