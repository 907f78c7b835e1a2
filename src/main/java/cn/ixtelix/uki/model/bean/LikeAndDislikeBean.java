/*
 * Holds two lists of user ids, one liked and one disliked, kept by reference from the constructor
 * with no accessors.
 */
package cn.ixtelix.uki.model.bean;

import java.util.ArrayList;

/**
 * 用户保存like和disLike用户列表
 */

public class LikeAndDislikeBean {

    // like用户列表
    private ArrayList<String> likeUids;

    // disLike用户列表
    private ArrayList<String> unLikeUids;

    public LikeAndDislikeBean(ArrayList<String> likeUids, ArrayList<String> unLikeUids) {
        this.likeUids = likeUids;
        this.unLikeUids = unLikeUids;
    }
}
