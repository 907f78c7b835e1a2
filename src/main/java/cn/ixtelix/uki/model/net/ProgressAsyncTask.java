/*
 * Wraps a RestAsyncTask in a progress dialog. onPreExecute shows the dialog, onProgressUpdate
 * replaces its text with the first published string, and onPostExecute or onCancelled dismisses
 * it. Any dismissal runs a listener that cancels the task unless it is already cancelled, so
 * closing the dialog and cancelling the task go together.
 */
package cn.ixtelix.uki.model.net;

import android.content.Context;
import android.content.DialogInterface;

import com.afollestad.materialdialogs.MaterialDialog;

/**
 * 显示进度条, 关闭进度条时取消任务.
 */
public abstract class ProgressAsyncTask extends RestAsyncTask {

    private Context mContext;
    private String mProgressContent;
    private MaterialDialog mProgressDialog;

    public ProgressAsyncTask(Context context) {
        // Uses a fixed loading message when no content text is given.
        this(context, "载入中...");
    }

    public ProgressAsyncTask(Context context, String progressContent) {
        mContext = context;
        mProgressContent = progressContent;
    }

    @Override
    protected void onPreExecute() {
        // The dialog is indeterminate and not cancelable, so a back press or an outside tap cannot
        // close it; only a dismiss() call does.
        mProgressDialog = new MaterialDialog.Builder(mContext)
                .progress(true, 0)
                .content(mProgressContent)
                .cancelable(false)
                .dismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        // When onCancelled does the dismissing, the task is already cancelled, so
                        // this guard skips a second cancel.
                        if (!ProgressAsyncTask.this.isCancelled()) {
                            ProgressAsyncTask.this.cancel(true);
                        }
                    }
                })
                .show();
    }

    /**
     * 在主线程更新 ProgressDialog.
     * @param values 更新内容
     */
    @Override
    protected void onProgressUpdate(String... values) {
        super.onProgressUpdate(values);
        if (values.length > 0) {
            mProgressDialog.setContent(values[0]);
        }
    }

    /**
     * 在主线程中销毁 ProgressDialog.
     * @param status 任务执行结果
     */
    @Override
    protected void onPostExecute(Integer status) {
        super.onPostExecute(status);
        if (mProgressDialog.isShowing())
            mProgressDialog.dismiss();
    }

    /**
     * 在主线程中销毁 ProgressDialog.
     */
    @Override
    protected void onCancelled() {
        if (mProgressDialog.isShowing())
            mProgressDialog.dismiss();
    }

    /**
     * 获取 Context 对象.
     * @return Context 对象
     */
    public Context getContext(){
        return mContext;
    }
}
