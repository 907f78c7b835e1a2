/*
 * Carries a user's profile in memory and moves it between Android components as a Parcelable.
 * writeToParcel and the Parcel constructor handle the same fields in the same order, so a field
 * added to one must be added to the other at the same position. changeToUserModel hands the bean
 * to UserModel.setData for storage, and UserModel.changeToUserBean builds a bean back. On that
 * path the setting, tag and album lists are turned into comma-joined strings and split back again.
 */
package cn.ixtelix.uki.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * 获取用户详细信息实体bean
 */
public class UserBean implements Parcelable {

    private String uid;
    private String name;
    private String photoUrl;
    /**
     * Starts at -1 for beans built with the no-arg constructor, so an unset value is not 0. The
     * Parcel constructor overwrites it with whatever was written, and UserModel.setData stores it
     * unchanged.
     */
    private int sex = -1;
    private String phone;
    private String unionid;
    private String city;
    private String birth;
    private String starSign;
    private String email;
    /**
     * UserModel only stores this list when it holds exactly three values. A list of any other size
     * leaves the stored settings unchanged.
     */
    private ArrayList<Integer> setting;
    /**
     * Turned into comma-joined text when stored, so a tag that contains a comma comes back as
     * several tags.
     */
    private ArrayList<String> tag;
    private String business;
    private String emotion;
    private String signature;
    /**
     * Stored as comma-joined integers, so each entry must survive Integer.valueOf when read back
     * from UserModel.
     */
    private ArrayList<Integer> album;
    private String headUrl;
    private int hasModel;
    private int realAuth;
    private int robot;
    private int beLikedCount; // 被like的量
    private int headStatus; // 头像状态
    private String footmark;

    /**
     * Used by UserModel.changeToUserBean, which then fills each field through the setters.
     */
    public UserBean() {
    }

    public String getUid() {
        return uid;
    }

    public String getName() {
        return name;
    }

    public int getSex() {
        return sex;
    }

    public String getPhone() {
        return phone;
    }

    public String getUnionid() {
        return unionid;
    }

    public String getCity() {
        return city;
    }

    public String getBirth() {
        return birth;
    }

    public String getStarSign() {
        return starSign;
    }

    public String getEmail() {
        return email;
    }

    public ArrayList<Integer> getSetting() {
        return setting;
    }

    public ArrayList<String> getTag() {
        return tag;
    }

    public String getBusiness() {
        return business;
    }

    public String getEmotion() {
        return emotion;
    }

    public String getSignature() {
        return signature;
    }

    public ArrayList<Integer> getAlbum() {
        return album;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public void setStarSign(String starSign) {
        this.starSign = starSign;
    }

    public void setUnionid(String unionid) {
        this.unionid = unionid;
    }

    public void setAlbum(ArrayList<Integer> album) {
        this.album = album;
    }
    public void setBirth(String birth) {
        this.birth = birth;
    }

    public void setBusiness(String business) {
        this.business = business;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setEmotion(String emotion) {
        this.emotion = emotion;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public void setSetting(ArrayList<Integer> setting) {
        this.setting = setting;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public void setTag(ArrayList<String> tag) {
        this.tag = tag;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }
    public void setHasModel(int hasModel) {
        this.hasModel = hasModel;
    }

    public void setRealAuth(int realAuth) {
        this.realAuth = realAuth;
    }

    public int getHasModel() {
        return hasModel;
    }

    public int getRealAuth() {
        return realAuth;
    }

    /**
     * Returns the same int as getRobot despite the is-prefix. UserModel.setData reads robot
     * through this method.
     */
    public int isRobot() {
        return robot;
    }

    public void setRobot(int robot) {
        this.robot = robot;
    }

    public void setBeLikedCount(int beLikedCount) {
        this.beLikedCount = beLikedCount;
    }

    public void setFootmark(String footmark) {
        this.footmark = footmark;
    }

    public int getRobot() {
        return robot;
    }

    public int getBeLikedCount() {
        return beLikedCount;
    }

    public String getFootmark() {
        return footmark;
    }
    public void setHeadStatus(int headStatus) {
        this.headStatus = headStatus;
    }

    public int getHeadStatus() {
        return headStatus;
    }

    /**
     * 转换为领域模型
     */
    public UserModel changeToUserModel() {
        // Builds a new UserModel not yet held by any Realm, and setData copies every field of this
        // bean into it.
        UserModel userModel = new UserModel();
        userModel.setData(this);
        return userModel;
    }

    @Override
    public int describeContents() {
        // Returning 0 declares that the parcel carries no special objects such as file
        // descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each write must be matched by a read of the same type at the same position in the Parcel
        // constructor. A Parcel carries no field names, so a mismatch shifts every later field.
        dest.writeString(this.uid);
        dest.writeString(this.name);
        dest.writeString(this.photoUrl);
        dest.writeInt(this.sex);
        dest.writeString(this.phone);
        dest.writeString(this.unionid);
        dest.writeString(this.city);
        dest.writeString(this.birth);
        dest.writeString(this.starSign);
        dest.writeString(this.email);
        // The two Integer lists go through writeList, which tags each element with its type, while
        // tag uses writeStringList. The constructor reads each with the matching call.
        dest.writeList(this.setting);
        dest.writeStringList(this.tag);
        dest.writeString(this.business);
        // Signature is written before emotion, which differs from the field declaration order. The
        // constructor reads them in this same order.
        dest.writeString(this.signature);
        dest.writeString(this.emotion);
        dest.writeList(this.album);
        dest.writeString(this.headUrl);
        dest.writeInt(this.hasModel);
        dest.writeInt(this.realAuth);
        dest.writeInt(this.robot);
        dest.writeInt(this.beLikedCount);
        dest.writeString(this.footmark);
        dest.writeInt(this.headStatus);
    }

    /**
     * Rebuilds a bean by reading values in exactly the order writeToParcel wrote them. It is
     * reached only through CREATOR.
     */
    protected UserBean(Parcel in) {
        this.uid = in.readString();
        this.name = in.readString();
        this.photoUrl = in.readString();
        this.sex = in.readInt();
        this.phone = in.readString();
        this.unionid = in.readString();
        this.city = in.readString();
        this.birth = in.readString();
        this.starSign = in.readString();
        this.email = in.readString();
        // readList appends into an existing list, so a fresh list has to be created before the
        // read.
        this.setting = new ArrayList<Integer>();
        // The Integer class loader lets readList rebuild the boxed values tagged by writeList.
        in.readList(this.setting, Integer.class.getClassLoader());
        // createStringArrayList builds the list itself, matching writeStringList on the write
        // side.
        this.tag = in.createStringArrayList();
        this.business = in.readString();
        this.signature = in.readString();
        this.emotion = in.readString();
        this.album = new ArrayList<Integer>();
        in.readList(this.album, Integer.class.getClassLoader());
        this.headUrl = in.readString();
        this.hasModel = in.readInt();
        this.realAuth = in.readInt();
        this.robot = in.readInt();
        this.beLikedCount = in.readInt();
        this.footmark = in.readString();
        this.headStatus = in.readInt();
    }

    /**
     * Android rebuilds Parcelable objects through a public static field named CREATOR, so both the
     * name and the modifiers are required.
     */
    public static final Parcelable.Creator<UserBean> CREATOR = new Parcelable.Creator<UserBean>() {
        @Override
        public UserBean createFromParcel(Parcel source) {
            return new UserBean(source);
        }

        @Override
        public UserBean[] newArray(int size) {
            // Gives the framework a typed array of the requested size for unparcelling arrays of
            // beans. Its slots start out null.
            return new UserBean[size];
        }
    };
}
