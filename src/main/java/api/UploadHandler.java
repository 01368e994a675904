package api;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.book.assistant.bean.tools.OSSImageBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects OssUploader's messages on the main thread: what 0 is one finished file, 1 one failed
 * file, 4 upload progress. When every task of the batch has ended, the listener gets the finished
 * files and the count of failed ones.
 */
public class UploadHandler extends Handler {
    private UploadListener listener;
    private int taskCount;
    private int failCount;
    private final List<OSSImageBean> results = new ArrayList<>();

    public UploadHandler() {
        super(Looper.getMainLooper());
    }

    public void setListener(UploadListener listener) {
        this.listener = listener;
    }

    public void setTaskCount(int taskCount) {
        this.taskCount = taskCount;
        failCount = 0;
        results.clear();
    }

    @Override
    public void handleMessage(Message msg) {
        Bundle data = msg.getData();
        switch (msg.what) {
            case 0:
                results.add(new OSSImageBean(data.getString("objectKey"), data.getString("localPath"),
                        data.getString("originId"), data.getString("thumbnailId")));
                break;
            case 1:
                failCount++;
                break;
            case 4:
                if (listener != null) {
                    listener.onProgress(data.getInt("progress"));
                }
                return;
            default:
                return;
        }
        if (results.size() + failCount == taskCount && listener != null) {
            listener.onUploadResult(new ArrayList<>(results), failCount);
        }
    }
}
