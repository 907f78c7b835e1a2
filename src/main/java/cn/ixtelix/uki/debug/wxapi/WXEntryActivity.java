/*
 * Receives WeChat SDK callbacks and turns a completed login authorization into a union id posted
 * on the event bus. Intents arrive through initDataAndViews or onNewIntent and are handed to the
 * app's WeChat API object, which calls back onReq or onResp. Share results only show a toast and
 * close. A successful authorization chains three steps, each started from the previous HTTP
 * callback: getToken trades the code for a token, getWeixinInfo fetches the user profile, and
 * register posts a WechatLoginEvent. Every HTTP or JSON failure in that chain shows a toast and
 * finishes the activity.
 */
package cn.ixtelix.uki.debug.wxapi;

import android.content.Intent;

import cn.ixtelix.uki.app.App;
import cn.ixtelix.uki.base.WXActivity;
import cn.ixtelix.uki.model.db.AccountManager;
import cn.ixtelix.uki.model.event.WechatLoginEvent;
import cn.ixtelix.uki.model.net.AsyncHttpURLConnection;
import cn.ixtelix.uki.util.Utils;

import com.orhanobut.logger.Logger;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class WXEntryActivity extends WXActivity implements IWXAPIEventHandler{
    /**
     * Base URL for both WeChat calls; a value in the system property "uki.wechat.api" replaces the
     * default host.
     */
    private static final String WX_API = System.getProperty("uki.wechat.api", "https://api.weixin.qq.com");


    @Override
    protected void initDataAndViews() {

        try {
            // An exception here is only printed; the activity is not finished, so it stays open
            // with no callback.
            App.getInstance().getmWxApi().handleIntent(getIntent(), this);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent must come first so that getIntent() below returns the new intent, not the one
        // that first started the activity.
        setIntent(intent);
        App.getInstance().getmWxApi().handleIntent(getIntent(), this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
        Logger.e("on Req");
    }

    @Override
    public void onResp(BaseResp baseResp) {
        Logger.e("on Resp");
        // Share results: only these three codes toast and finish; any other code leaves the
        // activity open.
        if (baseResp.getType() == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX){
            switch (baseResp.errCode) {
                case BaseResp.ErrCode.ERR_AUTH_DENIED:
                    Utils.showToast(this, "微信授权失败!");
                    finish();
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    Utils.showToast(this, "分享取消!");
                    finish();
                    break;
                case BaseResp.ErrCode.ERR_OK:
                    Utils.showToast(this, "分享成功!");
                    finish();
                    break;
            }
        } else if (baseResp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {
            // Authorization results: ERR_AUTH_DENIED and every other non-OK code share the default
            // branch.
            switch (baseResp.errCode) {
                case BaseResp.ErrCode.ERR_OK:
                    // The cast holds because the type check above matched COMMAND_SENDAUTH.
                    String code = ((SendAuth.Resp) baseResp).code;
                    Logger.e("get Code");
                    getToken(code);
                    break;
                case BaseResp.ErrCode.ERR_AUTH_DENIED:
                default:
                    code = ((SendAuth.Resp) baseResp).code;
                    Logger.e("get Code  " + code);
                    // The failure toast appears only for a user who is not signed in; both paths
                    // finish the activity.
                    if (!AccountManager.isSignin(this)) {
                        Utils.showToast(this, "授权失败");
                        finish();
                        return;
                    }
                    finish();
                    break;
            }
        }
    }

    private void getToken(String code) {
        String url = WX_API + "/sns/oauth2/access_token?appid=YOUR_WECHAT_APP_ID&secret=YOUR_WECHAT_APP_SECRET&code=" + code + "&grant_type=authorization_code";

        AsyncHttpURLConnection httpConnection = new AsyncHttpURLConnection("GET", url, "", new AsyncHttpURLConnection.AsyncHttpEvents() {
            @Override
            public void onHttpError(String errorMessage) {
                Utils.showToast(WXEntryActivity.this, "授权失败");
                finish();
            }

            @Override
            public void onHttpComplete(String response) {
                getWeixinInfo(response);
            }
        });
        // send only starts the request, so getToken returns before the token exists; the response
        // body goes on to getWeixinInfo.
        httpConnection.send();
    }

    // 获取微信个人信息
    private void getWeixinInfo(String response) {
        try {
            // A missing access_token or openid key makes getString throw JSONException, which ends
            // in the failure toast below.
            JSONObject jsonObject = new JSONObject(response);
            String token = jsonObject.getString("access_token");
            String openid = jsonObject.getString("openid");

            String url = WX_API + "/sns/userinfo?access_token=" + token + "&openid=" + openid;

            AsyncHttpURLConnection httpConnection = new AsyncHttpURLConnection("GET", url, "", new AsyncHttpURLConnection.AsyncHttpEvents() {
                @Override
                public void onHttpError(String errorMessage) {
                    Utils.showToast(WXEntryActivity.this, "授权失败");
                    finish();
                }

                @Override
                public void onHttpComplete(String response) {
                    register(response);
                }
            });
            httpConnection.send();
        } catch (JSONException e) {
            e.printStackTrace();
            Utils.showToast(this, "授权失败");
            finish();
        }
    }

    private void register(String response) {
        try {
            JSONObject jsonData = new JSONObject(response);
            // The profile must contain unionid; otherwise the JSONException path shows the failure
            // toast.
            String unionId = jsonData.getString("unionid");
            WechatLoginEvent wechatLogin = new WechatLoginEvent();
            wechatLogin.setUnionId(unionId);
            // The event carries only the union id; handling the login is left to whoever
            // subscribes, and the activity closes right after posting.
            EventBus.getDefault().post(wechatLogin);
            finish();
        } catch (JSONException e) {
            e.printStackTrace();
            Utils.showToast(this, "授权失败");
            finish();
        }
    }
}
