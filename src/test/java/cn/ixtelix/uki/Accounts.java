package cn.ixtelix.uki;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;

import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import cn.ixtelix.uki.model.bean.AccountBean;
import cn.ixtelix.uki.model.bean.UserBean;
import cn.ixtelix.uki.model.db.AccountManager;

/**
 * Fresh users for a test: registered through the API stand-in's HTTP API as the app registers,
 * given photos and profile fields, and signed in the way the sign-in screen stores an account.
 */
final class Accounts {
    private Accounts() {
    }

    /** A new user with the given photos and profile fields (JSON UserBean), signed in. */
    static UserBean signIn(int photos, String profileJson) {
        AccountBean account = AppRunner.newAccount();
        String token = account.getToken();
        for (int i = 0; i < photos; i++) {
            // The name joins the uid and the index, so each photo has its own file. The colour
            // steps by 0x2020 per index (index 1 adds 0x2020), so no two PNGs are alike.
            String url = photoUrl(account.getUser().getUid() + "-" + i, 0xff3366cc + i * 0x2020);
            // The URL is encoded because the body is sent as a form; it does not start with '{'.
            AppRunner.api("POST", "album/photo", "url=" + enc(url), token);
        }
        if (profileJson != null) {
            // profileJson must start with '{', or AppRunner.api sends it as a form instead of
            // JSON.
            AppRunner.api("POST", "user/userInfo", profileJson, token);
        }
        UserBean user = new Gson().fromJson(AppRunner.api("GET", "user/userInfo", null, token), UserBean.class);
        // The token is stored with its "token " prefix, as the sign-in screen stores it.
        AccountManager.CellSignin(RuntimeEnvironment.getApplication(), "token " + token, user);
        return user;
    }

    /** The user as the API stand-in now has it, read with the signed-in account's token. */
    static UserBean fetch(String uid) {
        return new Gson().fromJson(AppRunner.api("GET", "user/userInfo?uid=" + uid, null,
                AccountManager.getKeyToken(RuntimeEnvironment.getApplication())), UserBean.class);
    }

    /** A tap as a user makes it, after the looper has run (ButterKnife takes one click per frame). */
    static void tap(View view) {
        // Idling first lets the previous click's posted re-enable run; idling after runs what this
        // click posted.
        AppRunner.waitUntil(() -> true);
        view.performClick();
        AppRunner.waitUntil(() -> true);
    }

    /** The view with this id in the topmost window (popups included) that has one, or null. */
    static View inWindows(Activity activity, int id) {
        List<View> roots = ((ShadowWindowManagerImpl) Shadow.extract(activity.getWindowManager())).getViews();
        // Roots are searched from the last one added, so a popup's view wins over a view with the
        // same id underneath it.
        for (int i = roots.size() - 1; i >= 0; i--) {
            View view = roots.get(i).findViewById(id);
            if (view != null) {
                return view;
            }
        }
        return null;
    }

    /** A PNG of one colour written where the camera or gallery would leave it. */
    static File pngFile(String name, int argb) throws IOException {
        // The same name overwrites the earlier file.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(png(argb));
        }
        return file;
    }

    private static String photoUrl(String name, int argb) {
        String url = AppRunner.SERVER.url() + "/uki-images/test-" + name + ".png";
        // The image is uploaded first, so the URL already serves it when the app loads it.
        send("PUT", url, null, "image/png", png(argb));
        return url;
    }

    private static byte[] png(int argb) {
        Bitmap bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(argb);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    private static String enc(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    private static String send(String method, String url, String token, String type, byte[] body) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
            c.setRequestMethod(method);
            if (token != null) {
                c.setRequestProperty("Authorization", "token " + token);
            }
            if (body != null) {
                c.setDoOutput(true);
                c.setRequestProperty("Content-Type", type);
                try (OutputStream out = c.getOutputStream()) {
                    out.write(body);
                }
            }
            // Any status other than 200, including other 2xx codes, fails the test.
            if (c.getResponseCode() != 200) {
                throw new AssertionError(method + " " + url + " -> " + c.getResponseCode());
            }
            try (InputStream in = c.getInputStream()) {
                return in == null ? "" : new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }
}
