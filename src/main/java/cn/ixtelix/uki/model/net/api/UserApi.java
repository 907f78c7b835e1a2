package cn.ixtelix.uki.model.net.api;

import cn.ixtelix.uki.model.bean.BeautyResultBean;
import cn.ixtelix.uki.model.bean.GuidBean;
import cn.ixtelix.uki.model.bean.MsgBean;
import cn.ixtelix.uki.model.bean.ShareBean;
import cn.ixtelix.uki.model.bean.SplashImgUrlBean;
import cn.ixtelix.uki.model.bean.TagBean;
import cn.ixtelix.uki.model.bean.UpdateBean;
import cn.ixtelix.uki.model.bean.UserBean;

import io.reactivex.Observable;

import java.util.ArrayList;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 用户相关接口
 */

public interface UserApi {
    //获取tags标签列表
    @GET("miaohong/user/tags")
    Observable<ArrayList<ArrayList<TagBean>>> getAllTags(@Header("Authorization") String token);

    // 获取引导页
    @GET("miaohong/user/guideList")
    Observable<ArrayList<GuidBean>> getGuidList(@Header("Authorization") String token);

    //获取用户信息
    @GET("miaohong/user/userInfo")
    Observable<UserBean> getUserInfo(@Header("Authorization") String token, @Query("uid") String uid);

    //修改用户信息
    @POST("miaohong/user/userInfo")
    Observable<MsgBean> editUserInfo(@Header("Authorization") String token, @Body UserBean user);

    // 更新installationID
    @POST("miaohong/user/installationId")
    @FormUrlEncoded
    Observable<MsgBean> uploadInstallationId(@Header("Authorization") String token, @Field("installationId") String
            installationId);

    //检查更新
    @GET("miaohong/version")
    Observable<UpdateBean> needUpdate(@Header("Authorization") String token, @Query("v") String version, @Query
            ("type") String type);


    // 获取分享链接
    @GET("miaohong/user/share")
    Observable<ShareBean> share(@Header("Authorization") String token);

    // 设置想看到的用户性别
    @POST("miaohong/user/wantSex")
    @FormUrlEncoded
    Observable<MsgBean> setWantedSex(@Header("Authorization") String token, @Field("sex") int sex);

    //人脸检测
    @POST("miaohong/user/beauty")
    @FormUrlEncoded
    Observable<BeautyResultBean> checkHumanFace(@Header("Authorization") String token, @Field("url") String url);

    //修改密码
    @POST("miaohong/user/reset")
    @FormUrlEncoded
    Observable<MsgBean> changePassword(@Header("Authorization") String token, @Field("oldPassword") String
            oldPassword, @Field("newPassword") String newPassword);

    //获取启动页图片
    @GET("miaohong/user/startPage")
    Observable<SplashImgUrlBean> getSplashUrl(@Query("v") String version, @Query("type") String type);

    //举报
    @POST("miaohong/user/report")
    @FormUrlEncoded
    Observable<MsgBean> report(@Header("Authorization") String token, @Field("uid") String uid, @Field("text") String
            text);

    //删除自动回复
    @GET("miaohong/user/deleteAI")
    Observable<MsgBean> deleteAI(@Header("Authorization") String token);

    // 反馈
    @POST("miaohong/user/sugestion")
    @FormUrlEncoded
    Observable<MsgBean> feedback(@Header("Authorization") String token, @Field("text") String text);
}
