package cn.ixtelix.uki.util.chat;

import android.content.Context;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.SystemClock;

import java.io.File;
import java.io.IOException;

/**
 * 语音消息录音：用MediaRecorder录成AMR文件，录音期间每100ms把当前音量等级(0~13)作为Message.what发给handler
 */
public class EaseVoiceRecorder {
    private static final int MAX_VOLUME_LEVEL = 13;

    private final Handler mHandler;
    /**
     * Read by the volume thread too.
     */
    private volatile MediaRecorder mRecorder;
    private volatile boolean mIsRecording = false;
    private long mStartTime;
    private String mVoiceFileName;
    private File mVoiceFile;

    /**
     * The folder comes from the context given to startRecording, so the context here is not kept.
     */
    public EaseVoiceRecorder(Handler handler, Context context) {
        mHandler = handler;
    }

    /**
     * Starts a new recording into a new file under the app's external files folder and returns its
     * path. A recording still running is discarded first.
     */
    public String startRecording(Context appContext) throws IOException {
        discardRecording();
        File dir = appContext.getExternalFilesDir("voice");
        // External storage can be unavailable, which gives null; the internal cache is used then.
        if (dir == null) {
            dir = new File(appContext.getCacheDir(), "voice");
        }
        dir.mkdirs();
        mVoiceFileName = "voice_" + System.currentTimeMillis() + ".amr";
        mVoiceFile = new File(dir, mVoiceFileName);

        mRecorder = new MediaRecorder();
        // MediaRecorder needs this order: source, then format, then encoder and output file, all
        // before prepare(); another order throws IllegalStateException.
        mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        mRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
        mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
        mRecorder.setAudioChannels(1);
        // 8000 Hz mono is the rate and channel count AMR-NB encodes.
        mRecorder.setAudioSamplingRate(8000);
        mRecorder.setOutputFile(mVoiceFile.getAbsolutePath());
        mRecorder.prepare();
        mRecorder.start();
        mIsRecording = true;
        // elapsedRealtime is not moved by clock changes, so the length stays right.
        mStartTime = SystemClock.elapsedRealtime();
        startVolumeUpdates(mRecorder);
        return mVoiceFile.getAbsolutePath();
    }

    private void startVolumeUpdates(final MediaRecorder recorder) {
        new Thread(() -> {
            // Ends when recording stops or a newer recorder replaces this one, so an old thread
            // never reports for a new recording.
            while (mIsRecording && mRecorder == recorder) {
                try {
                    // getMaxAmplitude is the peak since the last call, 0 to 32767; e.g. 16384 * 13
                    // / 32767 = 6. The product fits in an int.
                    int level = recorder.getMaxAmplitude() * MAX_VOLUME_LEVEL / 0x7FFF;
                    mHandler.sendEmptyMessage(level);
                    Thread.sleep(100);
                } catch (InterruptedException | RuntimeException e) {
                    return;
                }
            }
        }).start();
    }

    /**
     * Stops and deletes the current recording, if any.
     */
    public void discardRecording() {
        if (mRecorder != null) {
            // Cleared before stop so the volume thread leaves its loop.
            mIsRecording = false;
            try {
                mRecorder.stop();
            } catch (RuntimeException e) {
                // Stopped before any audio arrived; there is nothing to keep anyway.
            }
            mRecorder.release();
            mRecorder = null;
        }
        if (mVoiceFile != null && mVoiceFile.exists()) {
            mVoiceFile.delete();
        }
    }

    /**
     * Stops the recording and returns its length in whole seconds: 0 when it lasted under one
     * second (the file is deleted), -1 when no audio file came out of it (for example without the
     * recording permission).
     */
    public int stopRecoding() {
        // Nothing recording gives the same 0 as a too-short recording.
        if (mRecorder == null) {
            return 0;
        }
        mIsRecording = false;
        // Measured before stop(), so the time spent stopping is not counted.
        long length = SystemClock.elapsedRealtime() - mStartTime;
        boolean stopped = true;
        try {
            mRecorder.stop();
        } catch (RuntimeException e) {
            stopped = false;
        }
        mRecorder.release();
        mRecorder = null;

        // Example: 999 ms counts as too short and returns 0.
        if (length < 1000) {
            mVoiceFile.delete();
            return 0;
        }
        if (!stopped || !mVoiceFile.exists() || mVoiceFile.length() == 0) {
            mVoiceFile.delete();
            return -1;
        }
        // Whole seconds rounded down: 2999 ms gives 2.
        return (int) (length / 1000);
    }

    public boolean isRecording() {
        return mIsRecording;
    }

    public String getVoiceFilePath() {
        return mVoiceFile == null ? null : mVoiceFile.getAbsolutePath();
    }

    public String getVoiceFileName() {
        return mVoiceFileName;
    }
}
