/*
 * Holds static helpers shared across the app: resource lookups through ContextCompat or Resources,
 * screen sizes in pixels, short toasts, hiding the keyboard and signing out. Only signout depends
 * on the order of its steps. It clears the stored account and the local user and closes chat
 * first, and only then replaces the whole task with the login screen.
 */
package cn.ixtelix.uki.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import cn.ixtelix.uki.app.App;
import cn.ixtelix.uki.model.db.AccountManager;
import cn.ixtelix.uki.ui.activity.login.SignActivity;

import cn.leancloud.chatkit.LCChatKit;

/**
 * 通用工具：资源、屏幕尺寸、提示、退出登录
 */
public class Utils {

    public static int getColor(Context context, int colorId) {
        return ContextCompat.getColor(context, colorId);
    }

    public static float getDimens(Context context, int dimenId) {
        // getDimension returns the value already converted to pixels for the current display, as a
        // float.
        return context.getResources().getDimension(dimenId);
    }

    public static Drawable getDrawable(Context context, int drawableId) {
        return ContextCompat.getDrawable(context, drawableId);
    }

    public static int getScreenWidth(Context context) {
        // These are the pixels of the current display metrics, so width and height swap when the
        // orientation changes.
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static void showToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static void showToastCenter(Context context, String msg) {
        Toast toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    public static void hideSoftInput(Activity activity) {
        View view = activity.getCurrentFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Without a focused view there is no window token to hide the keyboard against, so nothing
        // happens.
        if (view != null && imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * 退出登录：清除账号与本地用户，关闭聊天，回到登录页
     */
    public static void signout(Context context) {
        AccountManager.signout(context);
        App.getAppComponent().getRealmHelper().removeUser();
        // Passing null means nothing is called back with the result of closing.
        LCChatKit.getInstance().close(null);
        Intent intent = new Intent(context, SignActivity.class);
        // NEW_TASK lets this start from a context that is not an activity, and CLEAR_TASK removes
        // the existing activities, so pressing back cannot return to signed-in screens.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }
}
