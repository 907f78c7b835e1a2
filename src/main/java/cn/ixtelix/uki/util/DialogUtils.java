/*
 * Builds the app's popups and dialogs, each as a static nested class that inflates its own layout
 * once in the constructor, wires its buttons and exposes show and dismiss. Most popups dim the
 * host activity by lowering its window alpha to 0.4 with FLAG_DIM_BEHIND on show, and restore
 * alpha 1 from a dismiss listener or from dismiss(), so the activity stays dimmed while the popup
 * is up. The share popup turns a platform choice into a OnekeyShare request and reports the
 * outcome through its CallBack. The date dialog keeps a yyyy/MM/dd string in step with a date
 * picker and hands it out on confirm. The remaining popups fill text and images before or after
 * showing, depending on the mode the caller picks.
 */
package cn.ixtelix.uki.util;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixtelix.uki.R;
import cn.ixtelix.uki.model.db.AccountManager;
import cn.ixtelix.uki.util.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.afollestad.materialdialogs.MaterialDialog;
import com.orhanobut.logger.Logger;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import org.jetbrains.annotations.NotNull;

/**
 * Holds no state of its own; each nested class is static and owns a separate popup or dialog bound
 * to the Activity passed to its constructor.
 */
public class DialogUtils {

    /**
     * Bottom sheet with three share targets; each target click calls onRequestShare, starts the
     * share for that platform and closes the sheet.
     */
    public static class ShareDialog {
        /**
         * Image attached to every share request built by showShare, whatever the platform.
         */
        private static final String imgUrl = "http://images.example/share/logo.png";
        private View mMenu;
        private PopupWindow mPopupWindow;
        /**
         * mAty is the window that gets dimmed and the context the share GUI is shown in; mCallback
         * receives the outcome from the OnekeyShare listener.
         */
        private Activity mAty;
        private CallBack mCallback;

        /**
         * callback is captured by the click lambdas, while mCallback serves the share listener;
         * both refer to the same object.
         */
        public ShareDialog(Activity aty, String url, String title, String msg, @NotNull final CallBack callback) {
            mAty = aty;
            mMenu = aty.getLayoutInflater().inflate(R.layout.view_share, null);
            mCallback = callback;
            // Width fills the screen and height wraps the layout; the last argument makes the
            // popup focusable so it takes key input.
            mPopupWindow = new PopupWindow(mMenu, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            mPopupWindow.setTouchable(true);
            mPopupWindow.setAnimationStyle(R.style.bottom_menu_anim);
            TextView back = (TextView) mMenu.findViewById(R.id.btn_back);
            // The back button only closes the sheet; no CallBack method fires for it.
            back.setOnClickListener(v -> dismiss());
            View weChat = mMenu.findViewById(R.id.wechat);
            // All three target handlers keep this order: notify the caller, start the share, then
            // close the sheet.
            weChat.setOnClickListener(v -> {
                if (callback != null) {
                    callback.onRequestShare();
                }
                showShare(Wechat.NAME, url, title, msg);
                dismiss();
            });
            View weChatMoment = mMenu.findViewById(R.id.wechatmoments);
            weChatMoment.setOnClickListener(v -> {
                if (callback != null) {
                    callback.onRequestShare();
                }
                showShare(WechatMoments.NAME, url, title, msg);
                dismiss();
            });
            View sinaWeibo = mMenu.findViewById(R.id.sinaweibo);
            sinaWeibo.setOnClickListener(v -> {
                if (callback != null) {
                    callback.onRequestShare();
                }
                showShare(SinaWeibo.NAME, url, title, msg);
                dismiss();
            });
            // Restores full opacity whenever the popup closes, whether from the back button, a
            // target click or the share results.
            mPopupWindow.setOnDismissListener(() -> darkenBackground(1f));
        }

        /**
         * onRequestShare fires synchronously on a target click; the other three come from the
         * OnekeyShare listener once the platform reports back.
         */
        public interface CallBack {
            void onRequestShare();

            void onShareError();

            void onShareSuccess();

            void onShareCancel();
        }

        /**
         * Builds a single-platform OnekeyShare request; url is reused as the title link, the link
         * and the site link, and msg becomes the body text.
         */
        private void showShare(String platform, String url, String title, String msg) {
            final OnekeyShare oks = new OnekeyShare();
            if (platform != null) {
                oks.setPlatform(platform);
            }
            oks.setCallback(new PlatformActionListener() {
                @Override
                public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                    Logger.d("Success");
                    if (mCallback != null) {
                        mCallback.onShareSuccess();
                    }
                    // dismiss() checks isShowing, so this does nothing when the target click has
                    // already closed the sheet.
                    ShareDialog.this.dismiss();
                }

                // Errors are logged and reported but, unlike success and cancel, do not call
                // dismiss.
                @Override
                public void onError(Platform platform, int i, Throwable throwable) {
                    Logger.d("Error");
                    Logger.e(throwable.getMessage());
                    if (mCallback != null) {
                        mCallback.onShareError();
                    }
                }

                @Override
                public void onCancel(Platform platform, int i) {
                    Logger.d("Cancel");
                    if (mCallback != null) {
                        mCallback.onShareCancel();
                    }
                    ShareDialog.this.dismiss();
                }
            });
            //关闭sso授权
            oks.disableSSOWhenAuthorize();
            oks.setTitle(title);
            oks.setTitleUrl(url);
            assert platform != null;
            oks.setText(msg);
            oks.setImageUrl(imgUrl);
            oks.setUrl(url);
            oks.setSite("Uki");
            oks.setSiteUrl(url);

            // 启动分享GUI
            oks.show(mAty);
        }

