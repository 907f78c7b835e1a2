/*
 * Builds and shows a popup menu anchored at the bottom, with a cancel button and one bold, centred
 * text row per option string, all sharing a single click listener. The constructor inflates the
 * layout and adds the rows to its root LinearLayout, picking each row's rounded background by its
 * position. It then wraps everything in a focusable PopupWindow. showMenu displays the popup and
 * dims the activity window, and dismissing it by any route restores full brightness through the
 * dismiss listener. The nested WidthHeader variant does the same on a layout that also carries a
 * header title and subtitle.
 */
package cn.ixtelix.uki.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.annotation.IdRes;
import android.text.TextPaint;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.ixtelix.uki.R;

import java.util.ArrayList;
import java.util.List;

public class BottomMenuUtils {
    private Activity mAty;
    private PopupWindow mPopupWindow;
    private View mMenu;

    /**
     * 取消按钮
     */
    private TextView mTvCancel;

    /**
     * 设置选项
     */
    private TextView mTv1, mTv2;

    /**
     * ID
     */
    @IdRes
    int TV1 = 1000, TV2 = 1001, TV3 = 1002, TV4 = 1003, TV5 = 1004, TV6 = 1005, TV7 = 1007;

    /**
     * Rows in option order; setText relies on this index matching the option index.
     */
    private List<TextView> mList = new ArrayList<>();

