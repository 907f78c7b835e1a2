// Stand-in for LeanCloud IM's com.avos.avoscloud.im.v2.messages.AVIMAudioMessage (LeanCloud is not
// served here).
package com.avos.avoscloud.im.v2.messages;

import android.media.MediaMetadataRetriever;

import com.avos.avoscloud.im.v2.AVIMReservedMessageType;

import java.io.IOException;

/**
 * A voice clip from a local file; throws when the file is missing. The duration is read from the
 * file's media metadata (under Robolectric that metadata is only what a test registered with
 * ShadowMediaMetadataRetriever; without it the duration is 0).
 */
public class AVIMAudioMessage extends AVIMFileMessage {
    private final double duration;

    public AVIMAudioMessage(String localPath) throws IOException {
        super(AVIMReservedMessageType.AudioMessageType.getType(), localPath);
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(localPath);
            String millis = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            duration = millis == null ? 0 : Long.parseLong(millis) / 1000.0;
        } finally {
            retriever.release();
        }
    }

    /**
     * Length in seconds.
     */
    public double getDuration() {
        return duration;
    }
}
