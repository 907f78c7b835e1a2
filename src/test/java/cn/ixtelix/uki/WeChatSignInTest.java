/*
 * Checks WeChat sign-in from SignActivity. The tap first reports that WeChat is not installed. The
 * test then sends the SendAuth reply WeChat would send, through the SDK's MMessageActV2 channel.
 * It checks that the reply resolves to the app's WXEntryActivity and launches it there. That
 * screen must lead to PersonInfoActivity, leave an account stored, and finish the sign screen.
 */
package cn.ixtelix.uki;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;

import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import cn.ixtelix.uki.app.App;
import cn.ixtelix.uki.debug.wxapi.WXEntryActivity;
import cn.ixtelix.uki.model.db.AccountManager;
import cn.ixtelix.uki.ui.activity.login.PersonInfoActivity;
import cn.ixtelix.uki.ui.activity.login.SignActivity;

@RunWith(RobolectricTestRunner.class)
public class WeChatSignInTest {

    @Test
    public void weChatAuthResponseSignsIn() {
        AppRunner.SERVER.url();
        Activity sign = Robolectric.buildActivity(SignActivity.class).setup().get();
        AppRunner.tap(sign, R.id.btn_wechat);
        // No WeChat app is installed under Robolectric, so the tap only raises this toast.
        assertEquals("您还未安装微信客户端", ShadowToast.getTextOfLatestToast());

        // WeChat answers the SendAuth request by starting <package>.wxapi.WXEntryActivity.
        SendAuth.Resp resp = new SendAuth.Resp();
        // An errCode of 0 marks the authorization as granted.
        resp.errCode = 0;
        resp.code = "13570070601";
        resp.state = "none";
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        // The token entry is what the SDK reads to tell a WeChat message from other intents.
        bundle.putString(ConstantsAPI.Token.WX_TOKEN_KEY, ConstantsAPI.Token.WX_TOKEN_VALUE_MSG);
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = sign.getPackageName();
        args.targetClassName = sign.getPackageName() + ".wxapi.WXEntryActivity";
        // The content carries the app id, which must match App.WX_APP_ID for the reply to be
        // accepted.
        args.content = "weixin://sendresp?appid=" + App.WX_APP_ID;
        args.bundle = bundle;
        MMessageActV2.send(sign, args);
        Intent reply = AppRunner.nextStarted();
        // The ".wxapi.WXEntryActivity" name is an alias; the targetActivity field of the resolved
        // ActivityInfo names the class that really runs.
        ActivityInfo entry = sign.getPackageManager().resolveActivity(reply, 0).activityInfo;
        assertEquals(WXEntryActivity.class.getName(), entry.targetActivity);
        // The reply is aimed at the alias's target class so that Robolectric launches the real
        // activity.
        assertEquals(WXEntryActivity.class, AppRunner.launch(new Intent(reply).setClassName(sign, entry.targetActivity)).getClass());

        assertEquals(PersonInfoActivity.class, AppRunner.follow().getClass());
        assertTrue(AccountManager.isSignin(sign));
        assertTrue(sign.isFinishing());
    }
}
