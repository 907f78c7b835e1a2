/*
 * Builds one OkHttpClient with a 50 MB disk cache, a cache interceptor that checks connectivity,
 * and fixed timeouts, then creates five Retrofit service proxies on that client, each with Gson
 * conversion and RxJava2 Observable results. Every public method forwards its arguments to one
 * proxy and returns that proxy's Observable; getAlbum first formats its id list into a bracketed
 * string. The client and proxies live in static fields, so the constructor must run before any
 * method is used, and each new instance rebuilds them for all instances.
 */
package cn.ixtelix.uki.model.net;

import cn.ixtelix.uki.app.Constants;
import cn.ixtelix.uki.model.bean.AccountBean;
import cn.ixtelix.uki.model.bean.AlbumBean;
import cn.ixtelix.uki.model.bean.BeautyResultBean;
import cn.ixtelix.uki.model.bean.ChatGroupBean;
import cn.ixtelix.uki.model.bean.ChatItemBean;
import cn.ixtelix.uki.model.bean.GuidBean;
import cn.ixtelix.uki.model.bean.LikeAndDislikeBean;
import cn.ixtelix.uki.model.bean.MatchContainerBean;
import cn.ixtelix.uki.model.bean.MatchLimitBean;
import cn.ixtelix.uki.model.bean.MsgBean;
import cn.ixtelix.uki.model.bean.PwdBean;
import cn.ixtelix.uki.model.bean.ShareBean;
import cn.ixtelix.uki.model.bean.SplashImgUrlBean;
import cn.ixtelix.uki.model.bean.StatusBean;
import cn.ixtelix.uki.model.bean.TagBean;
import cn.ixtelix.uki.model.bean.TimestampBean;
import cn.ixtelix.uki.model.bean.TokenBean;
import cn.ixtelix.uki.model.bean.UpdateBean;
import cn.ixtelix.uki.model.bean.UserBean;
import cn.ixtelix.uki.model.bean.UserPhotoBean;
import cn.ixtelix.uki.model.net.api.AccountApi;
import cn.ixtelix.uki.model.net.api.AlbumApi;
import cn.ixtelix.uki.model.net.api.FriendsApi;
import cn.ixtelix.uki.model.net.api.MatchApi;
import cn.ixtelix.uki.model.net.api.UserApi;
import cn.ixtelix.uki.util.SystemUtil;

