/*
 * Runs blocking OkHttp calls on OkGo's shared client and hands the results out as Observables.
 * requestWithParams wraps fetch and parse in one callable, which runs on the io scheduler and
 * delivers on the Android main thread. fetch builds the request and tries it up to retry count
 * plus one times. Each successful body goes into a process-wide map. When every try fails, fetch
 * may answer from that map, depending on OkGo's cache mode and cache time. parse then returns the
 * raw text for String, or else a Gson object, and turns a BaseResponse with a non-zero error into
 * an exception.
 */
package com.evtevia.shopassistant.api;

import com.easy.module.net.BaseResponse;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.HttpMethod;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 网络请求工具：用OkGo的客户端发起请求，并把结果转成Observable
 */
public class RxUtils {

    /**
     * One Gson instance is shared by every parse call.
     */
    private static final Gson GSON = new Gson();

    /**
     * The last successful body of each request, keyed by method, URL and params.
     */
    private static final Map<String, CachedBody> CACHE = new ConcurrentHashMap<>();

    /**
     * Same as requestWithParams with an empty param map, so GET URLs get no added query.
     */
    public static <T> Observable<T> request(HttpMethod method, String url, Class<T> clazz) {
        return requestWithParams(method, url, clazz, new HashMap<>());
    }

    public static <T> Observable<T> requestWithParams(HttpMethod method, String url, Class<T> clazz, Map<String, String> params) {
        // fromCallable defers the work until subscription, so each subscribe sends new requests.
        // Any exception from fetch or parse reaches the observer's onError.
        return Observable.fromCallable(() -> parse(fetch(method, url, params), clazz))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Runs the request, retrying network failures OkGo's retry count times, and falls back to the
     * cached body when the cache mode allows it.
     */
    private static String fetch(HttpMethod method, String url, Map<String, String> params) throws IOException {
        OkGo okGo = OkGo.getInstance();
        Request request = buildRequest(method, url, params);
        // TreeMap sorts the params so the key does not depend on map order; params {b=2, a=1}
        // appear as {a=1, b=2}, and any change in a param value gives a separate cache entry.
        String key = method + " " + url + " " + new TreeMap<>(params);
        IOException failure = null;
        // With a retry count of 3 the loop runs for i = 0 to 3, which is four attempts;
        // NetworkFailureTest counts four requests for each call that keeps failing.
        for (int i = 0; i <= okGo.getRetryCount(); i++) {
            // try-with-resources closes each response, failed ones included, before the next
            // attempt is made.
            try (Response response = okGo.getOkHttpClient().newCall(request).execute()) {
                if (response.isSuccessful()) {
                    String body = response.body().string();
                    CACHE.put(key, new CachedBody(body));
                    return body;
                }
                // A non-2xx status is retried like a network error, and only the last failure is
                // kept for the throw.
                failure = new IOException("HTTP " + response.code() + " " + url);
            } catch (IOException e) {
                failure = e;
            }
        }
        CachedBody cached = CACHE.get(key);
        // Falls back only in REQUEST_FAILED_READ_CACHE mode; a cache time of -1 means no age
        // limit, otherwise the entry's age in milliseconds must not exceed it.
        if (okGo.getCacheMode() == CacheMode.REQUEST_FAILED_READ_CACHE && cached != null
                && (okGo.getCacheTime() == -1L || System.currentTimeMillis() - cached.time <= okGo.getCacheTime())) {
            return cached.body;
        }
        throw failure;
    }

    private static Request buildRequest(HttpMethod method, String url, Map<String, String> params) {
        // GET carries the params in the query string; every other method is sent as a form POST.
        if (method == HttpMethod.GET) {
            HttpUrl.Builder builder = HttpUrl.get(url).newBuilder();
            for (Map.Entry<String, String> param : params.entrySet()) {
                // A null value is sent as an empty string; ServiceApiTest expects a null keyword
                // to arrive as "".
                builder.addQueryParameter(param.getKey(), param.getValue() == null ? "" : param.getValue());
            }
            return new Request.Builder().url(builder.build()).get().build();
        }
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, String> param : params.entrySet()) {
            form.add(param.getKey(), param.getValue() == null ? "" : param.getValue());
        }
        return new Request.Builder().url(url).post(form.build()).build();
    }

    /**
     * String.class gets the raw body; any other class is parsed with Gson. A BaseResponse with an
     * error other than 0 becomes an error that carries the server's message.
     */
    private static <T> T parse(String body, Class<T> clazz) throws Exception {
        // The String case skips Gson entirely, so the caller gets the body even if it is not JSON.
        if (clazz == String.class) {
            return clazz.cast(body);
        }
        T result = GSON.fromJson(body, clazz);
        // Only BaseResponse subclasses are checked; any other class is returned exactly as Gson
        // built it.
        if (result instanceof BaseResponse && ((BaseResponse) result).getError() != 0) {
            throw new Exception(((BaseResponse) result).getMessage());
        }
        return result;
    }

    private static class CachedBody {

        final String body;
        /**
         * Stamped when the body is stored, which is the moment fetch measures the cache age from.
         */
        final long time = System.currentTimeMillis();

        CachedBody(String body) {
            this.body = body;
        }
    }
}
