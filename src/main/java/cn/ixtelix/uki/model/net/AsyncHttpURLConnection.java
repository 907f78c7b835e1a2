/*
 * Sends one HTTP request on a new background thread and reports a single outcome to the
 * AsyncHttpEvents callback on the main thread. send starts the thread. sendHttpMessage opens the
 * connection, writes the optional body and requires status 200. It then reads the whole response
 * as UTF-8 text. Any exception, a timeout included, becomes onHttpError with the method, URL and
 * exception message.
 */
package cn.ixtelix.uki.model.net;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 在后台线程发送HTTP请求，在主线程回调结果
 */
public class AsyncHttpURLConnection {
    private final String method;
    private final String url;
    private final String message;
    private final AsyncHttpEvents events;

    public interface AsyncHttpEvents {
        void onHttpError(String errorMessage);

        void onHttpComplete(String response);
    }

    public AsyncHttpURLConnection(String method, String url, String message, AsyncHttpEvents events) {
        this.method = method;
        this.url = url;
        this.message = message;
        this.events = events;
    }

    public void send() {
        // Each call starts a new thread, so calling send twice sends the request twice.
        new Thread(this::sendHttpMessage).start();
    }

    private void sendHttpMessage() {
        // Bound to the main looper, so both callbacks run on the UI thread whichever thread sent
        // the request.
        Handler handler = new Handler(Looper.getMainLooper());
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod(method);
            // Waits up to 10 s to connect and 20 s for each read before throwing into the catch
            // below.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(20000);
            // A body is written only for a non-empty message; null or "" sends none.
            if (message != null && !message.isEmpty()) {
                connection.setDoOutput(true);
                OutputStream out = connection.getOutputStream();
                out.write(message.getBytes("UTF-8"));
                out.close();
            }
            int code = connection.getResponseCode();
            // Any other status, 201 or 204 included, is reported as an error carrying the code,
            // and the body is not read.
            if (code != HttpURLConnection.HTTP_OK) {
                connection.disconnect();
                handler.post(() -> events.onHttpError("Non-200 response to " + method + " to URL: " + url + " : " + code));
                return;
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                bytes.write(buffer, 0, n);
            }
            in.close();
            connection.disconnect();
            // Decoded only after all bytes are collected, so a multi-byte character split across
            // two 4096-byte chunks still comes out whole.
            String response = bytes.toString("UTF-8");
            handler.post(() -> events.onHttpComplete(response));
        } catch (Exception e) {
            handler.post(() -> events.onHttpError("HTTP " + method + " to " + url + " error: " + e.getMessage()));
        }
    }
}
