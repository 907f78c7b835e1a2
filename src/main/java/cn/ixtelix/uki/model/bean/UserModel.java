/*
 * Stores a user profile as a Realm record keyed by uid, mirroring UserBean field for field.
 * setData copies a bean in and changeToUserBean copies it back out. Scalar fields pass straight
 * through, while the setting, tag and album lists are flattened to comma-joined strings on write
 * and split on read. Each list uses its own format: albums have no trailing comma, tags end with
 * one, and settings are stored only as exactly three values. Every public getter and setter goes
 * through the realmGet$/realmSet$ accessors, which a managed Realm proxy can override to reach the
 * database.
 */
package cn.ixtelix.uki.model.bean;

import io.realm.RealmObject;
import io.realm.UserModelRealmProxyInterface;
import io.realm.annotations.PrimaryKey;

import java.util.ArrayList;

/**
 * 用户领域模型
 */
public class UserModel extends RealmObject implements UserModelRealmProxyInterface {
    /**
     * Primary key, so each uid names at most one stored user. setData copies the bean's uid here
     * unchanged.
     */
    @PrimaryKey
    private String uid;
    /**
     * Copied from the bean as is, so a bean's unset -1 is stored as -1.
     */
    private int sex;
    private String name;
    private String photoUrl;
    private String phone;
    private String unionid;
    private String city;
    private String birth;
    private String starSign;
    private String email;
    /**
     * Either three comma-joined integers such as "1,0,1", or null if no three-element list was
     * ever stored.
     */
    private String settings;
    /**
     * Each tag is followed by a comma, for example "a,b,". The value is an empty string when
     * setTags received a null or empty list.
     */
    private String tags;
    private String business;
    private String emotion;
    private String signature;
    /**
     * Holds no trailing comma, for example "3,7", and is an empty string when there are no albums.
     */
    private String albums; // 影集，以逗号分隔
    private String headUrl;
    private int hasModel;
    private int realAuth;
    private int robot;
    private int beLikedCount;
    private String footmark;
    private int headStatus;

    /**
     * Builds a fresh bean. The list getters create new lists on each call, so the bean shares no
     * list with this record. getAlbums and getTags need non-null stored strings, which setData
     * ensures because the list setters always store a string.
     */
    public UserBean changeToUserBean(){
        UserBean userBean = new UserBean();
        userBean.setUid(getUid());
        userBean.setName(getName());
        userBean.setPhotoUrl(getPhotoUrl());
        userBean.setSex(getSex());
        userBean.setPhone(getPhone());
        userBean.setUnionid(getUnionid());
        userBean.setCity(getCity());
        userBean.setBirth(getBirth());
        userBean.setStarSign(getStarSign());
        userBean.setEmail(getEmail());
        userBean.setBusiness(getBusiness());
        userBean.setSignature(getSignature());
        userBean.setEmotion(getEmotion());
        userBean.setHeadUrl(getHeadUrl());
        userBean.setHasModel(getHasModel());
        userBean.setRealAuth(getRealAuth());
        userBean.setRobot(getRobot());
        userBean.setAlbum(getAlbums());
        userBean.setTag(getTags());
        userBean.setSetting(getSettings());
        userBean.setBeLikedCount(getBeLikedCount());
        userBean.setFootmark(getFootmark());
        userBean.setHeadStatus(getHeadStatus());
        return userBean;
    }

    /**
     * Calls the list overloads of setAlbums, setSettings and setTags, which do the encoding; the
     * String overloads would store raw text. On a record that already holds data, a setting list
     * whose size is not three leaves the old settings in place.
     */
    public void setData(UserBean userBean){
        setUid(userBean.getUid());
        setName(userBean.getName());
        setPhotoUrl(userBean.getPhotoUrl());
        setSex(userBean.getSex());
        setPhone(userBean.getPhone());
        setUnionid(userBean.getUnionid());
        setCity(userBean.getCity());
        setBirth(userBean.getBirth());
        setStarSign(userBean.getStarSign());
        setEmail(userBean.getEmail());
        setBusiness(userBean.getBusiness());
        setSignature(userBean.getSignature());
        setEmotion(userBean.getEmotion());
        setHeadUrl(userBean.getHeadUrl());
        setRealAuth(userBean.getRealAuth());
        setRobot(userBean.isRobot());
        setHasModel(userBean.getHasModel());
        setBeLikedCount(userBean.getBeLikedCount());
        setFootmark(userBean.getFootmark());
        setAlbums(userBean.getAlbum());
        setHeadStatus(userBean.getHeadStatus());
        setSettings(userBean.getSetting());
        setTags(userBean.getTag());
    }


    public void setHeadStatus(int headStatus) {
        realmSet$headStatus(headStatus);
    }

    public int getHeadStatus() {
        return realmGet$headStatus();
    }