        /**
         * Sets the host activity window's alpha: 1f clears FLAG_DIM_BEHIND and restores full
         * opacity, any other value adds the flag, so show's 0.4f draws the activity at 40% opacity
         * behind the popup.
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
         * Does nothing when the popup is hidden; closing it fires the dismiss listener, which
         * restores opacity.
         */
        public void dismiss() {
            if (mPopupWindow.isShowing()) {
                mPopupWindow.dismiss();
            }
        }

        /**
         * Dims the activity first, then shows the sheet against the bottom edge with no offset.
         */
        public void show() {
            darkenBackground(0.4f);
            mPopupWindow.showAtLocation(mMenu, Gravity.BOTTOM, 0, 0);
        }
    }

    /**
     * Centered popup shown after a share; only its back button closes it from the layout.
     */
    public static class ShareSuccessDialog {
        private View mMenu;
        private PopupWindow mPopupWindow;
        private Activity mAty;

        /**
         * Unlike ShareDialog, no dismiss listener is set, so closing does not touch the window
         * alpha; dismiss() calls the empty darkenBackground instead.
         */
        public ShareSuccessDialog(Activity aty) {
            mAty = aty;
            mMenu = aty.getLayoutInflater().inflate(R.layout.view_share_success, null);
            mPopupWindow = new PopupWindow(mMenu, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            mPopupWindow.setTouchable(true);
            mPopupWindow.setAnimationStyle(R.style.bottom_menu_anim);
            TextView back = (TextView) mMenu.findViewById(R.id.btn_back);
            back.setOnClickListener(v -> dismiss());
        }

        // The background is not dimmed for this dialog.
        private void darkenBackground(Float alpha) {
        }

        public void dismiss() {
            if (mPopupWindow.isShowing()) {
                mPopupWindow.dismiss();
            }
            darkenBackground(1f);
        }

        /**
         * Shown centered, though it uses the same animation style as the bottom sheet.
         */
        public void show() {
            darkenBackground(0.4f);
            mPopupWindow.showAtLocation(mMenu, Gravity.CENTER, 0, 0);
        }
    }

    /**
     * Birth-date picker inside a MaterialDialog; the class is the picker's change listener and
     * keeps dateTime as the current choice, which the confirm button hands to the
     * OnDateChooseListener.
     */
    public static class DateDialog implements DatePicker.OnDateChangedListener {
        /**
         * Built once in the constructor; show() only displays it.
         */
        private MaterialDialog dialog;

        public interface OnDateChooseListener {
            void onDateChoose(String time);
        }

        /**
         * Holds the picker's date as yyyy/MM/dd; it is set in the constructor, so confirming
         * without touching the picker still returns the start date.
         */
        private String dateTime;
        private CustomDatePicker datePicker;

