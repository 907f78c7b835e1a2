/*
 * App-wide Dagger component that serves the App, a RetrofitHelper and a RealmHelper from
 * AppModule. The builder must be given a module before build. Each provider is lazy and cached:
 * the module's method runs on the first get, and later gets return that same object.
 */
package cn.ixtelix.uki.di.component;

import cn.ixtelix.uki.app.App;
import cn.ixtelix.uki.di.module.AppModule;
import cn.ixtelix.uki.model.db.RealmHelper;
import cn.ixtelix.uki.model.net.RetrofitHelper;

import dagger.internal.Factory;
import dagger.internal.ScopedProvider;

import javax.inject.Provider;

/**
 * Each provider is scoped, so the component hands out one App, RetrofitHelper and RealmHelper.
 */
public final class DaggerAppComponent implements AppComponent {
  private Provider<App> provideApplicationContextProvider;

  private Provider<RetrofitHelper> provideRetrofitHelperProvider;

  private Provider<RealmHelper> provideRealmHelperProvider;

  private DaggerAppComponent(Builder builder) {
    assert builder != null;
    // Providers are only wired here; no module method runs until a getter is called.
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {

    // ScopedProvider calls the factory once and then caches the result. Example: two calls to
    // getRetrofitHelper build one RetrofitHelper and return it both times.
    this.provideApplicationContextProvider =
        ScopedProvider.create(
            new Factory<App>() {
              @Override
              public App get() {
                // Reads the builder's module at the first get, not when the component is built.
                return builder.appModule.provideApplicationContext();
              }
            });

    this.provideRetrofitHelperProvider =
        ScopedProvider.create(
            new Factory<RetrofitHelper>() {
              @Override
              public RetrofitHelper get() {
                return builder.appModule.provideRetrofitHelper();
              }
            });

    this.provideRealmHelperProvider =
        ScopedProvider.create(
            new Factory<RealmHelper>() {
              @Override
              public RealmHelper get() {
                return builder.appModule.provideRealmHelper();
              }
            });
  }

  @Override
  public App getContext() {
    // All three getters follow this cached path.
    return provideApplicationContextProvider.get();
  }

  @Override
  public RetrofitHelper getRetrofitHelper() {
    return provideRetrofitHelperProvider.get();
  }

  @Override
  public RealmHelper getRealmHelper() {
    return provideRealmHelperProvider.get();
  }

  public static final class Builder {
    private AppModule appModule;

    private Builder() {}

    public AppComponent build() {
      // Calling build without appModule fails here instead of at the first get.
      if (appModule == null) {
        throw new IllegalStateException("appModule must be set");
      }
      return new DaggerAppComponent(this);
    }

    public Builder appModule(AppModule appModule) {
      // A null module is rejected when it is set.
      if (appModule == null) {
        throw new NullPointerException("appModule");
      }
      this.appModule = appModule;
      return this;
    }
  }
}
