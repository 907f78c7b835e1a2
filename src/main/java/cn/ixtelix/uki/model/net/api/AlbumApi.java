/*
 * Declares Retrofit endpoints for fetching an album, looking up GIF keywords and GIF URLs, and
 * posting photos; Retrofit builds the implementation, and each call returns an RxJava Observable
 * that emits the parsed response once subscribed.
 */
package cn.ixtelix.uki.model.net.api;

import cn.ixtelix.uki.model.bean.AlbumBean;
import cn.ixtelix.uki.model.bean.UserPhotoBean;

import io.reactivex.Observable;

import java.util.ArrayList;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 相册相关
 */

public interface AlbumApi {
    /**
     * The album is chosen by the pid query parameter.
     */
    @GET("miaohong/album/getphotos")
    Observable<AlbumBean> getAlbum(@Header("Authorization") String token, @Query("pid") String pid);

    @GET (" miaohong/album/gif")
    Observable<ArrayList<String>> getGifUrlByKeywords(@Header("Authorization") String token, @Query("keyword") String
            keywords);

    @GET("miaohong/album/gifKeywords")
    Observable<ArrayList<String>> getGifKeywordsList(@Header("Authorization") String token);

    /**
     * Only the image URL string is posted as a form field, not the file bytes.
     */
    @FormUrlEncoded
    @POST("miaohong/album/photo")
    Observable<UserPhotoBean> uploadPhoto(@Header("Authorization") String token, @Field("url") String url);

    // 只上传图片，不编辑相册
    @FormUrlEncoded
    @POST("miaohong/album/upload")
    Observable<UserPhotoBean> uploadPhotoWithoutEditAlbum(@Header("Authorization") String token, @Field("url") String
            url);
}
