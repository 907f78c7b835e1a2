/*
 * Declares Retrofit endpoints for chat lists, matching, like/dislike votes and per-user chat
 * actions, each sending the caller's token in the Authorization header and returning an RxJava
 * Observable. Several paths are reused with different HTTP verbs, so the verb decides the action:
 * distanceChatListLeanCloud is read with GET, added to with POST and cleared with DELETE;
 * distanceCount is read with GET and written with POST; and friends/{uid} is joined with POST,
 * deleted with DELETE and updated with GET.
 */
package cn.ixtelix.uki.model.net.api;

import cn.ixtelix.uki.model.bean.ChatGroupBean;
import cn.ixtelix.uki.model.bean.ChatItemBean;
import cn.ixtelix.uki.model.bean.LikeAndDislikeBean;
import cn.ixtelix.uki.model.bean.MatchContainerBean;
import cn.ixtelix.uki.model.bean.MatchLimitBean;
import cn.ixtelix.uki.model.bean.MsgBean;
import cn.ixtelix.uki.model.bean.StatusBean;
import cn.ixtelix.uki.model.bean.TimestampBean;
import cn.ixtelix.uki.model.bean.UserBean;

import io.reactivex.Observable;

import java.util.ArrayList;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * 聊天相关
 */

public interface FriendsApi {
    @GET("miaohong/friends/distanceChatListLeanCloud")
    Observable<ArrayList<ChatItemBean>> getChatList(@Header("Authorization") String token);

    /**
     * The target user goes as the uid form field, and the reply describes the chat group.
     */
    @FormUrlEncoded
    @POST("miaohong/friends/createChatLeanCloud")
    Observable<ChatGroupBean> createChat(@Header("Authorization") String token, @Field("uid") String uid);

    @GET("miaohong/friends/timestamp")
    Observable<TimestampBean> getCurrentTimestamp(@Header("Authorization") String token);

    @GET("miaohong/friends/distanceCount")
    Observable<MatchLimitBean> getMatchLimitBean(@Header("Authorization") String token);

    /**
     * The votes travel as the request body, so their wire shape comes from the converter Retrofit
     * was built with, not from form encoding.
     */
    @POST("miaohong/friends/distanceLikeOrNot")
    Observable<MsgBean> commitLikeAndDislike(@Header("Authorization") String token,
            @Body LikeAndDislikeBean likeAndDislikeBean);

    @GET("miaohong/friends/distanceShare")
    Observable<MsgBean> shareSuccess(@Header("Authorization") String token);

    /**
     * All three paging values are strings here, so callers format numbers before passing them.
     */
    @FormUrlEncoded
    @POST("miaohong/friends/distanceMatchDataByIndex")
    Observable<MatchContainerBean> matchUser(@Header("Authorization") String token,
            @Field("num") String num,
            @Field("male_index") String male_index,
            @Field("female_index") String female_index);

    @GET("miaohong/friends/distanceMatchListAllLeanCloud")
    Observable<ArrayList<ChatItemBean>> getMatchList(@Header("Authorization") String token);

    /**
     * The uid rides in the query string, and this DELETE carries no body.
     */
    @DELETE("miaohong/friends/distanceChatListLeanCloud")
    Observable<MsgBean> clearHistory(@Header("Authorization") String token, @Query("uid") String uid);

    @GET("miaohong/friends/distanceDelete")
    Observable<MsgBean> deMatch(@Header("Authorization") String token, @Query("uid") String uid);


    /**
     * Retrofit substitutes the uid into the path; only this POST variant returns a ChatGroupBean,
     * while the DELETE and GET ones return a MsgBean.
     */
    @POST("miaohong/friends/{uid}")
    Observable<ChatGroupBean> joinChat(@Header("Authorization") String token, @Path("uid") String uid);

    @DELETE("miaohong/friends/{uid}")
    Observable<MsgBean> deleteChat(@Header("Authorization") String token, @Path("uid") String uid);

    @GET("miaohong/friends/{uid}")
    Observable<MsgBean> updateChat(@Header("Authorization") String token, @Path("uid") String uid);

    @FormUrlEncoded
    @POST("miaohong/friends/robotChat")
    Observable<MsgBean> robotChat(@Header("Authorization") String token, @Field("conversationId") String
            conversationId, @Field("content") String content);

    /**
     * The three counts are int parameters, which Retrofit writes into the form as their decimal
     * text.
     */
    @FormUrlEncoded
    @POST("miaohong/friends/distanceCount")
    Observable<MsgBean> setReadCount(@Header("Authorization") String token, @Field("count") int count,
            @Field("male_count") int boyCount,
            @Field("female_count") int girlCount);

    /**
     * This check lives under the user path, not under friends.
     */
    @GET("miaohong/user/isOnline")
    Observable<StatusBean> checkOnline(@Header("Authorization") String token, @Query("uid") String uid);

    @GET("miaohong/friends/selfTalk")
    Observable<MsgBean> autoTalk(@Header("Authorization") String token, @Query("uid") String uid,
            @Query("begin") String begin);

    @GET("miaohong/user/black")
    Observable<ArrayList<UserBean>> getBlackList(@Header("Authorization") String token);

    @FormUrlEncoded
    @POST("miaohong/friends/distanceChatListLeanCloud")
    Observable<MsgBean> addChatList(@Header("Authorization") String token, @Field("conversationId") String
            conversationId);
}
