/*
 * Wraps an OkHttp response body so that reading it reports download progress as a percentage to a
 * DownloadManager.DownloadListener on the main thread. source() wraps the delegate's source once.
 * Each read through that wrapper adds to a running byte count, turns it into a percentage of
 * contentLength and posts it as message 1 to ProgressHandler, which calls the listener.
 */
package api;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import java.io.IOException;

import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

public class ProgressRequestBody extends ResponseBody {
    public static final String TAG = ProgressRequestBody.class.getName();

    public ResponseBody delegate;
    public DownloadManager.DownloadListener listener;
    public BufferedSource bufferedSource;
    public Handler handler;

    public ProgressRequestBody(ResponseBody delegate, DownloadManager.DownloadListener listener) {
        this.delegate = delegate;
        this.listener = listener;
        if (handler == null) {
            handler = new ProgressHandler();
        }
    }

    @Override
    public MediaType contentType() {
        return delegate.contentType();
    }

    @Override
    public long contentLength() {
        return delegate.contentLength();
    }

    @Override
    public BufferedSource source() {
        // wrap the delegate's source once so that reads report progress
        if (bufferedSource == null) {
            // Caching keeps a single wrapper, so one byte count covers the whole body and the
            // delegate source is not wrapped twice.
            bufferedSource = Okio.buffer(wrapSource(delegate.source()));
        }
        return bufferedSource;
    }

    /**
     * Wraps the original response body source so that every read reports the download progress.
     */
    public final Source wrapSource(Source input) {
        return new ForwardingSource(input) {

            // Reading bytes from source
            // Sending a reading percentage message to a handler
            // Returns the length of the byte actually read

            long bytesRead = 0;

            @Override
            public long read(Buffer sink, long byteCount) throws IOException {
                long byteRead = super.read(sink, byteCount);
                // End of stream returns -1, which adds nothing, so the count stays equal to the
                // bytes actually read.
                bytesRead += byteRead != -1 ? byteRead : 0;

                Message message = Message.obtain();
                message.what = 1;
                long length = contentLength();
                // With a known length, 300 of 1200 bytes gives 0.25 × 100 = 25, and the float
                // division avoids truncating to 0; with length 0 or -1 it reports 0 until the
                // end-of-stream read reports 100.
                message.obj = length > 0 ? (int) ((float) bytesRead / length * 100)
                        : (byteRead == -1 ? 100 : 0);
                // A message is posted for every read call, including the final -1 read.
                handler.sendMessage(message);

                return byteRead;
            }
        };
    }

    public class ProgressHandler extends Handler {
        public ProgressHandler() {
            // Bound to the main looper, so onProgress runs on the UI thread whichever thread reads
            // the body.
            super(Looper.getMainLooper());
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // The listener is checked when the message is handled, because it may be null.
                    if (listener != null) {
                        listener.onProgress((Integer) msg.obj);
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
