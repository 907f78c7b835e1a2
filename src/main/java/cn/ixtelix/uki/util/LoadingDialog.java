/*
 * Builds one full-screen Dialog from layout_loading with the dialog style, and forwards show,
 * dismiss and isShowing to it. The constructor sizes the dialog window to the display's pixel
 * size, so the content laid out with MATCH_PARENT covers the whole screen.
 */
package cn.ixtelix.uki.util;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Point;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import cn.ixtelix.uki.R;

public class LoadingDialog {
    /**
     * The single dialog that every public method acts on.
     */
    Dialog loadingDialog;

    public LoadingDialog(final Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.layout_loading, null);
        loadingDialog = new Dialog(context, R.style.dialog);// 创建自定义样式dialog

        loadingDialog.setContentView(
                v, new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.MATCH_PARENT));// 设置布局
        // 定义Dialog布局和参数
        Window dialogWindow = loadingDialog.getWindow();
        // The attributes are edited as a copy and only take effect when they are passed back
        // through setAttributes below.
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // 此处可以设置dialog显示的位置为居中
        dialogWindow.setGravity(Gravity.CENTER);
        Display display = dialogWindow.getWindowManager().getDefaultDisplay();
        Point size = new Point();
        // Reads the display size in pixels, which becomes the window's height and width.
        display.getSize(size);
        int height = size.y;
        int width = size.x;
        lp.height = height;
        lp.width = width;
        dialogWindow.setAttributes(lp);
        // 取消时不做任何处理
        loadingDialog.setOnCancelListener(dialog -> {
        });

    }

    public void show() {
        loadingDialog.show();
    }

    public void dismiss() {
        loadingDialog.dismiss();
    }
    public boolean isShowing(){
        return loadingDialog.isShowing();
    }
}
