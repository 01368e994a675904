package api;

import com.book.assistant.bean.tools.OSSImageBean;

import java.util.List;

/**
 * OssUploader's listener, called by UploadHandler on the main thread: the upload progress in
 * percent, and once every task has ended, the uploaded files and the count of failed ones.
 */
public interface UploadListener {

    void onProgress(int progress);

    void onUploadResult(List<OSSImageBean> list, int failCount);
}
