package cn.ixtelix.uki;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import cn.ixtelix.uki.model.bean.AccountBean;
import cn.ixtelix.uki.model.db.AccountManager;
import cn.leancloud.chatkit.LCChatKit;

import com.avos.avoscloud.im.v2.AVIMClient;
import com.avos.avoscloud.im.v2.AVIMException;
import com.avos.avoscloud.im.v2.callback.AVIMClientCallback;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import butterknife.internal.DebouncingOnClickListener;

import standin.api.ApiServer;

/**
 * The host's part of a run: one API stand-in per JVM with the app's settings pointed at it,
 * activities started from Intents as Android would, the main looper driven, screens read back.
 */
public final class AppRunner {
    /**
     * Created once per JVM by static initialisation, so all tests share its data; tests therefore
     * work with freshly registered users.
     */
    public static final ApiServer SERVER = ApiServer.start();

    /**
     * Starts at a value that differs from run to run, so phone numbers are unlikely to repeat.
     */
    private static final AtomicInteger PHONES = new AtomicInteger((int) (System.nanoTime() % 1000000));

    private AppRunner() {
    }

    /** Registers a new user through the API stand-in (SMS code, password); returns the account. */
    public static AccountBean newAccount() {
        // 139 plus eight zero-padded digits, e.g. counter 42 gives 13900000042.
        String phone = String.format("139%08d", PHONES.incrementAndGet());
        api("GET", "account/sendverify?type=register&cellphone=" + phone, null, null);
        // The token from the register step only authorises setpassword; setpassword's reply is the
        // account whose token callers use.
        String reg = api("POST", "account/checkverifyForRegisterLeanCloud",
                "cellphone=" + phone + "&code=" + SERVER.smsCode(phone), null).getAsJsonObject().get("token").getAsString();
        return new Gson().fromJson(api("POST", "account/setpassword", "{\"password\":\"123456\"}", reg), AccountBean.class);
    }

    /** A new user who wants this sex (0 women, 1 men, 2 both), signed in as the app stores it; returns the uid. */
    public static String signInNewUser(int wantedSex) {
        AccountBean account = newAccount();
        // The wanted sex is set on the server and saved locally, so both agree.
        api("POST", "user/wantSex", "sex=" + wantedSex, account.getToken());
        android.content.Context app = RuntimeEnvironment.getApplication();
        AccountManager.CellSignin(app, "token " + account.getToken(), account.getUser());
        AccountManager.saveWantSex(app, wantedSex);
        boolean[] open = {false};
        // Waits for the callback whatever its error; a failed open does not stop the test here.
        LCChatKit.getInstance().open(account.getUser().getUid(), new AVIMClientCallback() {
            @Override
            public void done(AVIMClient client, AVIMException e) {
                open[0] = true;
            }
        });
        waitUntil(() -> open[0]);
        return account.getUser().getUid();
    }

    /** The uid of the seed user with this name (seed phones 13800000001-10). */
    public static String seedUid(String name) {
        // Each lookup uses the stored token, so a user must already be signed in.
        for (int i = 1; i <= 10; i++) {
            String uid = SERVER.uidOf(String.format("138000000%02d", i));
            if (name.equals(api("GET", "user/userInfo?uid=" + uid, null,
                    AccountManager.getKeyToken(RuntimeEnvironment.getApplication())).getAsJsonObject().get("name").getAsString())) {
                return uid;
            }
        }
        throw new AssertionError("no seed user " + name);
    }

    /** The uids the feed offers the signed-in user from the start of both pools. */
    public static String candidates() {
        // Returned as JSON text, so callers can search it for uids.
        return api("POST", "friends/distanceMatchDataByIndex", "num=50&male_index=0&female_index=0",
                AccountManager.getKeyToken(RuntimeEnvironment.getApplication())).toString();
    }

