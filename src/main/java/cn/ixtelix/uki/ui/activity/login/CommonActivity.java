/*
 * Shows a web page inside the app with its own toolbar and progress bar, choosing what to load
 * from the TYPE extra. The agreement type loads a bundled HTML asset under a fixed title. The
 * match type takes both its title and its address from the TITLE and URL extras. initDataAndViews
 * sets the title, installs the web clients and only then starts the load.
 */
package cn.ixtelix.uki.ui.activity.login;

import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.ixtelix.uki.R;
import cn.ixtelix.uki.base.BaseActivity;
import cn.ixtelix.uki.presenter.CommonPresenter;
import cn.ixtelix.uki.util.SystemBarHelper;

/**
 * 文件描述：用户协议/帮助说明
 */

public class CommonActivity extends BaseActivity<CommonPresenter>{
    /**
     * This URL form makes WebView read the page from the app's packaged assets rather than from
     * the network; the constant is public so other screens can use it.
     */
    public static final String URL_AGREEMENT = "file:///android_asset/agreement.html";
    private static final String URL_TRAIN = "http://help.example/docs/train_explain.html";
    private static final String URL_MATCH = "http://help.example/docs/match_explain.html";
    private static final String URL_TASK = "http://help.example/docs/task_explain.html";
    private static final String URL_SKILL = "http://help.example/docs/project6/index.html";

    @BindView(R.id.webView)
    WebView mWebView;
    @BindView(R.id.progressBar)
    ProgressBar mProgressBar;
    @BindView(R.id.tv_toolbar_title)
    TextView mTvToolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.btn_back)
    ImageView mBtnBack;

    /**
     * These are the values for the TYPE extra; when the extra is missing, the screen falls back to
     * TYPE_AGREEMENT.
     */
    public static final int TYPE_AGREEMENT = 0;
    public static final int TYPE_MATCH = 1;
    public static final int TYPE_TASK = 2;
    public static final int TYPE_TRAIN = 3;
    public static final int TYPE_SKILL = 4;
    private int mType = TYPE_AGREEMENT;
    private boolean isCommon = false;

    @Override
    public void initToolBar() {
        setSupportActionBar(mToolbar);
        ActionBar supportActionBar = getSupportActionBar();
        // The action bar is null when the theme supplies none. When it exists, the up arrow stays
        // off because the bound back image handles leaving the screen.
        if (supportActionBar!=null)
            supportActionBar.setDisplayHomeAsUpEnabled(false);
        /*修改状态栏文字颜色为暗色*/
        SystemBarHelper.immersiveStatusBar(this);
        SystemBarHelper.setStatusBarDarkMode(this);
        mBtnBack.setImageResource(R.mipmap.ic_back_login);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_common;
    }

    @Override
    protected void initInject() {
        getActivityComponent().inject(this);
    }

    @OnClick(R.id.btn_back)
    public void back() {
        finish();
    }

    @Override
    protected void initDataAndViews() {
        mType  = getIntent().getIntExtra("TYPE",TYPE_AGREEMENT);
        isCommon = getIntent().getBooleanExtra("COMMON",false);
        // Only the agreement and match types set a title here; the other types keep whatever text
        // the layout gives the title view.
        switch (mType) {
            case TYPE_AGREEMENT:
                mTvToolbarTitle.setText("用户协议");
                break;
            case TYPE_MATCH:
                mTvToolbarTitle.setText(getIntent().getStringExtra("TITLE"));
                break;
            case TYPE_TASK:
                break;
            case TYPE_TRAIN:
                break;
            case TYPE_SKILL:
                break;
        }
        // The Chrome client feeds load progress, from 0 to 100, into the bar.
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                mProgressBar.setProgress(newProgress);
                // At 100 the bar waits 300 ms, then fades to alpha 0; a later load shows it again.
                if (newProgress == 100) {
                    mProgressBar.animate().alpha(0f).setStartDelay(300).start();
                } else {
                    mProgressBar.setAlpha(1f);
                }
            }

        });
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // This sets the Toolbar's own title to the page title; the separate title TextView
                // keeps the text set earlier.
                mToolbar.setTitle(view.getTitle());
            }
        });
        // The clients are installed before this load starts, so its progress and finish callbacks
        // are not missed.
        switch (mType) {
            case TYPE_AGREEMENT:
                loadUrl(URL_AGREEMENT);
                break;
            case TYPE_MATCH:
                loadUrl(getIntent().getStringExtra("URL"));
                break;
            case TYPE_TASK:
                break;
            case TYPE_TRAIN:
                break;
            case TYPE_SKILL:
                break;
        }
    }

    /**
     * Every load on this screen, including followed links, passes through here, so a subclass can
     * change how pages are opened.
     */
    protected void loadUrl(String url) {
        mWebView.loadUrl(url);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
