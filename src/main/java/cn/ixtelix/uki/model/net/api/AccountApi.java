package cn.ixtelix.uki.model.net.api;

import cn.ixtelix.uki.model.bean.AccountBean;
import cn.ixtelix.uki.model.bean.MsgBean;
import cn.ixtelix.uki.model.bean.PwdBean;
import cn.ixtelix.uki.model.bean.TokenBean;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 用户注册登陆等涉及账户的接口
 */

public interface AccountApi {

    //手机号密码登录
    @POST("miaohong/account/cellphone")
    @FormUrlEncoded
    Observable<AccountBean> cellphoneLogin(@Field("cellphone") String cellphone, @Field("password") String password);

    //手机号注册
    @POST("miaohong/account/register")
    @FormUrlEncoded
    Observable<AccountBean> cellphoneSignup(@Field("cellphone") String cellphone, @Field("code") String code, @Field
            ("password") String password);

    //发送验证码
    @GET("miaohong/account/sendverify")
    Observable<MsgBean> getVcode(@Query("cellphone") String cellphone, @Query("type") String type);

    //检查验证码
    @POST("miaohong/account/checkverify")
    @FormUrlEncoded
    Observable<TokenBean> checkVcode(@Field("cellphone") String cellphone, @Field("code") String code);

    //注册的时候检查验证码
    @POST("miaohong/account/checkverifyForRegisterLeanCloud")
    @FormUrlEncoded
    Observable<TokenBean> checkVcodeForRegister(@Field("cellphone") String cellphone, @Field("code") String code);

    //绑定的时候检查验证码
    @POST("miaohong/account/checkverifyForBind")
    @FormUrlEncoded
    Observable<AccountBean> checkVcodeForRegister(@Field("cellphone") String cellphone, @Field("code") String code,
            @Field("unionid") String unionid);

    //设置密码（请求体）
    @POST("miaohong/account/setpassword")
    Observable<AccountBean> setPassword(@Header("Authorization") String token, @Body PwdBean pwd);

    //设置密码（表单）
    @POST("miaohong/account/setpassword")
    @FormUrlEncoded
    Observable<MsgBean> setPassword(@Header("Authorization") String token, @Field("password") String password);

    // 确认密码
    @FormUrlEncoded
    @POST("miaohong/account/checkPassword")
    Observable<MsgBean> checkPassword(@Header("Authorization") String token, @Field("password") String password);

    //微信登录
    @POST("miaohong/account/wechat")
    @FormUrlEncoded
    Observable<AccountBean> wechatLogin(@Field("unionid") String unionid);

    //qq登陆
    @POST("miaohong/account/qq")
    @FormUrlEncoded
    Observable<AccountBean> qqLogin(@Field("qq_unionid") String unionid);
}
