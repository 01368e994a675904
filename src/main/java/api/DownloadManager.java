/*
 * Each download builds its own OkHttp client, whose network interceptor wraps the response body in
 * ProgressRequestBody tied to the current listener. The body is then streamed into the target file
 * on OkHttp's callback thread. Success or failure is posted to the main looper. The listener field
 * is read only when the response and the result arrive, so it must be set before download is
 * called.
 */
package api;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okio.BufferedSink;
import okio.Okio;

/**
 * Downloads a file (the upgrade APK) to a given place. Progress comes through ProgressRequestBody;
 * the end, completed or failed, is reported on the main thread.
 */
public class DownloadManager {
    private DownloadListener listener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public void setListener(DownloadListener listener) {
        this.listener = listener;
    }

    public void download(String url, File target) {
        OkHttpClient client = new OkHttpClient.Builder()
                .addNetworkInterceptor(chain -> {
                    Response response = chain.proceed(chain.request());
                    // Because the wrapped body is the one writeAll reads below, the progress
                    // follows the bytes as they are written to the file.
                    return response.newBuilder().body(new ProgressRequestBody(response.body(), listener)).build();
                })
                .build();
        client.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mainHandler.post(() -> listener.onDownloadError(e));
            }

            @Override
            public void onResponse(Call call, Response response) {
                // try-with-resources closes both the response and the file sink, even on failure.
                // A non-2xx status is turned into an IOException, so it goes through the same
                // error path as a write failure.
                try (Response r = response; BufferedSink sink = Okio.buffer(Okio.sink(target))) {
                    if (!r.isSuccessful()) {
                        throw new IOException("HTTP " + r.code());
                    }
                    // Okio.sink(File) opens the file anew, so any older file at target is
                    // overwritten, not appended to.
                    sink.writeAll(r.body().source());
                } catch (Exception e) {
                    mainHandler.post(() -> listener.onDownloadError(e));
                    // This return stops onDownloadComplete from also being posted after an error.
                    return;
                }
                mainHandler.post(() -> listener.onDownloadComplete(target));
            }
        });
    }

    public interface DownloadListener {
        void onProgress(int progress);

        void onDownloadError(Throwable t);

        void onDownloadComplete(File file);
    }
}
