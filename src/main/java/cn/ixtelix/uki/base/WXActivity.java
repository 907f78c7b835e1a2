/*
 * Base for WeChat callback screens with no layout. It calls initDataAndViews once, right after
 * super.onCreate.
 */
package cn.ixtelix.uki.base;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * 微信回调activity基类：无界面，创建时处理回调
 */
public abstract class WXActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initDataAndViews();
    }

    protected abstract void initDataAndViews();
}
