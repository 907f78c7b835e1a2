package cn.ixtelix.uki.model.net;

import android.os.AsyncTask;

/**
 * 利用 AsyncTask 在 doInBackground 中进行 RESTful 操作.
 * 本类继承于 AsyncTask, 可进行进度更新, 结果传递的处理.
 */
public abstract class RestAsyncTask extends AsyncTask<Void, String, Integer> {

    /**
     * 在主线程中回调任务结果.
     * @param status 任务执行结果
     */
    @Override
    protected void onPostExecute(Integer status) {
        // Subclasses take the result here; onCancelled runs only for a cancelled task.
    }

    /**
     * 在副线程中执行请求任务.
     * @param params 请求参数
     * @return 任务执行结果
     */
    @Override
    abstract protected Integer doInBackground(Void... params);
}