import io.reactivex.Observable;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitHelper {
    /**
     * Read once at class load from the uki.api.host system property, falling back to the fixed
     * default when the property is unset.
     */
    private static final String HOST = System.getProperty("uki.api.host", "https://api.server.example");

    /**
     * Static and null until the first constructor call; every proxy below is built on this single
     * client, so they all share its cache and connection pool.
     */
    private static OkHttpClient okHttpClient = null;
    private static AccountApi accountApi = null;
    private static UserApi userApi = null;
    private static AlbumApi albumApi = null;
    private static MatchApi matchApi = null;
    private static FriendsApi friendsApi = null;
    /**
     * Each construction rebuilds the client and all five proxies, replacing the static references
     * that existing instances also read.
     */
    public RetrofitHelper(){
        init();
    }
    private void init(){
        // Must run first, because each get*Api call passes okHttpClient to
        // Retrofit.Builder.client, which rejects null.
        initOkHttpClient();
        accountApi = getAccountApi();
        userApi = getUserApi();
        albumApi = getAlbumApi();
        matchApi = getMatchApi();
        friendsApi = getFriendsApi();
    }

    private void initOkHttpClient(){
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        //设置缓存
        File cacheFile = new File(Constants.PATH_CACHE);
        // The maximum size is 1024 * 1024 * 50 = 52,428,800 bytes; OkHttp evicts older entries
        // beyond that.
        Cache cache = new Cache(cacheFile, 1024 * 1024 * 50);
        Interceptor cacheInterceptor = (chain) -> {
            Request request = chain.request();
            // When offline, FORCE_CACHE makes OkHttp answer only from the cache, producing a 504
            // response when no entry is stored instead of using the network.
            if (!SystemUtil.isNetworkConnected()) {
                request = request.newBuilder()
                        .cacheControl(CacheControl.FORCE_CACHE)
                        .build();
            } else {
                // When online, the request asks for the connection to be closed after this
                // exchange instead of being kept for reuse.
                request = request.newBuilder()
                        .addHeader("Connection", "close")
                        .build();
            }
            Response response = chain.proceed(request);
            // Connectivity is read again after the call returns; in the network-interceptor pass,
            // these rewritten headers are what the cache stores with the response.
            if (SystemUtil.isNetworkConnected()) {
                // max-age=0 makes a stored copy stale at once, so a later online request
                // revalidates or refetches it instead of reusing it.
                int maxAge = 0;
                response = response.newBuilder()
                        .header("Cache-Control", "public, max-age=" + maxAge)
                        .removeHeader("Pragma")
                        .build();
            } else {
                // 60 * 60 * 24 * 28 = 2,419,200 seconds, so offline reads accept cached entries up
                // to 28 days past freshness.
                int maxStale = 60 * 60 * 24 * 28;
                response = response.newBuilder().header("Cache-Control", "public, only-if-cached, max-stale=" + maxStale)
                        .removeHeader("Pragma")
                        .build();
            }
            return response;
        };
        // As a network interceptor, it rewrites response headers before OkHttp writes them to the
        // cache; it is skipped for responses served from the cache.
        builder.addNetworkInterceptor(cacheInterceptor);
        // As an application interceptor, it runs before the cache lookup, which is where the
        // offline FORCE_CACHE request takes effect.
        builder.addInterceptor(cacheInterceptor);
        builder.cache(cache);

        //设置超时
        builder.connectTimeout(10, TimeUnit.SECONDS);
        // Reads and writes each time out after 20 seconds, twice the 10-second connect limit.
        builder.readTimeout(20, TimeUnit.SECONDS);
        builder.writeTimeout(20, TimeUnit.SECONDS);
        // Lets OkHttp retry a request on its own when a connection attempt or a pooled connection
        // fails.
        builder.retryOnConnectionFailure(true);

        okHttpClient = builder.build();
    }

    private AccountApi getAccountApi(){
        // The five get*Api builders are identical apart from the interface they create: the same
        // host, the shared client, Gson bodies and RxJava2 Observable results.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(HOST)
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
        // With RxJava2CallAdapterFactory.create(), each HTTP call runs only when its Observable is
        // subscribed, on the subscribing thread unless a scheduler is applied.
        return retrofit.create(AccountApi.class);
    }

    public Observable<AccountBean> cellPhoneSignin(String cellphone, String password){
        return accountApi.cellphoneLogin(cellphone, password);
    }

    /**
     * 获取短信验证码
     */
    public Observable<MsgBean> getVcode(String cellphone, String type){
        // The type string is passed through unchanged; this helper does not check it.
        return accountApi.getVcode(cellphone, type);
    }

    /**
     * 校验短信验证码
     */
    public Observable<TokenBean> checkVcode(String cell, String vcode){
        // Takes the same arguments as checkVcodeForRegister but calls a separate proxy method;
        // both yield a TokenBean.
        return accountApi.checkVcode(cell, vcode);
    }

    public Observable<TokenBean> checkVcodeForRegister(String phone, String vcode){
        return accountApi.checkVcodeForRegister(phone, vcode);
    }

    /**
     * This overload takes a PwdBean and yields an AccountBean; the String overload further down
     * yields a MsgBean instead.
     */
    public Observable<AccountBean> setPassword(String token, PwdBean bean){
        return accountApi.setPassword(token, bean);
    }

    private UserApi getUserApi(){
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(HOST)
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
        return retrofit.create(UserApi.class);
    }
    public Observable<UpdateBean> checkVersion(String token, String currentVersion){
        // The platform argument is always the literal "android"; callers supply only the token and
        // the version.
        return userApi.needUpdate(token ,currentVersion, "android");
    }
    public Observable<MsgBean> setWantedSex(String token, int sex){
        return userApi.setWantedSex(token ,sex);
    }
    public Observable<UserBean> getUserInfo(String token, String uid){
        return userApi.getUserInfo(token, uid);
    }
    public Observable<ArrayList<GuidBean>> getGuidList(String token){
        return userApi.getGuidList(token);
    }
    public Observable<ArrayList<UserBean>> getBlackList(String token){
        // Served through friendsApi, not userApi, even though it sits among the user calls.
        return friendsApi.getBlackList(token);
    }
    public Observable<MsgBean> editUserInfo(String token, UserBean userBean){

        return userApi.editUserInfo(token, userBean);
    }
    /**
     * 提交反馈
     * @param msg 反馈内容
     */
    public Observable<MsgBean> feedback(String token, String msg){
        return userApi.feedback(token, msg);
    }
    public Observable<MsgBean> changePwd(String token, String ori_pwd, String new_pwd){
        return userApi.changePassword(token, ori_pwd, new_pwd);
    }
    public Observable<ArrayList<ArrayList<TagBean>>> getAllTags(String token){
        return userApi.getAllTags(token);
    }
    /**
     * 上传 Installation Id 到服务器，以备推送消息
     */
    public Observable<MsgBean> uploadInstallationId(String token, String id){
        return userApi.uploadInstallationId(token, id);
    }
    /**
     * 获取闪屏url
     */
    public Observable<SplashImgUrlBean> getSplashUrl(String currentVersion){
        // Needs no token, unlike most calls here; the platform is fixed to "android".
        return userApi.getSplashUrl(currentVersion, "android");
    }
    public Observable<MatchContainerBean> matchUser(String token, String count, String male_index, String female_index){
        // The count and both index values are sent as strings; no numeric validation happens here.
        return friendsApi.matchUser(token, count, male_index, female_index);
    }
    /**
     * 收集喜欢不喜欢的信息
     */
    public Observable<MsgBean> commitLikeAndDislike(String token, LikeAndDislikeBean bean){
        return friendsApi.commitLikeAndDislike(token,bean);
    }
    /**
     * 设置已读数量
     */
    public Observable<MsgBean> setReadCount(String token, int count, int maleCount, int femaleCount){
        // The three int counts are passed straight through; no range check is made here.
        return friendsApi.setReadCount(token, count, maleCount, femaleCount);
    }
    /**
     * 获取现在的时间戳
     */
    public Observable<TimestampBean> getCurrentTimestamp(String token){
        return friendsApi.getCurrentTimestamp(token);
    }
    /**
     * 创建会话
     */
    public Observable<ChatGroupBean> createChat(String token, String uid){
        return friendsApi.createChat(token, uid);
    }
    private AlbumApi getAlbumApi(){
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(HOST)
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
        return retrofit.create(AlbumApi.class);
    }
    public Observable<UserPhotoBean> uploadPhoto(String token, String url){
        return albumApi.uploadPhoto(token, url);
    }
    public Observable<ArrayList<String>> getGifKeywordsList(String token){
        return albumApi.getGifKeywordsList(token);
    }
    public Observable<MatchLimitBean> getMatchLimitBean(String token){
        return friendsApi.getMatchLimitBean(token);
    }
    public Observable<MsgBean> shareSuccess(String token){
        return friendsApi.shareSuccess(token);
    }
    public Observable<ShareBean> share(String token){
        return userApi.share(token);
    }
    public Observable<BeautyResultBean> checkHumanFace(String token, String url){
        return userApi.checkHumanFace(token, url);
    }
    public Observable<ArrayList<String>> getGifUrlByKeywords(String token,String keywords){
        return albumApi.getGifUrlByKeywords(token,keywords);
    }
    public Observable<UserPhotoBean> uploadPhotoWithoutEditAlbum(String token,String url){
        return albumApi.uploadPhotoWithoutEditAlbum(token,url);
    }
    public Observable<StatusBean> checkOnline(String token, String friendId){
        return friendsApi.checkOnline(token,friendId);
    }
    public Observable<MsgBean> robotChat(String token,String conversationId, String content){
        return friendsApi.robotChat(token,conversationId,content);
    }
    private MatchApi getMatchApi(){
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(HOST)
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
        return retrofit.create(MatchApi.class);
    }
    private FriendsApi getFriendsApi(){
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(HOST)
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
        return retrofit.create(FriendsApi.class);
    }
    public Observable<ChatGroupBean> joinChat(String token, String uid){
        return friendsApi.joinChat(token, uid);
    }
    /**
     * 添加会话到会话列表
     */
    public Observable<MsgBean> addChatList(String token, String conversationId){
        return friendsApi.addChatList(token, conversationId);
    }
    /**
     * 删除会话
     */
    public Observable<MsgBean> deleteChat(String token, String uid){
        return friendsApi.deleteChat(token, uid);
    }


    /**
     * 开始自动聊天
     */
    public Observable<MsgBean> beginAutoTalk(String token, String uid, String begin){
        // Forwards to the proxy's autoTalk method, with begin passed as a string.
        return friendsApi.autoTalk(token, uid, begin);
    }
    public Observable<MsgBean> updateChat(String token, String uid){
        return friendsApi.updateChat(token, uid);
    }
    public Observable<ArrayList<ChatItemBean>> getChatList(String token){
        return friendsApi.getChatList(token);
    }
    public Observable<MsgBean> deMatch(String token, String uid){
        return friendsApi.deMatch(token, uid);
    }
    public Observable<MsgBean> clearHistory(String token, String uid){
        return friendsApi.clearHistory(token, uid);
    }
    public Observable<ArrayList<ChatItemBean>> getMatchList(String token){
        return friendsApi.getMatchList(token);
    }
    public Observable<AlbumBean> getAlbum(String token, ArrayList<Integer> pid){
        // Formats the ids as a bracketed, comma-separated string: for [4, 7] the loop builds "[4,"
        // and then "[4,7", and the closing bracket gives "[4,7]". An empty list gives "[]", and a
        // null list throws NullPointerException at pid.size().
        String s = "[";
        for (int i = 0; i < pid.size(); i++) {
            if(i==pid.size()-1){
                // String.valueOf(Object) is chosen for the Integer, so a null element appears as
                // the text null.
                s = s + String.valueOf(pid.get(i));
            }else {
                s = s + String.valueOf(pid.get(i)) + ",";
            }
        }
        s = s + "]";
        return albumApi.getAlbum(token,s);
    }

    /**
     * 检查密码
     */
    public Observable<MsgBean> checkPassword(String token, String password){
        return accountApi.checkPassword(token, password);
    }
    /**
     * 设置密码
     */
    public Observable<MsgBean> setPassword(String token, String password){
        // Same proxy method name as the PwdBean overload, but it takes the password directly and
        // yields a MsgBean.
        return accountApi.setPassword(token, password);
    }
    /**
     * 举报用户
     * @param uid 反馈的用户id
     * @param msg 反馈的消息
     */
    public Observable<MsgBean> report(String token, String uid, String msg){
        return userApi.report(token, uid, msg);
    }

    public Observable<AccountBean> wechatLogin(String unionid){
        // Takes only the union id, with no token.
        return accountApi.wechatLogin(unionid);
    }

    public Observable<AccountBean> qqLogin(String openId){
        // Takes only the open id; like wechatLogin, it needs no token and yields an AccountBean.
        return accountApi.qqLogin(openId);
    }

}
