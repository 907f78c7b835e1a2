// Stand-in for ShareSDK's cn.sharesdk.framework.Platform (ShareSDK is not served here). Sharing
// hands title, text and URL to Android's own share chooser; signing in is left to the platforms
// that offer it (QQ).
package cn.sharesdk.framework;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

public abstract class Platform {
    public static final int ACTION_AUTHORIZING = 1;
    public static final int ACTION_SHARE = 9;

    public static final int SHARE_TEXT = 1;
    public static final int SHARE_IMAGE = 2;
    public static final int SHARE_WEBPAGE = 4;

    private final Context mContext;
    private final PlatformDb mDb = new PlatformDb();
    private PlatformActionListener mListener;

    protected Platform(Context context) {
        mContext = context;
    }

    public abstract String getName();

    /**
     * The user id this platform signs in as, or null when it cannot sign in.
     */
    protected String signInUserId() {
        return null;
    }

    public Context getContext() {
        return mContext;
    }

    public PlatformDb getDb() {
        return mDb;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        mListener = listener;
    }

    /**
     * Opens the share chooser with the title as subject and the text followed by the URL as body,
     * then reports onComplete on the main thread.
     */
    public void share(ShareParams params) {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_SUBJECT, params.title);
        String url = params.url != null ? params.url : params.titleUrl;
        String body = params.text == null ? "" : params.text;
        if (url != null) {
            body = body.isEmpty() ? url : body + "\n" + url;
        }
        send.putExtra(Intent.EXTRA_TEXT, body);
        Intent chooser = Intent.createChooser(send, params.title);
        if (!(mContext instanceof Activity)) {
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            mContext.startActivity(chooser);
        } catch (RuntimeException e) {
            onMainThread(() -> mListener.onError(this, ACTION_SHARE, e));
            return;
        }
        onMainThread(() -> mListener.onComplete(this, ACTION_SHARE, new HashMap<>()));
    }

    /**
     * Signs in as signInUserId() and answers on the main thread: onComplete with getDb() holding
     * the user id, onError when there is none.
     */
    public void authorize() {
        // ShareSDK shows the platform's own login page. Here no page shows, and the result depends
        // on signInUserId() alone.
        String userId = signInUserId();
        if (userId == null) {
            onMainThread(() -> mListener.onError(this, ACTION_AUTHORIZING,
                    new IllegalStateException(getName() + ": no account to sign in with")));
            return;
        }
        mDb.setUserId(userId);
        onMainThread(() -> mListener.onComplete(this, ACTION_AUTHORIZING, new HashMap<>()));
    }

    private void onMainThread(Runnable runnable) {
        if (mListener != null) {
            new Handler(Looper.getMainLooper()).post(runnable);
        }
    }

    /**
     * The chooser carries text only, so the image URL and share type are kept but not sent.
     */
    public static class ShareParams {
        private String title;
        private String text;
        private String url;
        private String titleUrl;
        private String imageUrl;
        private int shareType;

        public void setTitle(String title) {
            this.title = title;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setTitleUrl(String titleUrl) {
            this.titleUrl = titleUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public void setShareType(int shareType) {
            this.shareType = shareType;
        }
    }
}