        /**
         * A non-empty initDateTime is expected as yyyy/MM/dd; a value that fails to parse leaves
         * the start date at the current time.
         */
        public DateDialog(Activity aty, @Nullable String initDateTime, final OnDateChooseListener listener) {
            RelativeLayout dateTimeLayout = (RelativeLayout) aty.getLayoutInflater().inflate(R.layout.widget_date_picker, null);
            datePicker = (CustomDatePicker) dateTimeLayout.findViewById(R.id.datepicker);
            // Keeps focus out of the picker's inner fields, so they cannot take focus for typed
            // input.
            datePicker.setDescendantFocusability(DatePicker.FOCUS_BLOCK_DESCENDANTS);
            Calendar calendar = Calendar.getInstance();
            if (StringUtils.isNotEmpty(initDateTime)) {
                calendar = getCalendarByInitData(initDateTime);
            } else {
                // With no start date, start 18 years before today, which is the latest date
                // setDateRange allows.
                calendar.add(Calendar.YEAR, -18);
            }
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
            dateTime = sdf.format(calendar.getTime());
            // Calendar months are 0-based and DatePicker.init takes the same 0-based month, so the
            // value passes through unchanged; this call also registers the class as the change
            // listener.
            datePicker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), this);
            datePicker.setDividerColor(R.color.gray_05);
            setDateRange();
            // cancelable(false) means only the two buttons close the dialog; the negative button
            // gives the listener nothing.
            dialog = new MaterialDialog.Builder(aty)
                    .title("选择生日")
                    .titleColor(Utils.getColor(aty, R.color.slate))
                    .positiveText(R.string.action_confirm)
                    .negativeText(R.string.action_cancel)
                    .customView(dateTimeLayout, false)
                    .positiveColor(Utils.getColor(aty, R.color.periwinkle))
                    .negativeColor(Utils.getColor(aty, R.color.periwinkle))
                    .onPositive((materialDialog, which) -> {
                        // Dismisses before notifying, and passes whatever dateTime holds at that
                        // moment.
                        materialDialog.dismiss();
                        listener.onDateChoose(dateTime);
                    })
                    .onNegative((materialDialog, which) -> materialDialog.dismiss())
                    .cancelable(false)
                    .build();
            // Copies the dialog window's attributes first, so only the width changes when they are
            // written back.
            WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
            lp.copyFrom(this.dialog.getWindow().getAttributes());
            // Fixed width from a dimension resource; the height keeps the copied value.
            lp.width = (int) Utils.getDimens(aty, R.dimen.pt300dp);
            Window window = this.dialog.getWindow();
            window.setAttributes(lp);
            window.setBackgroundDrawableResource(R.drawable.bg_white_r12);
            window.setGravity(Gravity.CENTER);
        }

        /**
         * Limits the picker to dates between 90 and 18 years before now, so the latest pickable
         * birth date is today's date 18 years earlier.
         */
        private void setDateRange() {
            Calendar minCalendar = Calendar.getInstance();
            Calendar maxCalendar = Calendar.getInstance();
            Date date = new Date(System.currentTimeMillis());
            minCalendar.setTime(date);
            maxCalendar.setTime(date);
            maxCalendar.add(Calendar.YEAR, -18);
            minCalendar.add(Calendar.YEAR, -90);
            // Both bounds are epoch milliseconds taken from the same instant, so the allowed range
            // spans exactly 72 years.
            datePicker.setMaxDate(maxCalendar.getTime().getTime());
            datePicker.setMinDate(minCalendar.getTime().getTime());
        }

        public void show() {
            dialog.show();
        }

        /**
         * Falls back to the current date and time when parsing fails; the exception is only
         * printed.
         */
        private Calendar getCalendarByInitData(String initDateTime) {
            Calendar calendar = Calendar.getInstance();
            Date initDate = null;
            try {
                initDate = convertToDate(initDateTime);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (initDate != null) {
                calendar.setTime(initDate);
            }
            return calendar;
        }

        /**
         * Parses with a fresh SimpleDateFormat, which is lenient by default, so an out-of-range
         * part such as month 13 rolls into the next year; a ParseException comes only when the
         * text does not begin with the pattern.
         */
        private Date convertToDate(String strDate) throws Exception {
            DateFormat df = new SimpleDateFormat("yyyy/MM/dd");
            return df.parse(strDate);
        }

        /**
         * Reads the date back from the picker rather than from the parameters; the month is
         * 0-based and format adds one, so month 0 day 5 becomes .../01/05.
         */
        @Override
        public void onDateChanged(DatePicker datePicker, int year, int monthOfYear, int dayOfMonth) {
            Calendar calendar = Calendar.getInstance();
            calendar.set(datePicker.getYear(),
                    datePicker.getMonth(),
                    datePicker.getDayOfMonth());
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
            dateTime = sdf.format(calendar.getTime());
            // The chosen date replaces the dialog title, so the initial title shows only until the
            // first change.
            dialog.setTitle(dateTime);
        }
    }

