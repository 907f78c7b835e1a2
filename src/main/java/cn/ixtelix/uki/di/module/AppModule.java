/*
 * Module for app-wide objects: the App itself, a RetrofitHelper and a RealmHelper, each marked
 * @Singleton.
 */
package cn.ixtelix.uki.di.module;

import cn.ixtelix.uki.app.App;
import cn.ixtelix.uki.di.ContextLife;
import cn.ixtelix.uki.model.db.RealmHelper;
import cn.ixtelix.uki.model.net.RetrofitHelper;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module
public class AppModule {
    private final App application;

    public AppModule(App application) {
        this.application = application;
    }

    @Provides
    @Singleton
    @ContextLife("Application")
    public App provideApplicationContext() {
        // Always the App passed to the constructor.
        return application;
    }

    @Provides
    @Singleton
    public RetrofitHelper provideRetrofitHelper() {
        // Builds a new helper on each call. There is one per component only because the component
        // caches the first result.
        return new RetrofitHelper();
    }

    @Provides
    @Singleton
    public RealmHelper provideRealmHelper() {
        return new RealmHelper();
    }
}
