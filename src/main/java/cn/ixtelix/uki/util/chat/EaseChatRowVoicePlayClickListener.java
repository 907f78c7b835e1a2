/*
 * Plays the voice message of a chat row when it is clicked, with one listener for each message.
 * The static fields record which listener, if any, holds the one MediaPlayer that is playing. A
 * click either stops that listener's own playback, or stops the other listener's playback and then
 * starts its own. Both completion and stopPlayVoice release the player and reset the shared state.
 */
package cn.ixtelix.uki.util.chat;

import android.media.MediaPlayer;
import android.view.View;

import java.io.IOException;

/**
 * 点击语音消息播放：同一时间只播一条，点正在播放的那条则停止；isPlaying/currentPlayListener让录音前能先停掉播放
 */
public class EaseChatRowVoicePlayClickListener implements View.OnClickListener {
    /**
     * These fields are shared by all instances; both are set only after start succeeds, and both
     * are cleared together in stopPlayVoice.
     */
    public static boolean isPlaying = false;
    public static EaseChatRowVoicePlayClickListener currentPlayListener = null;

    private final String mVoicePath;
    private MediaPlayer mMediaPlayer;

    /**
     * @param voicePath local path or URL of the voice file
     */
    public EaseChatRowVoicePlayClickListener(String voicePath) {
        mVoicePath = voicePath;
    }

    @Override
    public void onClick(View v) {
        if (isPlaying && currentPlayListener == this) {
            stopPlayVoice();
            return;
        }
        if (isPlaying && currentPlayListener != null) {
            currentPlayListener.stopPlayVoice();
        }
        playVoice();
    }

    private void playVoice() {
        mMediaPlayer = new MediaPlayer();
        try {
            mMediaPlayer.setDataSource(mVoicePath);
            // When playback ends it calls stopPlayVoice, so a message that finishes on its own
            // also resets the shared state.
            mMediaPlayer.setOnCompletionListener(mp -> stopPlayVoice());
            mMediaPlayer.prepare();
            mMediaPlayer.start();
            isPlaying = true;
            currentPlayListener = this;
        } catch (IOException | IllegalStateException e) {
            // On failure the shared state stays as it was; any earlier playback was already
            // stopped in onClick.
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }

    public void stopPlayVoice() {
        if (mMediaPlayer != null) {
            mMediaPlayer.stop();
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        isPlaying = false;
        currentPlayListener = null;
    }
}
