/*
 * Plays one audio clip at a time from a URL through a single shared MediaPlayer, and reports
 * start, stop and completion to a listener supplied by the caller. playVoice releases any previous
 * player, builds a new one, and wires its error, prepared and completion callbacks. It then
 * prepares the player asynchronously, so playback begins only in the prepared callback. The voice
 * field remembers the URL last requested, which lets a repeated request stop playback. destroy
 * releases whatever player is left.
 */
package cn.ixtelix.uki.util;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;

import cn.ixtelix.uki.model.imp.IAudioPlayListener;

public class AudioPlayManager {
    private MediaPlayer mediaPlayer;
    private String voice = "";

    /**
     * Created on the first getInstance call and shared afterwards, so every caller works on the
     * same player and the same remembered URL.
     */
    static AudioPlayManager instance;

    public static AudioPlayManager getInstance() {
        if (instance == null) {
            instance = new AudioPlayManager();
        }
        return instance;
    }

    private AudioPlayManager() {
    }

    /**
     * Requires mediaPlayer to be non-null, so callers check it first. Nulling the field lets the
     * completion callback and later requests see that no player is live.
     */
    private void releaseMediaPlayer() {
        mediaPlayer.reset();
        mediaPlayer.release();
        mediaPlayer = null;
    }

    public void playVoice(final Context context, final String voiceUrl, final IAudioPlayListener listener) {
        // A second call with the URL already playing stops playback and reports onStop instead of
        // restarting; a different URL, or any request while the player is not playing, releases the
        // current player and starts the new one.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            if (voice.equals(voiceUrl)) {
                releaseMediaPlayer();
                listener.onStop();
                return;
            } else {
                voice = voiceUrl;
                releaseMediaPlayer();
            }
        } else {
            voice = voiceUrl;
            if (mediaPlayer != null) {
                releaseMediaPlayer();
            }
        }
        try {

            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);

            mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    Utils.showToast(context, "播放失败");
                    return false;
                }
            });
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mp.start();
                    listener.onStart();
                }
            });
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // Reads the field rather than mp. If another request or destroy has already
                    // released and cleared the player, onComplete is not reported.
                    if (mediaPlayer != null) {
                        releaseMediaPlayer();
                        listener.onComplete();
                    }
                }
            });
            mediaPlayer.setDataSource(voiceUrl);
            // Returns without waiting; start and listener.onStart happen later in onPrepared.
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
            mediaPlayer.release();
            mediaPlayer = null;
            Utils.showToast(context, "播放失败");
        }
    }

    public void destroy() {
        if (mediaPlayer != null) {
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

}
