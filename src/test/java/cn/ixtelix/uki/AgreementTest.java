/*
 * Checks that the user agreement opens from the phone sign-in screen: the sign-in tap reveals a
 * protocol link, which starts the common screen titled as the agreement with the bundled agreement
 * page in its WebView.
 */
package cn.ixtelix.uki;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;

import cn.ixtelix.uki.ui.activity.login.CommonActivity;
import cn.ixtelix.uki.ui.activity.login.SignActivity;

@RunWith(RobolectricTestRunner.class)
public class AgreementTest {

    @Test
    public void agreementOpensFromPhoneSignIn() throws Exception {
        Activity sign = Robolectric.buildActivity(SignActivity.class).setup().get();
        AppRunner.tap(sign, R.id.btn_login);
        // The protocol link exists only after the work the sign-in tap posted has run, so the
        // looper is driven until it can be found.
        AppRunner.waitUntil(() -> sign.findViewById(R.id.btn_protocol) != null);
        AppRunner.tap(sign, R.id.btn_protocol);

        Activity common = AppRunner.follow();
        assertEquals(CommonActivity.class, common.getClass());
        assertEquals("用户协议", ((TextView) common.findViewById(R.id.tv_toolbar_title)).getText().toString());
        // The shadow records the URL given to the WebView rather than rendering it, so the asset
        // is read directly below to check its content.
        String url = shadowOf((WebView) common.findViewById(R.id.webView)).getLastLoadedUrl();
        assertEquals("file:///android_asset/agreement.html", url);
        try (InputStream page = common.getAssets().open("agreement.html")) {
            assertTrue(new String(page.readAllBytes(), "UTF-8").contains("用户协议"));
        }
    }
}
