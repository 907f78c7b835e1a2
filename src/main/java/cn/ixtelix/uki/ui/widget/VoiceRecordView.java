/*
 * A press-to-talk bar that records a voice clip while its inner button is held. init inflates the
 * bar, creates the recorder and a screen-dim wake lock, and routes each touch on the button to
 * onPressToSpeakBtnTouch. That method starts recording on down; on up it discards the clip, sends
 * it through an EaseVoiceRecorderCallback, or reports a short or failed clip. OnSendVoiceListener
 * receives the results.
 */
package cn.ixtelix.uki.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.ixtelix.uki.R;
import cn.ixtelix.uki.util.chat.EaseChatRowVoicePlayClickListener;
import cn.ixtelix.uki.util.chat.EaseVoiceRecorder;

import com.orhanobut.logger.Logger;

public class VoiceRecordView extends RelativeLayout {
    private static final int REQUEST_CODE_PERMISSION_VOICE = 1;
    protected LayoutInflater inflater;
    protected TextView mVoiceBar;
    protected PowerManager.WakeLock wakeLock;
    protected EaseVoiceRecorder voiceRecorder;
    /**
     * Passed to the recorder in init; its handleMessage does nothing with the messages it gets.
     */
    protected Handler micImageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

        }
    };
    protected Activity mActivity;
    private OnSendVoiceListener mListener;

    /**
     * None of the constructors inflates anything or creates the recorder; init must run before
     * touches or the recording methods, which use fields it sets.
     */
    public VoiceRecordView(Context context) {
        super(context);
    }

    public VoiceRecordView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VoiceRecordView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void init(Activity activity) {
        mActivity = activity;
        View view = LayoutInflater.from(mActivity).inflate(R.layout.item_chat_voice_bar, this);
        mVoiceBar = (TextView) view.findViewById(R.id.btn);

        voiceRecorder = new EaseVoiceRecorder(micImageHandler, mActivity);
        // The wake lock keeps the screen on, dimmed, from startRecording until stop or discard
        // releases it.
        wakeLock = ((PowerManager) mActivity.getSystemService(Context.POWER_SERVICE)).newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "demo");

        // The callback built here forwards a finished clip to mListener.onSendVoice, or logs an
        // error if no listener is set yet.
        mVoiceBar.setOnTouchListener((view1, event) -> onPressToSpeakBtnTouch(view1, event, (voiceFilePath, voiceTimeLength) -> {
            if (mListener != null)
                mListener.onSendVoice(voiceFilePath, voiceTimeLength);
            else
                Logger.e("listener为空");
        }));

    }

    /**
     * Returns true for down, move and up so this view receives the whole gesture; any other
     * action, such as a cancel, discards the recording and tells the listener it was cancelled.
     */
    public boolean onPressToSpeakBtnTouch(View v, MotionEvent event, EaseVoiceRecorderCallback recorderCallback) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mVoiceBar.setBackground(getResources().getDrawable(R.drawable.btn_click_voice_bg));
                // mListener is called without a null check, so setmListener must have been called
                // before the first press.
                mListener.onStartTime();
                try {
                    // Stops any voice message currently playing before recording starts.
                    if (EaseChatRowVoicePlayClickListener.isPlaying)
                        EaseChatRowVoicePlayClickListener.currentPlayListener.stopPlayVoice();
                    v.setPressed(true);
                    startRecording();
                } catch (Exception e) {
                    v.setPressed(false);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                return true;
            case MotionEvent.ACTION_UP:
                mVoiceBar.setBackground(getResources().getDrawable(R.drawable.btn_click_voice_none_bg));
                v.setPressed(false);
                // A negative y means the finger was lifted above the bar's top edge: y = -20
                // cancels, while y = 10 stops and sends.
                if (event.getY() < 0) {
                    // discard the recorded audio.
                    discardRecording();
                    mListener.onVoiceCancel();
                } else {
                    // stop recording and send voice file
                    try {
                        // The recorder's result decides the outcome: above 0 is sent, -1 shows the
                        // no-permission toast, and any other value, such as 0, is reported as too
                        // short.
                        int length = stopRecoding();
                        if (length > 0) {
                            if (recorderCallback != null) {
                                // onSendVoice runs here, before onStopTime.
                                recorderCallback.onVoiceRecordComplete(getVoiceFilePath(), length);
                                mListener.onStopTime();
                            }
                        } else if (length == -1) {
                            Toast.makeText(mActivity, R.string.Recording_without_permission, Toast.LENGTH_SHORT).show();
                        } else {
                            mListener.onVoiceLengthTooShort();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(mActivity, R.string.send_failure_please, Toast.LENGTH_SHORT).show();
                    }

                }
                return true;
            default:
                mVoiceBar.setBackground(getResources().getDrawable(R.drawable.btn_click_voice_none_bg));
                v.setPressed(false);
                discardRecording();
                mListener.onVoiceCancel();
                return false;
        }
    }

    public void setmListener(OnSendVoiceListener listener) {
        mListener = listener;
    }

    public void startRecording() {
        // Without mounted external storage only a toast is shown; no wake lock is taken and no
        // recording starts.
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            Toast.makeText(mActivity, R.string.Send_voice_need_sdcard_support, Toast.LENGTH_SHORT).show();
        } else {
            try {
                wakeLock.acquire();
                setVisibility(View.VISIBLE);
                voiceRecorder.startRecording(mActivity);
            } catch (Exception e) {
                // On failure the wake lock is released and the partial recording dropped, so a
                // failed start leaves nothing held.
                e.printStackTrace();
                if (wakeLock.isHeld())
                    wakeLock.release();
                if (voiceRecorder != null)
                    voiceRecorder.discardRecording();
                Toast.makeText(mActivity, R.string.recoding_fail, Toast.LENGTH_SHORT).show();
            }

        }
    }

    public void discardRecording() {
        // The wake lock is released before the recorder is touched, and discard is only asked of a
        // recorder that is still recording; exceptions here are ignored.
        if (wakeLock.isHeld())
            wakeLock.release();
        try {
            // stop recording
            if (voiceRecorder.isRecording()) {
                voiceRecorder.discardRecording();
            }
        } catch (Exception e) {
        }
    }

    public int stopRecoding() {
        if (wakeLock.isHeld())
            wakeLock.release();
        // Passes the recorder's own value back unchanged for onPressToSpeakBtnTouch to interpret.
        return voiceRecorder.stopRecoding();
    }

    public String getVoiceFilePath() {
        return voiceRecorder.getVoiceFilePath();
    }

    public String getVoiceFileName() {
        return voiceRecorder.getVoiceFileName();
    }


    public boolean isRecording() {
        return voiceRecorder.isRecording();
    }


    /**
     * init supplies the implementation that hands completed clips on to OnSendVoiceListener.
     */
    public interface EaseVoiceRecorderCallback {
        /**
         * on voice record complete
         *
         * @param voiceFilePath   录音文件路径
         * @param voiceTimeLength 录音时长
         */
        void onVoiceRecordComplete(String voiceFilePath, int voiceTimeLength);
    }

    /**
     * For one press, onStartTime comes first, then at most one of: onSendVoice followed by
     * onStopTime, onVoiceLengthTooShort, or onVoiceCancel.
     */
    public interface OnSendVoiceListener {
        void onSendVoice(String voiceFilePath, int time);

        void onVoiceLengthTooShort();

        void onVoiceCancel();

        void onStartTime();

        void onStopTime();
    }
}
