/*
 * Shared Rx helpers for the presenters: a transformer that subscribes upstream on the io scheduler
 * and delivers on the main thread, and a mapper from a failure to a status code.
 */
package cn.ixtelix.uki.model.net;

import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;

import retrofit2.HttpException;

/**
 * Rx线程切换与错误处理
 */
public class RxUtil {

    /**
     * 在io线程请求，在主线程处理结果
     */
    public static <T> ObservableTransformer<T, T> rxSchedulerHelper() {
        return observable -> observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 返回请求失败的HTTP状态码；超时或没有网络时为504
     */
    public static int handleError(Throwable throwable) {
        if (throwable instanceof HttpException) {
            // Retrofit's HttpException carries the server's status, so a 404 reply yields 404.
            return ((HttpException) throwable).code();
        }
        if (throwable instanceof IOException) {
            // Other I/O failures, such as no network or a timeout, map to 504; anything else maps
            // to 0.
            return 504;
        }
        return 0;
    }
}
