/*
 * Base for screens without a presenter. onCreate sets the layout, binds views and keeps the saved
 * state, then runs the toolbar and data hooks. initMap hands that kept state to a map view, and
 * the figure-verify dialog is created once on first use.
 */
package cn.ixtelix.uki.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import cn.ixtelix.uki.ui.activity.profile.EditMyProfileActivity;
import cn.ixtelix.uki.util.DialogUtils;

import com.amap.api.maps.MapView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * 无Presenter的activity基类
 */
public abstract class SimpleActivity extends AppCompatActivity {
    protected Activity mContext;
    private Unbinder mUnBinder;
    private DialogUtils.FigureVerifyDialog mFigureVerifyDialog;
    /**
     * The Bundle from onCreate, kept for initMap. It is null on a fresh start.
     */
    private Bundle mSavedInstanceState;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayout());
        mUnBinder = ButterKnife.bind(this);
        mContext = this;
        // Stored before the hooks run, so a subclass can call initMap from initEventAndData.
        mSavedInstanceState = savedInstanceState;
        initToolBar();
        initEventAndData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the view bindings made in onCreate.
        mUnBinder.unbind();
    }

    /**
     * 有地图的页面用保存的状态创建地图
     */
    protected void initMap(MapView mapView) {
        mapView.onCreate(mSavedInstanceState);
    }

    public void showFigureVerifyAccept() {
        getFigureVerifyDialog().showFigureVerifyAccept();
    }

    public void showFigureVerifyReject() {
        // The rejection dialog's action opens the profile editing screen.
        getFigureVerifyDialog().showFigureVerifyReject(
                () -> startActivity(new Intent(mContext, EditMyProfileActivity.class)));
    }

    private DialogUtils.FigureVerifyDialog getFigureVerifyDialog() {
        if (mFigureVerifyDialog == null) {
            mFigureVerifyDialog = new DialogUtils.FigureVerifyDialog(this);
        }
        return mFigureVerifyDialog;
    }

    protected abstract int getLayout();

    protected abstract void initToolBar();

    protected abstract void initEventAndData();
}
