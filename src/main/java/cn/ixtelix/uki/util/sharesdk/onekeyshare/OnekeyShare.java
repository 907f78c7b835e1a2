package cn.ixtelix.uki.util.sharesdk.onekeyshare;

import android.app.AlertDialog;
import android.content.Context;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

/**
 * 一键分享：收集分享内容，show时交给ShareSDK对应平台分享；没有指定平台时先让用户选一个平台
 */
public class OnekeyShare {
    /**
     * PLATFORMS and PLATFORM_LABELS are parallel arrays: the dialog's index picks the name from
     * PLATFORMS, so both must keep the same order and length.
     */
    private static final String[] PLATFORMS = {Wechat.NAME, WechatMoments.NAME, SinaWeibo.NAME};
    private static final String[] PLATFORM_LABELS = {"微信好友", "微信朋友圈", "新浪微博"};

    private String mPlatform;
    private PlatformActionListener mCallback;
    private boolean mDisableSSO;
    private String mTitle;
    private String mTitleUrl;
    private String mText;
    private String mImageUrl;
    private String mUrl;
    private String mSite;
    private String mSiteUrl;

    public void setPlatform(String platform) {
        mPlatform = platform;
    }

    public void setCallback(PlatformActionListener callback) {
        mCallback = callback;
    }

    /**
     * Shares through the platform's web authorisation instead of its client app; the platforms
     * here never use a client app, so this only records the choice.
     */
    public void disableSSOWhenAuthorize() {
        mDisableSSO = true;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public void setTitleUrl(String titleUrl) {
        mTitleUrl = titleUrl;
    }

    public void setText(String text) {
        mText = text;
    }

    public void setImageUrl(String imageUrl) {
        mImageUrl = imageUrl;
    }

    public void setUrl(String url) {
        mUrl = url;
    }

    /**
     * Name and address of the site the content comes from; no platform here sends them on.
     */
    public void setSite(String site) {
        mSite = site;
    }

    public void setSiteUrl(String siteUrl) {
        mSiteUrl = siteUrl;
    }

    /**
     * Shares to the set platform, or first asks for one in a list dialog when none is set. The
     * result arrives through the callback.
     */
    public void show(Context context) {
        if (mPlatform != null) {
            share(mPlatform);
        } else {
            // Dismissing the dialog without a choice shares nothing, and the callback is never
            // called.
            new AlertDialog.Builder(context)
                    .setItems(PLATFORM_LABELS, (dialog, which) -> share(PLATFORMS[which]))
                    .show();
        }
    }

    private void share(String platformName) {
        Platform platform = ShareSDK.getPlatform(platformName);
        Platform.ShareParams params = new Platform.ShareParams();
        params.setTitle(mTitle);
        params.setTitleUrl(mTitleUrl);
        params.setText(mText);
        params.setImageUrl(mImageUrl);
        params.setUrl(mUrl);
        // Any non-null url makes this a webpage share; without one the share goes as text, even
        // when an image url is set.
        params.setShareType(mUrl != null ? Platform.SHARE_WEBPAGE : Platform.SHARE_TEXT);
        // The callback is set again on every share, so it follows the latest setCallback call.
        platform.setPlatformActionListener(mCallback);
        platform.share(params);
    }
}