    public BottomMenuUtils(Activity aty, View.OnClickListener listener, String... option) {

        mAty = aty;
        // 使用LayoutInflater导入bottom_menu布局
        mMenu = aty.getLayoutInflater().inflate(R.layout.bottom_menu, null);
        ButterKnife.bind(mMenu);
        // 从布局查找控件
        /**
         * 取消按钮
         */
        mTvCancel = (TextView) mMenu.findViewById(R.id.tv_cancel);
        // 为取消按钮绑定监听器
        mTvCancel.setOnClickListener(listener);

        LinearLayout ll = (LinearLayout) mMenu.findViewById(R.id.ll_root);

        for (int i = 0; i < option.length; i++) {
            TextView tv = new TextView(mMenu.getContext());
            tv.setText(option[i]);
            tv.setTextSize(14);
            // The shared listener can tell rows apart only by this id, while the cancel button
            // keeps its layout id. Because option i gets 1000 + i, the constants TV1 to TV6 match
            // the first six options.
            tv.setId(i + 1000);
            tv.setHeight((int) Utils.getDimens(mAty.getBaseContext(), R.dimen.pt50dp));
            tv.setWidth((int) Utils.getDimens(mAty.getBaseContext(), R.dimen.pt335dp));
            tv.setGravity(Gravity.CENTER);
            TextPaint tp = tv.getPaint();
            tp.setFakeBoldText(true);
            tv.setTextColor(mAty.getResources().getColor(R.color.slate));

            tv.setOnClickListener(listener);
            // Corner shape follows position, so the column reads as one rounded block. A lone
            // option is rounded all round, and with three options the rows get top, none and
            // bottom rounding.
            if (option.length == 1) {
                tv.setBackgroundResource(R.drawable.btn_all_radius);
            } else {
                if (i == 0) {
                    tv.setBackgroundResource(R.drawable.btn_top_radius);
                } else if (i == option.length - 1) {
                    tv.setBackgroundResource(R.drawable.btn_bottom_radius);
                } else {
                    tv.setBackgroundResource(R.drawable.btn_no_radius);
                }
            }
            ll.addView(tv);

            // LinearLayout assigns the layout params in addView, so margins and gravity can only
            // be set after the row is added.
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) tv.getLayoutParams();
            lp.setMarginStart((int) Utils.getDimens(mAty.getBaseContext(), R.dimen.pt15dp));
            lp.setMarginEnd((int) Utils.getDimens(mAty.getBaseContext(), R.dimen.pt15dp));
            lp.gravity = Gravity.CENTER;

            mList.add(tv);
        }
        // 使用PopupWindow创建一个宽度和高度都是自动调整的浮窗
        mPopupWindow = new PopupWindow(mMenu,
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT, true);
        // 设置浮窗显示和消失的动画
        mPopupWindow.setAnimationStyle(R.style.bottom_menu_anim);
        // The popup was created focusable (last constructor argument true), so it takes input
        // while it is shown.
        mPopupWindow.setTouchable(true);
        mPopupWindow.setOutsideTouchable(true);
        // A non-null, empty background is what lets older platform versions dismiss the popup on
        // outside touches or back.
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable(aty.getResources(), (Bitmap) null));
        // 当浮窗消失时，恢复原有的背景亮度
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                // 设置屏幕不变暗（不透明）
                darkenBackground(1f);
            }
        });
    }


    /**
     * 设置布局或者控件的文字
     */
    public void setText(String... option) {
        // Relabels existing rows by index. Passing more strings than rows were built throws
        // IndexOutOfBoundsException, while passing fewer leaves the later rows unchanged.
        for (int i = 0; i < option.length; i++) {
            mList.get(i).setText(option[i]);
        }
    }

    /**
     * Changes the alpha of the whole activity window. A value of 1 removes the dim flag and
     * restores full opacity, and any other value, such as 0.4 from showMenu, turns dimming on. The
     * boxed Float is unboxed for the comparison with 1f.
     */
    private void darkenBackground(Float alpha) {
        if (alpha == 1f) {
            WindowManager.LayoutParams lp = mAty.getWindow().getAttributes();
            lp.alpha = alpha;
            mAty.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            mAty.getWindow().setAttributes(lp);
        } else {
            WindowManager.LayoutParams lp = mAty.getWindow().getAttributes();
            lp.alpha = alpha;
            mAty.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            mAty.getWindow().setAttributes(lp);
        }

    }

    /**
     * Dismissing fires the dismiss listener, which undoes the dimming.
     */
    public void dismiss() {
        mPopupWindow.dismiss();
    }

    public void showMenu() {
        // Placed at the bottom centre with zero offsets. The dimming that follows is undone only
        // through the popup's dismiss listener.
        mPopupWindow.showAtLocation(mMenu, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        darkenBackground(0.4f);
    }

    /**
     * Same menu as the outer class, on a layout with a header above the rows, so no row takes top
     * rounding. It keeps its own copies of every field and helper and shares no state with the
     * outer class.
     */
    public static class WidthHeader {
        private Activity mAty;
        private PopupWindow mPopupWindow;
        private View mMenu;

        /**
         * 取消按钮
         */
        private TextView mTvCancel;
        /**
         * 设置选项
         */
        private TextView mTv1, mTv2;

        /**
         * ID
         */
        @IdRes
        int TV1 = 1000, TV2 = 1001, TV3 = 1002, TV4 = 1003, TV5 = 1004, TV6 = 1005, TV7 = 1007;

        private List<TextView> mList = new ArrayList<>();


        public WidthHeader(Activity aty, View.OnClickListener listener, String... option) {

            mAty = aty;
            // 使用LayoutInflater导入bottom_menu_width_header布局
            mMenu = aty.getLayoutInflater().inflate(R.layout.bottom_menu_width_header, null);
            ButterKnife.bind(mMenu);
            // 从布局查找控件
            /**
             * 取消按钮
             */
            mTvCancel = (TextView) mMenu.findViewById(R.id.tv_cancel);
            // 为取消按钮绑定监听器
            mTvCancel.setOnClickListener(listener);

            LinearLayout ll = (LinearLayout) mMenu.findViewById(R.id.ll_root);

            for (int i = 0; i < option.length; i++) {
                TextView tv = new TextView(mMenu.getContext());
                tv.setText(option[i]);
                tv.setTextSize(14);
                tv.setHeight((int) Utils.getDimens(mAty.getBaseContext(), R.dimen.pt50dp));
                tv.setTextColor(mAty.getResources().getColor(R.color.slate));

                tv.setId(i + 1000);
                tv.setWidth((int) Utils.getDimens(mAty.getBaseContext(), R.dimen.pt335dp));
                tv.setGravity(Gravity.CENTER);
                TextPaint tp = tv.getPaint();
                tp.setFakeBoldText(true);

                tv.setOnClickListener(listener);
                // Only the last row is rounded, at the bottom, because the header sits above the
                // rows. With three options the rows get none, none and bottom, and a single option
                // also gets bottom rounding.
                if (option.length == 1) {
                    tv.setBackgroundResource(R.drawable.btn_bottom_radius);
                } else {
                    if (i == option.length - 1) {
                        tv.setBackgroundResource(R.drawable.btn_bottom_radius);
                    } else {
                        tv.setBackgroundResource(R.drawable.btn_no_radius);
                    }
                }
                ll.addView(tv);

                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) tv.getLayoutParams();
                lp.setMarginStart((int) Utils.getDimens(mAty.getBaseContext(), R.dimen.pt15dp));
                lp.setMarginEnd((int) Utils.getDimens(mAty.getBaseContext(), R.dimen.pt15dp));
                lp.gravity = Gravity.CENTER;

                mList.add(tv);
            }
            // 使用PopupWindow创建一个宽度和高度都是自动调整的浮窗
            mPopupWindow = new PopupWindow(mMenu,
                    WindowManager.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.WRAP_CONTENT, true);
            // 设置浮窗显示和消失的动画
            mPopupWindow.setAnimationStyle(R.style.bottom_menu_anim);
            mPopupWindow.setTouchable(true);
            mPopupWindow.setOutsideTouchable(true);
            mPopupWindow.setBackgroundDrawable(new BitmapDrawable(aty.getResources(), (Bitmap) null));
            // 当浮窗消失时，恢复原有的背景亮度
            mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

                @Override
                public void onDismiss() {
                    // 设置屏幕不变暗（不透明）
                    darkenBackground(1f);
                }
            });

        }

        /**
         * Can be called any time after construction, since it looks up both header views in the
         * inflated layout each time.
         */
        public void setTitle(String headerTitle, String subTitle) {
            TextView tvHeaderTitle = (TextView) mMenu.findViewById(R.id.tv_header_title);
            TextView tvSubTitle = (TextView) mMenu.findViewById(R.id.tv_subtitle);
            UIUtils.setText(tvHeaderTitle, headerTitle);
            UIUtils.setText(tvSubTitle, subTitle);
        }

        /**
         * 设置布局或者控件的文字
         */
        public void setText(String... option) {
            // Same index rule as the outer setText: pass at most as many strings as rows were
            // built.
            for (int i = 0; i < option.length; i++) {
                mList.get(i).setText(option[i]);
            }
        }

        private void darkenBackground(Float alpha) {
            if (alpha == 1f) {
                WindowManager.LayoutParams lp = mAty.getWindow().getAttributes();
                lp.alpha = alpha;
                mAty.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                mAty.getWindow().setAttributes(lp);
            } else {
                WindowManager.LayoutParams lp = mAty.getWindow().getAttributes();
                lp.alpha = alpha;
                mAty.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                mAty.getWindow().setAttributes(lp);
            }

        }

        public void dismiss() {
            mPopupWindow.dismiss();
        }

        public void showMenu() {
            mPopupWindow.showAtLocation(mMenu, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            darkenBackground(0.4f);
        }
    }

}
