/*
 * Keeps the user profile and the GIF keyword record in Realm's default database. Each write runs
 * in its own transaction on the instance opened in the constructor, and each getter returns null
 * when no row matches.
 */
package cn.ixtelix.uki.model.db;

import cn.ixtelix.uki.model.bean.GifKeywordsModel;
import cn.ixtelix.uki.model.bean.UserModel;

import io.realm.Realm;

/**
 * 数据库帮助类：本地保存用户信息和GIF关键字
 */
public class RealmHelper {
    private Realm mRealm;

    public RealmHelper() {
        mRealm = Realm.getDefaultInstance();
    }

    /**
     * 按uid插入或更新用户
     */
    public void insertUser(UserModel userModel) {
        mRealm.beginTransaction();
        // An existing row with the same primary key is overwritten; otherwise a new row is
        // inserted.
        mRealm.copyToRealmOrUpdate(userModel);
        mRealm.commitTransaction();
    }

    public UserModel getUser(String uid) {
        return mRealm.where(UserModel.class).equalTo("uid", uid).findFirst();
    }

    public void removeUser() {
        mRealm.beginTransaction();
        // Deletes every stored UserModel, not just the current one.
        mRealm.delete(UserModel.class);
        mRealm.commitTransaction();
    }

    public void setGifKeyWords(GifKeywordsModel model) {
        mRealm.beginTransaction();
        mRealm.copyToRealmOrUpdate(model);
        mRealm.commitTransaction();
    }

    public GifKeywordsModel getGifKeywordsModel() {
        // The GIF keywords are kept as a single row whose id is 0.
        return mRealm.where(GifKeywordsModel.class).equalTo("id", 0).findFirst();
    }
}