    /**
     * Splits the stored text on commas and parses each piece. "3,7" yields [3, 7], and a piece
     * that is not an integer makes Integer.valueOf throw NumberFormatException.
     */
    public ArrayList<Integer> getAlbums() {
        ArrayList<Integer> albumList = new ArrayList<>();
        String[] s = realmGet$albums().split(",");
        for (String a : s) {
            // An empty stored string splits into one empty piece. This check skips it so that ""
            // reads back as an empty list instead of failing to parse.
            if(!a.equals("")) {
                albumList.add(Integer.valueOf(a));
            }
        }
        return albumList;
    }

    public void setBeLikedCount(int beLikedCount) {
        realmSet$beLikedCount(beLikedCount);
    }

    public void setFootmark(String footmark) {
        realmSet$footmark(footmark);
    }

    /**
     * Stores the text as given with no encoding, so the caller must supply the trailing-comma
     * format that getTags expects.
     */
    public void setTags(String tags) {
        realmSet$tags(tags);
    }

    /**
     * Stores the text as given. Every comma-separated piece must parse as an integer, because
     * getSettings does not skip empty pieces.
     */
    public void setSettings(String settings) {
        realmSet$settings(settings);
    }

    /**
     * Stores the text as given, in the same comma-joined integer format that getAlbums parses.
     */
    public void setAlbums(String albums) {
        realmSet$albums(albums);
    }

    public int getBeLikedCount() {
        return realmGet$beLikedCount();
    }

    public String getFootmark() {
        return realmGet$footmark();
    }

    public void setHasModel(int hasModel) {
        realmSet$hasModel(hasModel);
    }

    public int getHasModel() {
        return realmGet$hasModel();
    }

    /**
     * "1,0,1" reads back as [1, 0, 1]. Unlike getAlbums, empty pieces are not skipped, so each
     * piece must parse as an integer.
     */
    public ArrayList<Integer> getSettings() {
        ArrayList<Integer> settingList = new ArrayList<>();
        // settings stay unset until a list of exactly three values was stored
        if (realmGet$settings() == null) {
            return settingList;
        }
        String[] s = realmGet$settings().split(",");
        for (String a : s) {
            settingList.add(Integer.valueOf(a));
        }
        return settingList;
    }

    public ArrayList<String> getTags() {
        ArrayList<String> tagList = new ArrayList<>();
        // setTags leaves a trailing comma, which split drops, so "a,b," reads back as [a, b], and
        // an empty string reads back as an empty list. A null stored value throws.
        String[] s = realmGet$tags().split(",");
        for (String a : s) {
            if(!a.equals("")) {
                tagList.add(a);
            }
        }
        return tagList;
    }

    /**
     * Joins the values with commas and then drops the final comma, so [3, 7] becomes "3,7,", then
     * "3,7". A null or empty list stores "".
     */
    public void setAlbums(ArrayList<Integer> list) {
        String result = "";
        if (list != null) {
            for (int a : list) {
                result += a + ",";
            }
            // The endsWith check keeps an empty result from reaching substring(0, -1), which would
            // throw.
            if (result.endsWith(",")) {
                result = result.substring(0, result.length()-1);
            }
        }
        realmSet$albums(result);
    }

    /**
     * [1, 0, 1] is stored as "1,0,1". A null list or any other size stores nothing, so the
     * previous value, possibly null, remains.
     */
    public void setSettings(ArrayList<Integer> list) {
        if (list != null && list.size() == 3) {
            String result = String.valueOf(list.get(0)) + "," + String.valueOf(list.get(1)) + "," + String.valueOf(list.get(2));
            realmSet$settings(result);
        }
    }

    /**
     * Appends a comma after every tag, so ["a", "b"] becomes "a,b,". A null list stores "", which
     * getTags reads back as an empty list.
     */
    public void setTags(ArrayList<String> list) {
        String result = "";
        if (list != null) {
            for (String a : list) {
                result += a + ",";
            }
        }
        realmSet$tags(result);
    }

    public String getEmotion() {
        return realmGet$emotion();
    }

    public String getPhotoUrl() {
        return realmGet$photoUrl();
    }

    public String getSignature() {
        return realmGet$signature();
    }

    public int getSex() {
        return realmGet$sex();
    }

    public String getBirth() {
        return realmGet$birth();
    }

    public String getBusiness() {
        return realmGet$business();
    }

    public String getCity() {
        return realmGet$city();
    }

    public String getEmail() {
        return realmGet$email();
    }

    public String getName() {
        return realmGet$name();
    }

    public String getPhone() {
        return realmGet$phone();
    }

    public String getStarSign() {
        return realmGet$starSign();
    }

    public String getUid() {
        return realmGet$uid();
    }

    public String getUnionid() {
        return realmGet$unionid();
    }

    public String getHeadUrl() {
        return realmGet$headUrl();
    }

    public void setBirth(String birth) {
        realmSet$birth(birth);
    }

    public void setBusiness(String business) {
        realmSet$business(business);
    }

    public void setCity(String city) {
        realmSet$city(city);
    }

    public void setEmail(String email) {
        realmSet$email(email);
    }

    public void setEmotion(String emotion) {
        realmSet$emotion(emotion);
    }

    public void setName(String name) {
        realmSet$name(name);
    }