    /**
     * Centered popup for three photo-review states; each show method fills the same title, text,
     * icon and button, loads the account's photo and sets which listener runs on close.
     */
    public static class FigureVerifyDialog {
        private View mMenu;
        private PopupWindow mPopupWindow;
        private Activity mAty;
        private ImageView mIvFigure;
        private ImageView mIvIcon;
        private TextView mTvTitle;
        private TextView mTvDesc;
        private TextView mBtnConfirm;
        /**
         * Read by the popup's dismiss listener when it closes; each show method overwrites it, so
         * only the listener from the latest show call runs.
         */
        private OnDismissListener mOnDismissListener = null;

        public FigureVerifyDialog(Activity aty) {
            mAty = aty;
            mMenu = aty.getLayoutInflater().inflate(R.layout.dialog_figure_verify, null);
            mPopupWindow = new PopupWindow(mMenu, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            mPopupWindow.setTouchable(true);
            // Outside touches close the popup; a background drawable is set, even one with a null
            // bitmap, because older PopupWindow versions handle outside touches only when one is
            // present.
            mPopupWindow.setOutsideTouchable(true);
            mPopupWindow.setBackgroundDrawable(new BitmapDrawable(aty.getResources(), (Bitmap) null));
            mPopupWindow.setAnimationStyle(R.style.bottom_menu_anim);
            mIvFigure = (ImageView) mMenu.findViewById(R.id.iv_figure);
            mIvIcon = (ImageView) mMenu.findViewById(R.id.iv_icon);
            mTvTitle = (TextView) mMenu.findViewById(R.id.tv_title);
            mTvDesc = (TextView) mMenu.findViewById(R.id.tv_desc);
            mBtnConfirm = (TextView) mMenu.findViewById(R.id.btn_confirm);
            // Runs on every close path, whether button, outside touch or dismiss(): it restores
            // opacity first, then notifies the listener stored by the last show call.
            mPopupWindow.setOnDismissListener(() -> {
                darkenBackground(1f);
                if (mOnDismissListener != null) {
                    mOnDismissListener.onDismiss();
                }
            });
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

        public boolean isShowing() {
            return mPopupWindow.isShowing();
        }

        /**
         * Restores opacity even if the popup was not showing; when it was, the dismiss listener
         * restores it as well.
         */
        public void dismiss() {
            if (mPopupWindow.isShowing()) {
                mPopupWindow.dismiss();
            }
            darkenBackground(1f);
        }

        /**
         * Approved state: the button just closes the popup, and no close listener is kept.
         */
        public void showFigureVerifyAccept() {
            darkenBackground(0.4f);
            UIUtils.setText(mTvTitle, "谢谢!");
            UIUtils.setText(mTvDesc, "你更新的个人信息已经通过审核\n可以继续使用Uki啦~");
            UIUtils.setText(mBtnConfirm, "好的");
            mIvIcon.setImageResource(R.mipmap.ic_verify_success);
            // The account's stored photo URL is loaded with both size arguments set to the pt75dp
            // dimension.
            GlideUtils.load(mAty, AccountManager.getKeyPhotoUrl(mAty), mIvFigure, (int) Utils.getDimens(mAty, R.dimen.pt75dp), (int) Utils.getDimens(mAty, R.dimen.pt75dp));
            // Calls PopupWindow.dismiss directly; the dismiss listener still restores opacity.
            mBtnConfirm.setOnClickListener(view -> {
                mPopupWindow.dismiss();
            });
            mOnDismissListener = null;
            mPopupWindow.showAtLocation(mMenu, Gravity.CENTER, 0, 0);
        }

        /**
         * Rejected state: the description is HTML with a red warning phrase, and the button runs
         * the caller's onConfirm before closing.
         */
        public void showFigureVerifyReject(@NotNull final OnConfirmListener listener) {
            darkenBackground(0.4f);
            UIUtils.setText(mTvTitle, "请更换真实头像!");
            String str = "由于头像不真实，你被\"屏蔽\"了" +
                    "<br /><font color='#FF6C6C'>无法得到配对</font>哦! 快去换个新头像吧~";
            UIUtils.setTextFromHtml(mTvDesc, str);
            UIUtils.setText(mBtnConfirm, "更换头像");
            mIvIcon.setImageResource(R.mipmap.ic_verify_reject);
            GlideUtils.load(mAty, AccountManager.getKeyPhotoUrl(mAty), mIvFigure, (int) Utils.getDimens(mAty, R.dimen.pt75dp), (int) Utils.getDimens(mAty, R.dimen.pt75dp));
            // Cleared so that a listener left by an earlier showFigureVerifying call does not fire
            // when this popup closes.
            mOnDismissListener = null;
            mBtnConfirm.setOnClickListener(view -> {
                listener.onConfirm();
                mPopupWindow.dismiss();
            });
            mPopupWindow.showAtLocation(mMenu, Gravity.CENTER, 0, 0);
        }

        /**
         * Pending-review state, the only one that keeps a close listener; it runs on any close,
         * not just the button.
         */
        public void showFigureVerifying(@NotNull OnDismissListener listener) {
            darkenBackground(0.4f);
            UIUtils.setText(mTvTitle, "新头像已提交人工审核!");
            UIUtils.setText(mTvDesc, "审核结果将通过Uki小助手通知\n你，请注意查收哦！");
            UIUtils.setText(mBtnConfirm, "我知道了");
            mIvIcon.setImageResource(R.mipmap.ic_verifying);
            // Goes through dismiss(), so opacity is restored both there and in the dismiss
            // listener.
            mBtnConfirm.setOnClickListener(view -> {
                this.dismiss();
            });
            mOnDismissListener = listener;
            GlideUtils.load(mAty, AccountManager.getKeyPhotoUrl(mAty), mIvFigure, (int) Utils.getDimens(mAty, R.dimen.pt75dp), (int) Utils.getDimens(mAty, R.dimen.pt75dp));
            mPopupWindow.showAtLocation(mMenu, Gravity.CENTER, 0, 0);
        }

        public interface OnConfirmListener {
            void onConfirm();
        }

        public interface OnDismissListener {
            void onDismiss();
        }
    }

    /**
     * Centered progress popup for an APK download; updateProgress moves the bar and label, and
     * downLoadSuccess turns the label into an install button.
     */
    public static class DownloadProgressDialog {

        private View mMenu;
        private PopupWindow mPopupWindow;
        private Activity mAty;
        private ProgressBar mProgressBar;
        private TextView mTvProgress;

        public DownloadProgressDialog(Activity aty) {
            mAty = aty;
            mMenu = aty.getLayoutInflater().inflate(R.layout.download_progress_dialog, null);
            // Not focusable and, below, not outside-touchable, so outside touches do not close it
            // and closing is left to dismiss().
            mPopupWindow = new PopupWindow(mMenu, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
            mProgressBar = (ProgressBar) mMenu.findViewById(R.id.progressbar);
            mTvProgress = (TextView) mMenu.findViewById(R.id.tv_progress);
            TypefaceUtil.setTypeFace(aty, TypefaceUtil.MONTSERRAT_REGULAR, mTvProgress);
            mPopupWindow.setTouchable(true);
            mPopupWindow.setOutsideTouchable(false);
            mPopupWindow.setBackgroundDrawable(new BitmapDrawable(aty.getResources(), (Bitmap) null));
            mPopupWindow.setOnDismissListener(() -> darkenBackground(1f));
        }

        /**
         * Replaces the percentage with an install label; a later updateProgress call would
         * overwrite the label but keep this click listener.
         */
        public void downLoadSuccess(Activity aty, final Uri apkUri) {
            UIUtils.setText(mTvProgress, "安装");
            mTvProgress.setOnClickListener(view -> {
                Intent intent = new Intent();
                intent.setAction(android.content.Intent.ACTION_VIEW);
                intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
                // The read grant lets the package installer open apkUri when it is a content URI;
                // NEW_TASK starts the installer in its own task.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                aty.startActivity(intent);
            });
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
            if (mPopupWindow.isShowing()) {
                mPopupWindow.dismiss();
            }
        }

        /**
         * percent is used as given: 42 sets the bar to 42 and shows "42%"; the bar clamps to its
         * own range, but the text does not.
         */
        public void updateProgress(int percent) {
            mProgressBar.setProgress(percent);
            UIUtils.setText(mTvProgress, percent + "%");
        }

        /**
         * Dims before showing; the dismiss listener set in the constructor undoes it.
         */
        public void show() {
            darkenBackground(0.4f);
            mPopupWindow.showAtLocation(mMenu, Gravity.CENTER, 0, 0);
        }
    }

    /**
     * Centered update prompt; the caller's listener handles the update button, and setContent
     * fills in the release notes and size.
     */
    public static class UpdateDialog {

        private View mMenu;
        private PopupWindow mPopupWindow;
        private Activity mAty;
        private TextView mTvDesc, mTvApkSize;
        private View mBtnUpdate;

        public UpdateDialog(Activity aty, View.OnClickListener listener) {
            mAty = aty;
            mMenu = aty.getLayoutInflater().inflate(R.layout.update_dialog, null);
            mBtnUpdate = mMenu.findViewById(R.id.btn_update);
            mTvDesc = (TextView) mMenu.findViewById(R.id.tv_desc);
            mTvApkSize = (TextView) mMenu.findViewById(R.id.tv_apk_size);
            mBtnUpdate.setOnClickListener(listener);
            // Same setup as the download popup: not focusable and not closed by outside touches.
            mPopupWindow = new PopupWindow(mMenu, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
            mPopupWindow.setTouchable(true);
            mPopupWindow.setOutsideTouchable(false);
            mPopupWindow.setBackgroundDrawable(new BitmapDrawable(aty.getResources(), (Bitmap) null));
            mPopupWindow.setOnDismissListener(() -> darkenBackground(1f));
        }

        public void setContent(String strDesc, String apkSize) {
            // apkSize is wrapped in parentheses, so "12MB" shows as "(12MB)".
            UIUtils.setText(mTvApkSize, String.format("(%s)", apkSize));
            UIUtils.setText(mTvDesc, strDesc);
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
            if (mPopupWindow.isShowing()) {
                mPopupWindow.dismiss();
            }
        }

        public void show() {
            darkenBackground(0.4f);
            mPopupWindow.showAtLocation(mMenu, Gravity.CENTER, 0, 0);
        }
    }

    /**
     * Centered recording indicator with no dimming; its image must hold an AnimationDrawable,
     * which runs while the popup is shown.
     */
    public static class VoiceDialog {
        private View mMenu;
        private PopupWindow mPopupWindow;
        private Activity mAty;
        private TextView mTvTips;
        private ImageView mIv;

        public VoiceDialog(Activity aty) {
            mAty = aty;
            mMenu = aty.getLayoutInflater().inflate(R.layout.voice_dialog, null);
            mTvTips = (TextView) mMenu.findViewById(R.id.tv_tips);
            mIv = (ImageView) mMenu.findViewById(R.id.iv_content);
            // No dismiss listener is set, so the animation is stopped only by dismiss() or
            // stopAnimation().
            mPopupWindow = new PopupWindow(mMenu, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            mPopupWindow.setBackgroundDrawable(new BitmapDrawable(aty.getResources(), (Bitmap) null));
        }

        public void setTips(String str) {
            UIUtils.setText(mTvTips, str);
        }

        /**
         * Casts the image's current drawable; any other drawable type throws ClassCastException.
         */
        public void startAnimation() {
            AnimationDrawable animation = (AnimationDrawable) mIv.getDrawable();
            animation.start();
        }

        public void stopAnimation() {
            AnimationDrawable animation = (AnimationDrawable) mIv.getDrawable();
            animation.stop();
            // Rewinds to the first frame, so the next show plays from the start.
            animation.selectDrawable(0);
        }

        /**
         * Stops the animation even when the popup is already hidden.
         */
        public void dismiss() {
            stopAnimation();
            if (mPopupWindow.isShowing()) {
                mPopupWindow.dismiss();
            }
        }

        /**
         * Starts the animation before the popup appears.
         */
        public void show() {
            startAnimation();
            mPopupWindow.showAtLocation(mMenu, Gravity.CENTER, 0, 0);
        }
    }

    /**
     * Centered popup for the daily match limit; the caller sets the countdown text and picks a
     * mode: one with a share button, or one with the button hidden and a longer message.
     */
    public static class MatchLimitDialog {
        private View mMenu;
        private PopupWindow mPopupWindow;
        private Activity mAty;
        private TextView mTvConfirm;
        private TextView mTvTime;
        private TextView mTvDesc;

        public MatchLimitDialog(Activity aty, View.OnClickListener listener) {
            mAty = aty;
            mMenu = aty.getLayoutInflater().inflate(R.layout.match_limit_dialog, null);
            mTvConfirm = (TextView) mMenu.findViewById(R.id.btn_confirm);
            mTvTime = (TextView) mMenu.findViewById(R.id.tv_time);
            mTvDesc = (TextView) mMenu.findViewById(R.id.tv_desc);
            mTvConfirm.setOnClickListener(listener);
            // Focusable and outside-touchable, so an outside touch closes it and the dismiss
            // listener restores opacity.
            mPopupWindow = new PopupWindow(mMenu, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            mPopupWindow.setTouchable(true);
            mPopupWindow.setAnimationStyle(R.style.bottom_menu_anim);
            mPopupWindow.setOutsideTouchable(true);
            mPopupWindow.setBackgroundDrawable(new BitmapDrawable(aty.getResources(), (Bitmap) null));
            mPopupWindow.setOnDismissListener(() -> darkenBackground(1f));
            TypefaceUtil.setTypeFace(aty, TypefaceUtil.MONTSERRAT_REGULAR, mTvTime);
        }

        /**
         * Sets the label once; nothing in this class updates it over time.
         */
        public void setTimeStr(String countDownTime) {
            UIUtils.setText(mTvTime, countDownTime);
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
            if (mPopupWindow.isShowing()) {
                mPopupWindow.dismiss();
            }
        }

        /**
         * The button label is set after showing; visibility is never reset to VISIBLE, so the
         * button stays hidden if showShared ran earlier on the same instance.
         */
        public void showNotShared() {
            darkenBackground(0.4f);
            mPopupWindow.showAtLocation(mMenu, Gravity.CENTER, 0, 0);
            UIUtils.setText(mTvConfirm, "分享");
        }

        public void showShared() {
            darkenBackground(0.4f);
            mPopupWindow.showAtLocation(mMenu, Gravity.CENTER, 0, 0);
            // Hides the share button and swaps in the used-up text; both changes persist on this
            // instance.
            mTvConfirm.setVisibility(View.GONE);
            mTvDesc.setText("抱歉，今日权限已全部用完\n倒计时结束后会再次开启\n先去和匹配成功的Ta们聊聊天吧~");
        }
    }

    /**
     * Centered confirmation popup on a shared layout; the confirm button only runs the caller's
     * listener, so closing is left to that listener, an outside touch or dismiss().
     */
    public static class DematchDialog {
        private View mMenu;
        private PopupWindow mPopupWindow;
        private Activity mAty;
        private TextView mTvConfirm;

        public DematchDialog(Activity aty, View.OnClickListener listener) {
            mAty = aty;
            mMenu = aty.getLayoutInflater().inflate(R.layout.center_dialog, null);
            mTvConfirm = (TextView) mMenu.findViewById(R.id.btn_confirm);
            mTvConfirm.setOnClickListener(listener);
            // Focusable and outside-touchable; every close path goes through the dismiss listener,
            // which restores opacity.
            mPopupWindow = new PopupWindow(mMenu, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            mPopupWindow.setTouchable(true);
            mPopupWindow.setOutsideTouchable(true);
            mPopupWindow.setBackgroundDrawable(new BitmapDrawable(aty.getResources(), (Bitmap) null));
            mPopupWindow.setOnDismissListener(() -> darkenBackground(1f));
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
            if (mPopupWindow.isShowing()) {
                mPopupWindow.dismiss();
            }
        }

        /**
         * Dims first, then shows the popup centered.
         */
        public void show() {
            darkenBackground(0.4f);
            mPopupWindow.showAtLocation(mMenu, Gravity.CENTER, 0, 0);
        }
    }
}
