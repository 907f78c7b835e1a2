// Stand-in for LeanCloud IM's com.avos.avoscloud.im.v2.messages.AVIMFileMessage (LeanCloud is not
// served here): the common part of the image and audio messages.
package com.avos.avoscloud.im.v2.messages;

import com.avos.avoscloud.im.v2.AVIMTypedMessage;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.function.Function;

/**
 * A message carrying a local file. Sending it through ChatHub uploads the file to the hub's file
 * store; from then on getFileUrl gives the URL the file can be loaded back from.
 */
public class AVIMFileMessage extends AVIMTypedMessage {
    private final File file;
    private String fileUrl;

    protected AVIMFileMessage(int messageType, String localPath) throws FileNotFoundException {
        super(messageType);
        file = new File(localPath);
        if (!file.isFile()) {
            throw new FileNotFoundException(localPath);
        }
    }

    /**
     * Null until the message has been sent.
     */
    public String getFileUrl() {
        return fileUrl;
    }

    /**
     * Called by ChatHub when the message is sent: the store turns the local file into its URL.
     */
    public void upload(Function<File, String> store) {
        fileUrl = store.apply(file);
    }
}
