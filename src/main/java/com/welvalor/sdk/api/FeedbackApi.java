/*
 * Builds feedback-server requests with OkHttp and runs them asynchronously on one shared client.
 * Each public method assembles a URL or body carrying the configured app id and secret key, then
 * passes it to enqueue with a request id. enqueue reduces every outcome to a body string or null,
 * and post delivers that on the main looper as onSuccess or onFailure. The per-device mobile id is
 * created once and reused from SharedPreferences. Request ids are fixed per call kind, except in
 * uploadImage, where the caller supplies one to match responses to images.
 */
package com.welvalor.sdk.api;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.welvalor.sdk.FeedbackConfig;
import com.welvalor.sdk.volley.RequestCallback;

import java.io.File;
import java.io.IOException;
import java.util.UUID;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 反馈服务器的接口：列表、我的反馈、图片上传与提交。结果在主线程交给回调。
 */
public final class FeedbackApi {

    /**
     * 反馈服务器地址
     */
    public static String baseUrl = "https://feedback-server.example/feedback/";

    /**
     * One client serves every call, so connections and its dispatcher threads are shared across
     * requests.
     */
    private static final OkHttpClient client = new OkHttpClient();
    /**
     * Bound to the main looper, so callbacks run on the UI thread whichever OkHttp thread finished
     * the call.
     */
    private static final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * 全部反馈列表，请求id为4097
     */
    public static void loadFeedbackList(Context context, int index, RequestCallback callback) {
        // index becomes the nextindex query value, marking where the next page starts.
        HttpUrl url = listUrl(context, index).build();
        enqueue(new Request.Builder().url(url).build(), 4097, callback);
    }

    /**
     * 本设备的反馈列表，请求id为8194
     */
    public static void loadMineFeedbackList(Context context, int index, int perPage, RequestCallback callback) {
        // Adds this device's mobileid and the page size to the common list query; for example,
        // index 0 and perPage 20 end with nextindex=0&mobileid=…&num=20.
        HttpUrl url = listUrl(context, index).addQueryParameter("mobileid", getMobileId(context))
                .addQueryParameter("num", String.valueOf(perPage)).build();
        enqueue(new Request.Builder().url(url).build(), 8194, callback);
    }

    public static void uploadImage(Context context, String filePath, long requestId, RequestCallback callback) {
        FeedbackConfig config = FeedbackConfig.getInstance();
        File file = new File(filePath);
        // The media type comes only from the path's ending: ".png" is sent as image/png, anything
        // else as image/jpeg.
        RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("appid", config.getAppId())
                .addFormDataPart("secretkey", config.getSecretKey())
                .addFormDataPart("mobileid", getMobileId(context))
                .addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse(filePath.endsWith(".png") ? "image/png" : "image/jpeg"), file))
                .build();
        // The caller's requestId comes back unchanged in the callback, so concurrent uploads can
        // be told apart.
        enqueue(new Request.Builder().url(baseUrl + "upload").post(body).build(), requestId, callback);
    }

    public static void commitFeedback(Context context, String content, String contact, String memo, String imageIds, String from, RequestCallback callback) {
        FeedbackConfig config = FeedbackConfig.getInstance();
        // memo, from and the three GPS values are sent as "" when null; content, contact and
        // imageIds are added as given.
        FormBody body = new FormBody.Builder()
                .add("appid", config.getAppId())
                .add("secretkey", config.getSecretKey())
                .add("mobileid", getMobileId(context))
                .add("content", content)
                .add("contact", contact)
                .add("memo", memo == null ? "" : memo)
                .add("imgids", imageIds)
                .add("from", from == null ? "" : from)
                .add("gps", valueOf(config.getGpsInformation()))
                .add("longitude", valueOf(config.getGpsLongitude()))
                .add("latitude", valueOf(config.getGpsLatitude()))
                .build();
        enqueue(new Request.Builder().url(baseUrl + "commit").post(body).build(), 4099, callback);
    }

    private static HttpUrl.Builder listUrl(Context context, int index) {
        FeedbackConfig config = FeedbackConfig.getInstance();
        // The path is plain string concatenation, so baseUrl needs its trailing slash. HttpUrl.get
        // throws if the result is not a valid http or https URL, and addQueryParameter
        // percent-encodes each value.
        return HttpUrl.get(baseUrl + "list").newBuilder()
                .addQueryParameter("appid", config.getAppId())
                .addQueryParameter("secretkey", config.getSecretKey())
                .addQueryParameter("nextindex", String.valueOf(index));
    }

    private static String valueOf(String value) {
        // Turns null into "" for form and query fields.
        return value == null ? "" : value;
    }

    /**
     * 本设备的标识，首次使用时生成并保存
     */
    private static synchronized String getMobileId(Context context) {
        // synchronized, so two first-time callers on different threads cannot each generate and
        // save a different UUID. The id lives in the private feedback_sdk preferences, so it
        // survives restarts but not a wipe of app data.
        SharedPreferences sp = context.getSharedPreferences("feedback_sdk", Context.MODE_PRIVATE);
        String id = sp.getString("mobileid", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            // apply writes to disk asynchronously, but the in-memory preferences already hold the
            // id, so the next call reads it back.
            sp.edit().putString("mobileid", id).apply();
        }
        return id;
    }

    private static void enqueue(Request request, final long requestId, final RequestCallback callback) {
        // Both callbacks run on OkHttp's dispatcher threads; nothing touches the UI until post
        // hands the result to the main handler.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Network failures and cancellations surface as a null body, which means
                // onFailure.
                post(null, requestId, callback);
            }

            @Override
            public void onResponse(Call call, Response response) {
                String body = null;
                try {
                    // Only 2xx responses yield a body. Any other status is reported with the same
                    // null as a network error, so the callback sees one kind of failure for both.
                    if (response.isSuccessful()) {
                        body = response.body().string();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    // Closing in finally releases the connection even when reading the body
                    // throws.
                    response.close();
                }
                post(body, requestId, callback);
            }
        });
    }

    private static void post(final String body, final long requestId, final RequestCallback callback) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // A null body is the only failure signal; an empty string from a 2xx response
                // still counts as success.
                if (body == null) {
                    callback.onFailure(requestId);
                } else {
                    callback.onSuccess(body, requestId);
                }
            }
        });
    }
}
