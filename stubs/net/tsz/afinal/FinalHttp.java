// Replacement for afinal's FinalHttp (the afinal library is not served by any registry reached here):
// a real HTTP request on a worker thread, its outcome handed to the callback on the main thread.
package net.tsz.afinal;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

public class FinalHttp {
    private static final String BOUNDARY = "----FinalHttpBoundary";
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /** A form POST of the params; multipart when a file part was put. */
    public void postXsData(String url, AjaxParams params, AjaxCallBack<String> callBack) {
        send("POST", url, params, callBack);
    }

    /** A GET with the params as the query. */
    public void getXsDate(String url, AjaxParams params, AjaxCallBack<String> callBack) {
        send("GET", url, params, callBack);
    }

    private void send(final String method, final String url, final AjaxParams params,
            final AjaxCallBack<String> callBack) {
        callBack.onStart();
        // A new thread per request here, while afinal runs its requests on a shared thread pool.
        new Thread(new Runnable() {
            public void run() {
                try {
                    final String body = request(method, url, params);
                    mainHandler.post(new Runnable() {
                        public void run() {
                            callBack.onSuccess(body);
                        }
                    });
                } catch (final HttpFailure e) {
                    mainHandler.post(new Runnable() {
                        public void run() {
                            callBack.onFailure(e, e.status, e.getMessage());
                        }
                    });
                } catch (final IOException e) {
                    mainHandler.post(new Runnable() {
                        public void run() {
                            callBack.onFailure(e, 0, e.toString());
                        }
                    });
                }
            }
        }).start();
    }

    private static class HttpFailure extends IOException {
        final int status;

        HttpFailure(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    private static String request(String method, String url, AjaxParams params) throws IOException {
        boolean multipart = !params.fileParams.isEmpty();
        String form = formEncode(params.urlParams);
        if ("GET".equals(method) && form.length() > 0) {
            url = url + (url.contains("?") ? "&" : "?") + form;
        }
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(10000);
        conn.setReadTimeout(30000);
        conn.setRequestMethod(method);
        if ("POST".equals(method)) {
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", multipart ? "multipart/form-data; boundary=" + BOUNDARY
                    : "application/x-www-form-urlencoded; charset=UTF-8");
            OutputStream out = conn.getOutputStream();
            if (multipart) {
                writeMultipart(out, params);
            } else {
                out.write(form.getBytes("UTF-8"));
            }
            out.close();
        }
        int status = conn.getResponseCode();
        if (status >= 300) {
            throw new HttpFailure(status, conn.getResponseMessage());
        }
        return new String(readAll(conn.getInputStream()), "UTF-8");
    }

    private static String formEncode(Map<String, String> fields) throws IOException {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : fields.entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(e.getValue(), "UTF-8"));
        }
        return sb.toString();
    }

    private static void writeMultipart(OutputStream out, AjaxParams params) throws IOException {
        for (Map.Entry<String, String> e : params.urlParams.entrySet()) {
            out.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + e.getKey()
                    + "\"\r\n\r\n" + e.getValue() + "\r\n").getBytes("UTF-8"));
        }
        for (Map.Entry<String, AjaxParams.FileWrapper> e : params.fileParams.entrySet()) {
            AjaxParams.FileWrapper f = e.getValue();
            out.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + e.getKey()
                    + "\"; filename=\"" + f.fileName + "\"\r\nContent-Type: " + f.contentType + "\r\n\r\n")
                    .getBytes("UTF-8"));
            out.write(readAll(f.inputStream));
            out.write("\r\n".getBytes("UTF-8"));
        }
        out.write(("--" + BOUNDARY + "--\r\n").getBytes("UTF-8"));
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] b = new byte[8192];
        for (int n; (n = in.read(b)) > 0;) {
            buf.write(b, 0, n);
        }
        in.close();
        return buf.toByteArray();
    }
}
