// Stand-in for loopj android-async-http AsyncHttpClient: own client over HttpURLConnection.
package com.loopj.android.http;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpHost;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.message.BasicHeader;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpParams;

public class AsyncHttpClient {

    private static final int TIMEOUT = 10 * 1000;
    private static final String PROXY_PARAM = "http.route.default-proxy";

    /** What getHttpClient() hands out: only the parameters are kept. */
    public static class Client {
        private final HttpParams params = new BasicHttpParams();

        public HttpParams getParams() {
            return params;
        }
    }

    private final Client client = new Client();
    private final Map<String, String> headers = new LinkedHashMap<String, String>();
    private final Map<Context, List<RequestHandle>> requestMap = new WeakHashMap<Context, List<RequestHandle>>();
    /**
     * Callbacks always run on the main thread, where loopj runs them on the looper of the thread
     * that created the response handler.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final ExecutorService pool = Executors.newCachedThreadPool(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "async-http");
            t.setDaemon(true);
            return t;
        }
    });
    private String userAgent;

    public AsyncHttpClient() {
    }

    /** The ports only choose the default http/https ports, which the URL already gives. */
    public AsyncHttpClient(boolean fixNoHttpResponseException, int httpPort, int httpsPort) {
        // The fixNoHttpResponseException flag is ignored here; in loopj a true value swaps in a
        // different HTTPS socket factory.
        this();
    }

    public Client getHttpClient() {
        return client;
    }

    /** A later value for the same name replaces the earlier one. */
    public void addHeader(String header, String value) {
        synchronized (headers) {
            headers.put(header, value);
        }
    }

    public void setUserAgent(String userAgent) {
        this.userAgent = userAgent;
    }

    /** Cancels the requests sent with that context. */
    public void cancelRequests(Context context, boolean mayInterruptIfRunning) {
        List<RequestHandle> list;
        synchronized (requestMap) {
            list = requestMap.remove(context);
        }
        if (list != null) {
            for (RequestHandle handle : list) {
                handle.cancel(mayInterruptIfRunning);
            }
        }
    }

    public RequestHandle get(String url, AsyncHttpResponseHandler handler) {
        return send(null, "GET", url, null, null, handler);
    }

    public RequestHandle post(String url, AsyncHttpResponseHandler handler) {
        return send(null, "POST", url, null, null, handler);
    }

    public RequestHandle put(String url, AsyncHttpResponseHandler handler) {
        return send(null, "PUT", url, null, null, handler);
    }

    /** The params go into the query string. */
    public RequestHandle get(String url, RequestParams params, AsyncHttpResponseHandler handler) {
        return send(null, "GET", withQuery(url, params), null, null, handler);
    }

    /** Form body, or multipart when a file was put. */
    public RequestHandle post(String url, RequestParams params, AsyncHttpResponseHandler handler) {
        return send(null, "POST", url, toEntity(params), null, handler);
    }

    public RequestHandle put(String url, RequestParams params, AsyncHttpResponseHandler handler) {
        return send(null, "PUT", url, toEntity(params), null, handler);
    }

    public RequestHandle post(Context context, String url, HttpEntity entity, String contentType, AsyncHttpResponseHandler handler) {
        return send(context, "POST", url, entity, contentType, handler);
    }

    private static String withQuery(String url, RequestParams params) {
        if (params == null) {
            return url;
        }
        String query = params.encoded();
        if (query.length() == 0) {
            return url;
        }
        return url + (url.contains("?") ? "&" : "?") + query;
    }

