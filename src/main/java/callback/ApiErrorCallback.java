package callback;

import android.app.Activity;
import android.content.Context;

import com.alibaba.fastjson.JSONException;
import com.book.assistant.net.exception.ForestException;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.net.SocketTimeoutException;

import javax.net.ssl.SSLException;

import app.support.AppLog;
import io.reactivex.functions.Consumer;
import retrofit2.HttpException;

/**
 * The error half of a subscription: any failure of the stream (a server reply with ret != 0, a
 * network or parse failure, or whatever a step threw) reaches onError as a ForestException. The
 * path names the call in the log; a given Activity that is finishing gets no callback.
 */
public class ApiErrorCallback implements Consumer<Throwable> {
    private final String apiPath;
    private final WeakReference<Context> contextRef;

    public ApiErrorCallback(String path) {
        this(null, path);
    }

    public ApiErrorCallback(Context context, String path) {
        this.apiPath = path;
        this.contextRef = new WeakReference<>(context);
    }

    @Override
    public void accept(Throwable throwable) {
        ForestException e = toForestException(throwable);
        AppLog.w("ApiErrorCallback", apiPath + " " + e.getErrorCode() + " " + e.getMessage());
        Context context = contextRef.get();
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        onError(e);
    }

    public void onError(ForestException e) {
    }

    private static ForestException toForestException(Throwable t) {
        if (t instanceof ForestException) {
            return (ForestException) t;
        }
        if (t instanceof SocketTimeoutException) {
            return new ForestException(45401);
        }
        if (t instanceof SSLException) {
            return new ForestException(45406);
        }
        if (t instanceof IOException) {
            return new ForestException(45402);
        }
        if (t instanceof HttpException) {
            return new ForestException(((HttpException) t).code() >= 500 ? 45403 : 45404);
        }
        if (t instanceof JSONException || t instanceof com.google.gson.JsonParseException || t instanceof org.json.JSONException) {
            return new ForestException(45405);
        }
        return t.getMessage() != null ? new ForestException(t.getMessage()) : new ForestException(45499);
    }
}
