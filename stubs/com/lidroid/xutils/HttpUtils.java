// Small working replacement of xUtils 2's HttpUtils (not served): the request is made for real with
// java.net.HttpURLConnection on a background thread; the callback runs on the main thread.
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpUtils {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /**
     * Returns nothing here, whereas xUtils 2's send returns an HttpHandler through which the
     * caller can cancel the request.
     */
    public <T> void send(final HttpMethod method, final String url, final RequestParams params,
                         final RequestCallBack<T> callBack) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                int code = 0;
                try {
                    String body = params == null ? "" : params.encodedBody();
                    boolean post = method == HttpMethod.POST;
                    URL target = new URL(post || body.isEmpty() ? url : url + (url.contains("?") ? "&" : "?") + body);
                    HttpURLConnection connection = (HttpURLConnection) target.openConnection();
                    connection.setConnectTimeout(15000);
                    connection.setReadTimeout(15000);
                    connection.setRequestMethod(method.name());
                    if (post) {
                        connection.setDoOutput(true);
                        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                        OutputStream out = connection.getOutputStream();
                        out.write(body.getBytes("UTF-8"));
                        out.close();
                    }
                    code = connection.getResponseCode();
                    if (code >= 300) {
                        throw new HttpException(code, connection.getResponseMessage());
                    }
                    InputStream in = connection.getInputStream();
                    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        bytes.write(buffer, 0, n);
                    }
                    in.close();
                    @SuppressWarnings("unchecked")
                    final ResponseInfo<T> info = new ResponseInfo<T>((T) bytes.toString("UTF-8"), code);
                    MAIN.post(new Runnable() {
                        @Override
                        public void run() {
                            callBack.onSuccess(info);
                        }
                    });
                } catch (final Exception e) {
                    final HttpException error = e instanceof HttpException ? (HttpException) e : new HttpException(code, e.toString());
                    MAIN.post(new Runnable() {
                        @Override
                        public void run() {
                            callBack.onFailure(error, error.getMessage());
                        }
                    });
                }
            }
        }).start();
    }
}
