/*
 * Carries one chat conversation's id, peer user, timestamp, two switch flags and a name between
 * Android components via Parcelable. The write method and the protected parcel constructor must
 * handle fields in the same order; reordering or adding a field in only one of them corrupts every
 * later field read.
 */
package cn.ixtelix.uki.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ChatGroupBean implements Parcelable{

    private String              conversationId;
    private UserBean            user;
    private long                timestamp;
    /**
     * No setter exists in this class for either switch or for name and timestamp; only the parcel
     * constructor assigns them, otherwise they stay 0 or null.
     */
    private int                mySwitch;
    private int                friendSwitch;
    private String             name;


    public void setUser(UserBean user) {
        this.user = user;
    }

    public ChatGroupBean(String conversationId) {
        this.conversationId = conversationId;
    }

    public void setConversationId(String conversationId) {
        this.conversationId = conversationId;
    }

    public UserBean getUser() {
        return user;
    }


    /**
     * Leaves every field null or zero.
     */
    public ChatGroupBean() {

    }

    public int getFriendSwitch() {
        return friendSwitch;
    }

    public int getMySwitch() {
        return mySwitch;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getConversationId() {
        return conversationId;
    }

    public String getName() {
        return name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.conversationId);
        // The user is written as a nested Parcelable and may be null; the reader below loads it
        // with UserBean's class loader.
        dest.writeParcelable(this.user, flags);
        dest.writeLong(this.timestamp);
        dest.writeInt(this.mySwitch);
        dest.writeInt(this.friendSwitch);
        dest.writeString(this.name);
    }

    /**
     * Reads in exactly the write order: id, user, timestamp, mySwitch, friendSwitch, name.
     */
    protected ChatGroupBean(Parcel in) {
        this.conversationId = in.readString();
        this.user = in.readParcelable(UserBean.class.getClassLoader());
        this.timestamp = in.readLong();
        this.mySwitch = in.readInt();
        this.friendSwitch = in.readInt();
        this.name = in.readString();
    }

    /**
     * Required by the Parcelable contract to rebuild instances and typed arrays from a Parcel.
     */
    public static final Parcelable.Creator<ChatGroupBean> CREATOR = new Parcelable
            .Creator<ChatGroupBean>() {
        @Override
        public ChatGroupBean createFromParcel(Parcel source) {
            return new ChatGroupBean(source);
        }

        @Override
        public ChatGroupBean[] newArray(int size) {
            return new ChatGroupBean[size];
        }
    };
}
