// Stand-in for ShareSDK's cn.sharesdk.wechat.friends.Wechat (ShareSDK is not served here): shares through
// Android's share chooser like every platform here.
package cn.sharesdk.wechat.friends;

import android.content.Context;

import cn.sharesdk.framework.Platform;

public class Wechat extends Platform {
    public static final String NAME = "Wechat";

    public Wechat(Context context) {
        super(context);
    }

    @Override
    public String getName() {
        return NAME;
    }
}