    private static HttpEntity toEntity(RequestParams params) {
        if (params == null) {
            return null;
        }
        try {
            ByteArrayEntity entity;
            if (params.hasFiles()) {
                String boundary = "----" + UUID.randomUUID().toString().replace("-", "");
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                for (Map.Entry<String, String> e : params.strings.entrySet()) {
                    out.write(("--" + boundary + "\r\n"
                            + "Content-Disposition: form-data; name=\"" + e.getKey() + "\"\r\n"
                            + "Content-Type: text/plain; charset=UTF-8\r\n\r\n").getBytes("UTF-8"));
                    out.write(e.getValue().getBytes("UTF-8"));
                    out.write("\r\n".getBytes("UTF-8"));
                }
                for (Map.Entry<String, java.io.File> e : params.files.entrySet()) {
                    out.write(("--" + boundary + "\r\n"
                            + "Content-Disposition: form-data; name=\"" + e.getKey()
                            + "\"; filename=\"" + e.getValue().getName() + "\"\r\n"
                            + "Content-Type: application/octet-stream\r\n\r\n").getBytes("UTF-8"));
                    // Each file is read fully into memory before the request is sent, where loopj
                    // streams files while writing the body.
                    InputStream in = new FileInputStream(e.getValue());
                    try {
                        copy(in, out);
                    } finally {
                        in.close();
                    }
                    out.write("\r\n".getBytes("UTF-8"));
                }
                out.write(("--" + boundary + "--\r\n").getBytes("UTF-8"));
                entity = new ByteArrayEntity(out.toByteArray());
                entity.setContentType("multipart/form-data; boundary=" + boundary);
            } else {
                entity = new ByteArrayEntity(params.encoded().getBytes("UTF-8"));
                entity.setContentType("application/x-www-form-urlencoded; charset=UTF-8");
            }
            return entity;
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    private Proxy proxy() {
        Object value = client.getParams().getParameter(PROXY_PARAM);
        if (value instanceof HttpHost) {
            HttpHost host = (HttpHost) value;
            int port = host.getPort() < 0 ? 80 : host.getPort();
            return new Proxy(Proxy.Type.HTTP, new InetSocketAddress(host.getHostName(), port));
        }
        return null;
    }

    private RequestHandle send(Context context, final String method, final String url, HttpEntity entity,
                   final String contentType, final AsyncHttpResponseHandler handler) {
        final Map<String, String> requestHeaders;
        synchronized (headers) {
            requestHeaders = new LinkedHashMap<String, String>(headers);
        }
        if (userAgent != null) {
            requestHeaders.put("User-Agent", userAgent);
        }
        final HttpEntity body = entity == null && !"GET".equals(method)
                ? new ByteArrayEntity(new byte[0]) : entity;
        final Proxy proxy = proxy();
        final RequestHandle handle = new RequestHandle();
        if (context != null) {
            synchronized (requestMap) {
                List<RequestHandle> list = requestMap.get(context);
                if (list == null) {
                    list = new ArrayList<RequestHandle>();
                    requestMap.put(context, list);
                }
                list.add(handle);
            }
        }
        handle.future = pool.submit(new Runnable() {
            @Override
            public void run() {
                execute(handle, method, url, requestHeaders, body, contentType, proxy, handler);
            }
        });
        return handle;
    }

    private void execute(final RequestHandle handle, String method, String url, Map<String, String> requestHeaders,
                         HttpEntity body, String contentType, Proxy proxy, final AsyncHttpResponseHandler handler) {
        int status;
        Header[] responseHeaders;
        byte[] responseBody;
        String message;
        // A failed attempt is not retried, while loopj retries a failed request up to five times
        // by default.
        try {
            URL target = new URL(url.replace(" ", "%20"));
            HttpURLConnection conn = (HttpURLConnection) (proxy == null
                    ? target.openConnection() : target.openConnection(proxy));
            try {
                conn.setConnectTimeout(TIMEOUT);
                conn.setReadTimeout(TIMEOUT);
                conn.setRequestMethod(method);
                for (Map.Entry<String, String> e : requestHeaders.entrySet()) {
                    conn.setRequestProperty(e.getKey(), e.getValue());
                }
                if (body != null) {
                    String type = contentType;
                    if (type == null && body.getContentType() != null) {
                        type = body.getContentType().getValue();
                    }
                    if (type != null) {
                        conn.setRequestProperty("Content-Type", type);
                    }
                    conn.setDoOutput(true);
                    if (body.getContentLength() >= 0) {
                        conn.setFixedLengthStreamingMode(body.getContentLength());
                    }
                    OutputStream out = conn.getOutputStream();
                    body.writeTo(out);
                    out.close();
                }
                status = conn.getResponseCode();
                message = conn.getResponseMessage();
                List<Header> list = new ArrayList<Header>();
                for (Map.Entry<String, List<String>> e : conn.getHeaderFields().entrySet()) {
                    if (e.getKey() == null) {
                        continue;
                    }
                    for (String v : e.getValue()) {
                        list.add(new BasicHeader(e.getKey(), v));
                    }
                }
                responseHeaders = list.toArray(new Header[list.size()]);
                InputStream in = status >= 400 ? conn.getErrorStream() : conn.getInputStream();
                responseBody = null;
                if (in != null) {
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    try {
                        copy(in, out);
                    } finally {
                        in.close();
                    }
                    responseBody = out.toByteArray();
                }
            } finally {
                conn.disconnect();
            }
        } catch (final Exception e) {
            handle.finished = true;
            deliver(handle, new Runnable() {
                @Override
                public void run() {
                    handler.onFailure(0, null, null, e);
                }
            });
            return;
        }
        handle.finished = true;
        final int code = status;
        final Header[] hs = responseHeaders;
        final byte[] bytes = responseBody;
        if (code >= 300) {
            // The failure carries a plain IOException, where loopj passes an HttpResponseException
            // that holds the status code.
            final IOException error = new IOException(code + " " + message);
            deliver(handle, new Runnable() {
                @Override
                public void run() {
                    handler.onFailure(code, hs, bytes, error);
                }
            });
        } else {
            // Only onSuccess or onFailure is called; loopj also sends onStart before the request
            // and onFinish after it.
            deliver(handle, new Runnable() {
                @Override
                public void run() {
                    handler.onSuccess(code, hs, bytes);
                }
            });
        }
    }

    private void deliver(final RequestHandle handle, final Runnable callback) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!handle.cancelled) {
                    callback.run();
                }
            }
        });
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) != -1) {
            out.write(buf, 0, n);
        }
    }
}
