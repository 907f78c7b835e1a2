// Stand-in for LeanCloud IM's com.avos.avoscloud.im.v2.messages.AVIMLocationMessage (LeanCloud is
// not served here).
package com.avos.avoscloud.im.v2.messages;

import com.avos.avoscloud.AVGeoPoint;
import com.avos.avoscloud.im.v2.AVIMReservedMessageType;
import com.avos.avoscloud.im.v2.AVIMTypedMessage;

/**
 * A point on the map; the text holds its address.
 */
public class AVIMLocationMessage extends AVIMTypedMessage {
    private AVGeoPoint location;

    public AVIMLocationMessage() {
        super(AVIMReservedMessageType.LocationMessageType.getType());
    }

    public AVGeoPoint getLocation() {
        return location;
    }

    public void setLocation(AVGeoPoint location) {
        this.location = location;
    }
}
