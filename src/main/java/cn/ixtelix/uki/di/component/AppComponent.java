/*
 * Application-wide singleton component built from AppModule. Its three provision methods are the
 * only AppModule bindings that dependent components such as ActivityComponent can see.
 */
package cn.ixtelix.uki.di.component;

import cn.ixtelix.uki.app.App;
import cn.ixtelix.uki.di.ContextLife;
import cn.ixtelix.uki.di.module.AppModule;
import cn.ixtelix.uki.model.db.RealmHelper;
import cn.ixtelix.uki.model.net.RetrofitHelper;

import dagger.Component;

import javax.inject.Singleton;

@Singleton
@Component(modules = AppModule.class)
public interface AppComponent {
    @ContextLife("Application")
    App getContext();  // 提供App的Context

    RetrofitHelper getRetrofitHelper(); // 提供http的帮助类

    RealmHelper getRealmHelper(); // 提供数据库帮助类

}