    public void setPhone(String phone) {
        realmSet$phone(phone);
    }

    public void setPhotoUrl(String photoUrl) {
        realmSet$photoUrl(photoUrl);
    }

    public void setSex(int sex) {
        realmSet$sex(sex);
    }

    public void setSignature(String signature) {
        realmSet$signature(signature);
    }

    public void setUid(String uid) {
        realmSet$uid(uid);
    }

    public void setUnionid(String unionid) {
        realmSet$unionid(unionid);
    }

    public void setStarSign(String starSign) {
        realmSet$starSign(starSign);
    }

    public void setHeadUrl(String headUrl) {
        realmSet$headUrl(headUrl);
    }

    public void setRealAuth(int realAuth) {
        realmSet$realAuth(realAuth);
    }

    public int getRealAuth() {
        return realmGet$realAuth();
    }

    /**
     * Stores the same int that UserBean exposes through both isRobot and getRobot.
     */
    public void setRobot(int robot) {
        realmSet$robot(robot);

    }

    public int getRobot() {
        return realmGet$robot();
    }

    /**
     * Plain field reads required by UserModelRealmProxyInterface. Every public getter above goes
     * through one of these, so a proxy override of them is seen by all readers.
     */
    @Override
    public String realmGet$albums() {
        return albums;
    }

    @Override
    public int realmGet$beLikedCount() {
        return beLikedCount;
    }

    @Override
    public String realmGet$birth() {
        return birth;
    }

    @Override
    public String realmGet$business() {
        return business;
    }

    @Override
    public String realmGet$city() {
        return city;
    }

    @Override
    public String realmGet$email() {
        return email;
    }

    @Override
    public String realmGet$emotion() {
        return emotion;
    }

    @Override
    public String realmGet$footmark() {
        return footmark;
    }

    @Override
    public int realmGet$hasModel() {
        return hasModel;
    }

    @Override
    public int realmGet$headStatus() {
        return headStatus;
    }

    @Override
    public String realmGet$headUrl() {
        return headUrl;
    }

    @Override
    public String realmGet$name() {
        return name;
    }

    @Override
    public String realmGet$phone() {
        return phone;
    }

    @Override
    public String realmGet$photoUrl() {
        return photoUrl;
    }

    @Override
    public int realmGet$realAuth() {
        return realAuth;
    }

    @Override
    public int realmGet$robot() {
        return robot;
    }

    @Override
    public String realmGet$settings() {
        return settings;
    }

    @Override
    public int realmGet$sex() {
        return sex;
    }

    @Override
    public String realmGet$signature() {
        return signature;
    }

    @Override
    public String realmGet$starSign() {
        return starSign;
    }

    @Override
    public String realmGet$tags() {
        return tags;
    }

    @Override
    public String realmGet$uid() {
        return uid;
    }

    @Override
    public String realmGet$unionid() {
        return unionid;
    }

    /**
     * Plain field writes required by UserModelRealmProxyInterface. Every public setter, including
     * the list encoders, ends in one of these.
     */
    @Override
    public void realmSet$albums(String albums) {
        this.albums = albums;
    }

    @Override
    public void realmSet$beLikedCount(int beLikedCount) {
        this.beLikedCount = beLikedCount;
    }

    @Override
    public void realmSet$birth(String birth) {
        this.birth = birth;
    }

    @Override
    public void realmSet$business(String business) {
        this.business = business;
    }

    @Override
    public void realmSet$city(String city) {
        this.city = city;
    }

    @Override
    public void realmSet$email(String email) {
        this.email = email;
    }

    @Override
    public void realmSet$emotion(String emotion) {
        this.emotion = emotion;
    }

    @Override
    public void realmSet$footmark(String footmark) {
        this.footmark = footmark;
    }

    @Override
    public void realmSet$hasModel(int hasModel) {
        this.hasModel = hasModel;
    }

    @Override
    public void realmSet$headStatus(int headStatus) {
        this.headStatus = headStatus;
    }

    @Override
    public void realmSet$headUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    @Override
    public void realmSet$name(String name) {
        this.name = name;
    }

    @Override
    public void realmSet$phone(String phone) {
        this.phone = phone;
    }

    @Override
    public void realmSet$photoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    @Override
    public void realmSet$realAuth(int realAuth) {
        this.realAuth = realAuth;
    }

    @Override
    public void realmSet$robot(int robot) {
        this.robot = robot;
    }

    @Override
    public void realmSet$settings(String settings) {
        this.settings = settings;
    }

    @Override
    public void realmSet$sex(int sex) {
        this.sex = sex;
    }

    @Override
    public void realmSet$signature(String signature) {
        this.signature = signature;
    }

    @Override
    public void realmSet$starSign(String starSign) {
        this.starSign = starSign;
    }

    @Override
    public void realmSet$tags(String tags) {
        this.tags = tags;
    }

    @Override
    public void realmSet$uid(String uid) {
        this.uid = uid;
    }

    @Override
    public void realmSet$unionid(String unionid) {
        this.unionid = unionid;
    }
}