    /** Calls the API stand-in over HTTP: a body starting with '{' goes as JSON, other bodies as a form. */
    public static JsonElement api(String method, String path, String body, String token) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(SERVER.url() + "/miaohong/" + path).openConnection();
            c.setRequestMethod(method);
            if (token != null) {
                // Takes the token with or without the "token " prefix; callers pass both forms.
                c.setRequestProperty("Authorization", token.startsWith("token ") ? token : "token " + token);
            }
            if (body != null) {
                c.setDoOutput(true);
                // Only the first character decides the type, so a JSON body must not start with
                // whitespace.
                c.setRequestProperty("Content-Type", body.startsWith("{")
                        ? "application/json; charset=UTF-8" : "application/x-www-form-urlencoded");
                try (OutputStream out = c.getOutputStream()) {
                    out.write(body.getBytes(StandardCharsets.UTF_8));
                }
            }
            // Error statuses are read from the error stream, so a test sees the server's error
            // body rather than an exception.
            try (InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream()) {
                return new JsonParser().parse(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            }
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    /** Runs the main looper until the condition holds (network replies come on other threads). */
    public static void waitUntil(BooleanSupplier condition) {
        // The looper runs before every check, so waitUntil(() -> true) means "run the looper
        // once".
        waitUntil(condition, () -> shadowOf(Looper.getMainLooper()).idle());
    }

    /** As waitUntil, the looper's clock going on meanwhile (the home deck's endless animations). */
    public static void waitTicking(BooleanSupplier condition) {
        waitUntil(condition, () -> idleFor(20));
    }

    private static void waitUntil(BooleanSupplier condition, Runnable idle) {
        // The deadline is checked after the condition, so the condition is always checked at least
        // once, even after a slow idle.
        long end = System.nanoTime() + Duration.ofSeconds(15).toNanos();
        while (true) {
            idle.run();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.nanoTime() > end) {
                throw new AssertionError("timed out waiting");
            }
            try {
                // The sleep gives network threads time to post their replies.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Lets the main looper's clock run on, for postDelayed work. */
    public static void idleFor(long millis) {
        // Frames come with the looper's clock, one each 16 ms; Robolectric's default moves the
        // clock on at each frame, so endless animations (the deck's loading view) would keep an
        // idle call going. Afterwards frames run as before (at once, unless a caller paused them).
        boolean paused = ShadowChoreographer.isPaused();
        ShadowChoreographer.setPaused(true);
        // The clock moves in 16 ms steps, one frame each; e.g. 40 ms idles 16, 16 and then 8.
        for (long done = 0; done < millis; done += 16) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.min(16, millis - done)));
        }
        ShadowChoreographer.setPaused(paused);
    }

    /** A finger put down at (x, y) on the view, moved dx to the side (none: a tap) and lifted. */
    public static void drag(View view, float x, float y, float dx) {
        long t = android.os.SystemClock.uptimeMillis();
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        // Four moves a quarter of dx apart, 10 ms each; e.g. dx 100 moves to x+25, +50, +75, then
        // lifts at x+100. dx 0 sends only down and up.
        for (int i = 1; dx != 0 && i <= 4; i++) {
            view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 10 * i, android.view.MotionEvent.ACTION_MOVE, x + dx * i / 4, y, 0));
        }
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_UP, x + dx, y, 0));
    }

    /** The popup window the app showed last, or null. */
    public static android.widget.PopupWindow latestPopup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /**
     * FileProvider keeps the app folders it first saw in a static cache, which outlives a
     * Robolectric test (each test has folders of its own): tests that hand out file Uris clear it.
     */
    public static void freshFileProvider() {
        try {
            // This reaches the field by name, so a renamed field fails here with an
            // AssertionError.
            Field cache = FileProvider.class.getDeclaredField("sCache");
            cache.setAccessible(true);
            ((Map<?, ?>) cache.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Taps the view as a user would, then lets the main looper run what the tap posted. */
    public static void tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Runs the action with animations timed as on a device (Robolectric otherwise ends them at
     * once) and waits for the view to pop up to full size, as the error bubbles do.
     */
    public static void waitForPopUp(View view, Runnable action) {
        ShadowChoreographer.setPaused(true);
        try {
            action.run();
            waitUntil(() -> {
                idleFor(20);
                // Tolerance below 1, as the animated scale may not land on exactly 1.
                return view.getScaleX() > 0.99f;
            });
        } finally {
            // Runs even when the wait fails, so leftover animations finish. Afterwards frames are
            // left unpaused, whatever their state before.
            idleFor(1500);
            ShadowChoreographer.setPaused(false);
        }
    }

    /** The next activity the app asked Android to start, or null. */
    public static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Creates, starts and resumes the activity an Intent names. */
    @SuppressWarnings("unchecked")
    public static Activity launch(Intent intent) {
        try {
            // ButterKnife takes one click until a posted runnable lets the next through; a click
            // the last test left unanswered (its screen gone) must not swallow this test's clicks.
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            // The flag is static and shared by every screen, so it is reset before each launch.
            enabled.setBoolean(null, true);
            // The Intent must name its component explicitly; an implicit Intent has no class to
            // build.
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(cls, intent).setup().get();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Waits for the app to start another activity and launches it. */
    public static Activity follow() {
        Intent[] next = new Intent[1];
        // nextStarted removes the Intent it returns, so it is kept here from the call that ended
        // the wait.
        waitUntil(() -> (next[0] = nextStarted()) != null);
        return launch(next[0]);
    }

    /** The texts of the visible TextViews (buttons included) on the activity's screen. */
    public static List<String> visibleTexts(Activity activity) {
        List<String> texts = new ArrayList<>();
        collectTexts(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collectTexts(View view, List<String> texts) {
        // Skips GONE and INVISIBLE views together with their children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), texts);
            }
        }
    }

    /** Draws the activity's window into target/screens/NAME.png. */
    public static File screenshot(Activity activity, String name) throws Exception {
        View view = activity.getWindow().getDecorView();
        // At least 1×1, since createBitmap rejects a zero size, e.g. for a view that has not been
        // laid out.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()),
                Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        // The path is relative to the working directory of the test run.
        File dir = new File("target/screens");
        dir.mkdirs();
        File file = new File(dir, name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
