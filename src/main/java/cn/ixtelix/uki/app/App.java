/*
 * Sets up the whole process once in onCreate: logging, the Realm database, the app-wide Dagger
 * component, and the chat, push, share and WeChat SDKs. The static instance and component are
 * exposed for code with no Context, such as Constants and the base activities and fragments.
 * Activity lifecycle callbacks keep an ordered list of live activities, with the most recently
 * created or resumed one last. getCurrentAty reads the end of that list, and exitApp finishes
 * every activity in it.
 */
package cn.ixtelix.uki.app;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import cn.ixtelix.uki.di.component.AppComponent;
import cn.ixtelix.uki.di.component.DaggerAppComponent;
import cn.ixtelix.uki.di.module.AppModule;

import cn.jpush.android.api.JPushInterface;
import cn.leancloud.chatkit.LCChatKit;
import cn.sharesdk.framework.ShareSDK;

import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

/**
 * Application：初始化各SDK，提供全局组件，并跟踪已打开的Activity
 */
public class App extends Application {
    public static final String WX_APP_ID = "YOUR_WECHAT_APP_ID";
    private static final String LC_APP_ID = "YOUR_LEANCLOUD_APP_ID";
    private static final String LC_APP_KEY = "YOUR_LEANCLOUD_APP_KEY";

    /**
     * Null until onCreate runs. It is set before any SDK setup, so code reached during that setup
     * can already call getInstance.
     */
    private static App instance;
    /**
     * Null until onCreate builds it. BaseActivity and BaseFragment read it each time they build
     * their own components.
     */
    private static AppComponent appComponent;

    private IWXAPI mWxApi;
    /**
     * Holds activities from creation to destruction. Resuming moves an activity to the end, so the
     * last element is the front one.
     */
    private final List<Activity> mActivities = new ArrayList<>();

    public static App getInstance() {
        return instance;
    }

    public static AppComponent getAppComponent() {
        return appComponent;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // Clearing first means only the one AndroidLogAdapter prints, even if onCreate runs again
        // in the same process.
        Logger.clearLogAdapters();
        Logger.addLogAdapter(new AndroidLogAdapter());
        Realm.init(this);
        appComponent = DaggerAppComponent.builder().appModule(new AppModule(this)).build();
        LCChatKit.getInstance().init(this, LC_APP_ID, LC_APP_KEY);
        JPushInterface.init(this);
        ShareSDK.initSDK(this);
        // The API object is created and then registered with the same app id. getmWxApi hands out
        // this one instance.
        mWxApi = WXAPIFactory.createWXAPI(this, WX_APP_ID, true);
        mWxApi.registerApp(WX_APP_ID);
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                mActivities.add(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                // 最近回到前台的Activity排在最后
                mActivities.remove(activity);
                // Removing first keeps each activity in the list once: resuming A in [A, B] gives
                // [B, A].
                mActivities.add(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // Dropping destroyed activities means getCurrentAty and exitApp never reach a
                // finished activity.
                mActivities.remove(activity);
            }
        });
    }

    public IWXAPI getmWxApi() {
        return mWxApi;
    }

    /**
     * 当前显示的Activity，没有时为null
     */
    public Activity getCurrentAty() {
        // An activity that is created but not yet resumed is also appended on creation, so it
        // counts as current too.
        return mActivities.isEmpty() ? null : mActivities.get(mActivities.size() - 1);
    }

    /**
     * 关闭所有Activity，退出应用
     */
    public void exitApp() {
        // Loops over a copy, so removals made by onActivityDestroyed cannot disturb the iteration.
        for (Activity activity : new ArrayList<>(mActivities)) {
            activity.finish();
        }
        // Clearing right away makes getCurrentAty return null before the destroy callbacks arrive.
        mActivities.clear();
    }
}
