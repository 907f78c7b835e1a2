/*
 * Shows a web page with a toolbar title, both read from the launching intent's extras. The back
 * button closes the screen. The layout is shared with other pages.
 */
package cn.ixtelix.uki.ui.activity.profile;

import android.webkit.WebView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.ixtelix.uki.R;
import cn.ixtelix.uki.base.SimpleActivity;
import cn.ixtelix.uki.util.SystemBarHelper;

/**
 * 文件描述：文章H5页面，显示"URL"，标题取"TITLE"（与用户协议页同一布局）
 */
public class ArticleH5Activity extends SimpleActivity {

    @BindView(R.id.webView)
    WebView mWebView;
    @BindView(R.id.tv_toolbar_title)
    TextView mTvToolbarTitle;

    @Override
    protected int getLayout() {
        return R.layout.activity_common;
    }

    @Override
    protected void initToolBar() {
        /*修改状态栏文字颜色为暗色*/
        SystemBarHelper.immersiveStatusBar(this);
        SystemBarHelper.setStatusBarDarkMode(this);
    }

    @OnClick(R.id.btn_back)
    public void back() {
        finish();
    }

    @Override
    protected void initEventAndData() {
        // Both extras are read once, when the screen's data is first set up. Changing the intent
        // later has no effect.
        mTvToolbarTitle.setText(getIntent().getStringExtra("TITLE"));
        mWebView.loadUrl(getIntent().getStringExtra("URL"));
    }
}
