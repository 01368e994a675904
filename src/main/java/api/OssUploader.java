/*
 * Uploads local files to an OSS bucket and chains server-side image processing after each upload,
 * reporting results as messages to an UploadHandler. uploadFile starts an async put under a
 * generated key. PutFileCallback then finishes at once for audio, extracts and uploads a cover
 * image for video files through uploadBundleFile and PutObjectCallback, or goes straight to
 * persistThumbnail. ThumbnailCallback may run persistWatermark; it and WatermarkCallback end
 * avatars with message 0 and send other types through persistBlur to BlurCallback. One Bundle
 * travels the whole chain gathering originId, thumbnailId and blurId, and every failure callback
 * sends message 1 with it.
 */
package api;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.OSSLog;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.ImagePersistRequest;
import com.alibaba.sdk.android.oss.model.ImagePersistResult;
import com.alibaba.sdk.android.oss.model.OSSRequest;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.book.assistant.bean.tools.UploadFileType;

import app.listener.FileCallback;

import app.support.AppLog;
import app.support.KvStore;
import app.support.MediaFileUtils;

import java.io.File;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

public class OssUploader {
    /**
     * Shared instance; getInstance replaces it whenever its client is still null.
     */
    public static OssUploader instance;
    public UploadHandler handler;
    public OSSClient client;
    public String bucket;

    /**
     * Holds only the most recently started put; each call to uploadFile or uploadBundleFile
     * overwrites it.
     */
    public OSSAsyncTask task;

    /**
     * Needs both bucket and endPoint in KvStore; otherwise client stays null and initFallback
     * runs, so uploadFile reports failure and the next getInstance builds a fresh instance.
     */
    public OssUploader() {
        bucket = KvStore.getString("bucket");
        if (!TextUtils.isEmpty(bucket) && !TextUtils.isEmpty(KvStore.getString("endPoint"))) {
            client = OssClientHolder.getInstance().getClient();
        } else {
            initFallback();
        }
        handler = new UploadHandler();
    }

    public static OssUploader getInstance(UploadListener listener) {
        if (instance == null || instance.client == null) {
            synchronized (OssUploader.class) {
                if (instance == null || instance.client == null) {
                    instance = new OssUploader();
                }
            }
        }
        // The listener is set on every call, so on the shared instance the latest caller's
        // listener replaces the previous one, even for uploads still in flight.
        instance.handler.setListener(listener);
        return instance;
    }

    // 格式化文件名种子为 MD5 字符串哈希
    public final void uploadFile(UploadFileType type, String path, boolean isWatermark, int offset) {
        // offset only feeds the key seed; uploadAll passes each file's index, so the same path
        // listed twice and started in the same millisecond still gets two different keys.
        OSSLog.logDebug("upload start");

        File file = new File(path);
        // A missing file or a null client ends the upload here with message 1; objectKey carries
        // the local path because no remote key has been generated yet.
        if (!file.exists() || client == null) {
            AppLog.i("AsyncPutImage", "FileNotExist\tfileName = " + path);
            Message message = handler.obtainMessage(1);
            Bundle bundle = new Bundle();
            bundle.putString("objectKey", path);
            bundle.putString("localPath", path);
            message.setData(bundle);
            message.sendToTarget();
            return;
        }

        String suffix = "";
        // The suffix keeps the dot, e.g. "/sdcard/a.jpg" gives ".jpg"; a path with no dot gets an
        // empty suffix.
        int i = path.lastIndexOf(".");
        if (i != -1) {
            suffix = path.substring(i);
        }

        String objectKey = UUID.nameUUIDFromBytes((path + System.currentTimeMillis() + offset).getBytes()).toString().toUpperCase();
        // Key layout is type, first UUID character, next two characters, then the full UUID plus
        // suffix, e.g. UUID "3F2A9C1E-..." with ".jpg" gives "<type>/3/F2/3F2A9C1E-....jpg".
        objectKey = String.format(Locale.CHINESE, "%s/%s/%s/%s", type.getType(), objectKey.charAt(0), objectKey.substring(1, 3), objectKey + suffix);

        PutObjectRequest put = new PutObjectRequest(bucket, objectKey, path);
        // 设置文件上传检验值
        put.setCRC64(OSSRequest.CRC64Config.YES);

        // 上传进度
        put.setProgressCallback(new PutProgressCallback(objectKey));

        // Returns at once; the result arrives in PutFileCallback, which carries the type, the
        // watermark flag and the local path forward.
        task = client.asyncPutObject(put, new PutFileCallback(type, isWatermark, path));
    }

    /**
     * Uploads a file under a caller-chosen key while keeping an existing bundle; client is not
     * checked because this is reached only after a successful put on the same client.
     */
    public final void uploadBundleFile(UploadFileType type, Bundle bundle, String path, String objectKey) {
        File file = new File(path);
        if (!file.exists()) {
            Message message = handler.obtainMessage(1);
            message.setData(bundle);
            message.sendToTarget();
            return;
        }

        PutObjectRequest pos = new PutObjectRequest(bucket, objectKey, path);
        pos.setCRC64(OSSRequest.CRC64Config.YES);

        task = client.asyncPutObject(pos, new PutObjectCallback(type, bundle));
    }

    public final void persistBlur(Bundle bundle) {
        String objectKey = bundle.getString("objectKey");
        // A key ending in "mp4" is swapped for its ".png" cover, e.g. "v/1/AB/X.mp4" becomes
        // "v/1/AB/X.png", because after the cover upload the bundle still holds the video key.
        if (objectKey != null) {
            if (objectKey.toLowerCase().endsWith("mp4")) {
                objectKey = objectKey.substring(0, objectKey.lastIndexOf(".")) + ".png";
            }
        }

        // Writes a blurred copy (quality 70, r_45 s_25) to "blur/" plus the key in the same
        // bucket, leaving the source object as it is.
        ImagePersistRequest persistRequest = new ImagePersistRequest(bucket, objectKey, bucket, "blur/" + objectKey, "image/auto-orient,1/quality,q_70/blur,r_45,s_25");
        client.asyncImagePersist(persistRequest, new BlurCallback(bundle));
    }

    public final void persistWatermark(UploadFileType type, Bundle bundle) {
        String objectKey = bundle.getString("objectKey");
        // Same mp4-to-png mapping as persistBlur.
        if (objectKey != null) {
            if (objectKey.toLowerCase().endsWith("mp4")) {
                objectKey = objectKey.substring(0, objectKey.lastIndexOf(".")) + ".png";
            }
        }

        // Target key equals the source key, so the processed image replaces the uploaded object in
        // place.
        ImagePersistRequest persistRequest = new ImagePersistRequest(bucket, objectKey, bucket, objectKey, "image/auto-orient,1/quality,q_90/watermark,image_eXVla2UucG5nP3gtb3NzLXByb2Nlc3M9aW1hZ2UvcmVzaXplLFBfMjY,g_east,x_26,y_1");
        client.asyncImagePersist(persistRequest, new WatermarkCallback(type, bundle));
    }

    public final void persistThumbnail(UploadFileType type, Bundle bundle, boolean isWatermark) {
        String objectKey = bundle.getString("objectKey");
        // Same mp4-to-png mapping as persistBlur.
        if (objectKey != null) {
            if (objectKey.toLowerCase().endsWith("mp4")) {
                objectKey = objectKey.substring(0, objectKey.lastIndexOf(".")) + ".png";
            }
        }

        // Stores a 400x400 fill-resized copy under "thumbnail/" plus the key.
        ImagePersistRequest persistRequest = new ImagePersistRequest(bucket, objectKey, bucket, "thumbnail/" + objectKey, "image/resize,m_fill,h_400,w_400");
        client.asyncImagePersist(persistRequest, new ThumbnailCallback(type, bundle, isWatermark));
    }

    // 上传单个文件
    public void uploadOne(UploadFileType type, String path) {
        // The handler is given the expected result count before the upload starts.
        handler.setTaskCount(1);
        uploadFile(type, path, false, 0);
    }

    public void uploadAll(UploadFileType type, @NonNull List<String> list) {
        // The count is set to the list size before any upload starts; an empty list sets 0 and
        // starts nothing.
        handler.setTaskCount(list.size());
        for (int i = 0; i < list.size(); i++) {
            uploadFile(type, list.get(i), false, i);
        }
    }

    public void uploadSingle(UploadFileType type, String path) {
        // Same steps as uploadOne.
        handler.setTaskCount(1);
        uploadFile(type, path, false, 0);
    }

    public final void initFallback() {
        // client stays null after this, so calls on this instance fail fast in uploadFile and
        // getInstance replaces it.
        AppApi.getInstance().loadGlobalConfig();
    }


    public class PutProgressCallback implements OSSProgressCallback<PutObjectRequest> {
        public String objectKey;

        public PutProgressCallback(String objectKey) {
            this.objectKey = objectKey;
        }

        @Override
        public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
            // Message 4 carries the key and a whole-number percentage on each progress tick.
            Message message = handler.obtainMessage(4);
            Bundle bundle = new Bundle();
            bundle.putString("objectKey", objectKey);
            // Multiplies before dividing in long arithmetic, so 512 of 2048 bytes gives 51200 /
            // 2048 = 25 rather than 0.
            bundle.putInt("progress", (int) (currentSize * 100 / totalSize));
            message.setData(bundle);
            message.sendToTarget();
            AppLog.d2("PutObject", "currentSize: " + currentSize + " totalSize: " + totalSize);
        }
    }

    public class PutFileCallback implements OSSCompletedCallback<PutObjectRequest, PutObjectResult> {
        public UploadFileType type;
        public boolean isWaterMark;
        public String localPath;

        public PutFileCallback(UploadFileType type, boolean isWaterMark, String localPath) {
            this.type = type;
            this.isWaterMark = isWaterMark;
            this.localPath = localPath;
        }

        @Override
        public void onSuccess(PutObjectRequest request, PutObjectResult result) {
            String objectKey = request.getObjectKey();
            String objectKeyLower = objectKey.toLowerCase();

            Bundle bundle = new Bundle();
            bundle.putString("objectKey", objectKey);
            // originId starts as the put request's id; the cover upload or the watermark step may
            // overwrite it.
            bundle.putString("originId", result.getRequestId());
            bundle.putString("localPath", request.getUploadFilePath());

            // Audio skips all image processing and finishes with message 0 right after the upload.
            if (type == UploadFileType.AUDIO) {
                Message message = handler.obtainMessage(0);
                message.setData(bundle);
                message.sendToTarget();
                return;
            }

            // process media file
            if (objectKeyLower.endsWith(".mp4") || objectKeyLower.endsWith(".flv") || objectKeyLower.endsWith(".avi") || objectKeyLower.endsWith(".rmvb") || objectKeyLower.endsWith(".rm") || objectKeyLower.endsWith(".wmv")) {
                // For these video extensions an image is produced from localPath and uploaded
                // under the same key ending ".png"; if producing it fails, message 1 goes out with
                // the bundle built so far.
                MediaFileUtils.saveNetworkImage(localPath, new FileCallback() {
                    @Override
                    public void onError(String msg) {
                        Message message = handler.obtainMessage(1);
                        message.setData(bundle);
                        message.sendToTarget();
                    }

                    @Override
                    public void onSuccess(String str) {
                        uploadBundleFile(type, bundle, str, objectKey.substring(0, objectKey.lastIndexOf(".")) + ".png");
                    }
                });
                // Videos leave here without thumbnailing; the cover's thumbnail is started from
                // PutObjectCallback.
                return;
            }

            // Every other type goes straight to thumbnailing with the watermark flag passed on.
            persistThumbnail(type, bundle, isWaterMark);
        }

        @Override
        public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
            // Builds its own bundle because the success bundle never exists on this path;
            // objectKey here is the generated remote key.
            Message message = handler.obtainMessage(1);
            Bundle bundle = new Bundle();
            bundle.putString("objectKey", request.getObjectKey());
            bundle.putString("localPath", request.getUploadFilePath());
            message.setData(bundle);
            message.sendToTarget();
        }
    }

    /**
     * Finishes the cover upload for videos: originId becomes the cover put's id, and thumbnailing
     * runs with the watermark off, so videos never reach persistWatermark.
     */
    public class PutObjectCallback implements OSSCompletedCallback<PutObjectRequest, PutObjectResult> {
        public UploadFileType type;
        public Bundle bundle;

        public PutObjectCallback(UploadFileType type, Bundle bundle) {
            this.type = type;
            this.bundle = bundle;
        }

        @Override
        public void onSuccess(PutObjectRequest request, PutObjectResult result) {
            bundle.putString("originId", result.getRequestId());
            persistThumbnail(type, bundle, false);
        }

        @Override
        public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
            Message message = handler.obtainMessage(1);
            message.setData(bundle);
            message.sendToTarget();
        }
    }

    public class ThumbnailCallback implements OSSCompletedCallback<ImagePersistRequest, ImagePersistResult> {
        public Bundle bundle;
        public UploadFileType type;
        public boolean isWaterMark;

        public ThumbnailCallback(UploadFileType type, Bundle bundle, boolean isWaterMark) {
            this.type = type;
            this.bundle = bundle;
            this.isWaterMark = isWaterMark;
        }

        @Override
        public void onSuccess(ImagePersistRequest request, ImagePersistResult result) {
            // thumbnailId records the thumbnail request's id.
            bundle.putString("thumbnailId", result.getRequestId());
            // With the watermark on, the avatar-or-blur choice moves to WatermarkCallback;
            // otherwise avatars finish here with no blurred copy.
            if (isWaterMark) {
                persistWatermark(type, bundle);
            } else {
                switch (type) {
                    case AVATAR:
                        Message message = handler.obtainMessage(0);
                        message.setData(bundle);
                        message.sendToTarget();
                        break;
                    default:
                        persistBlur(bundle);
                        break;
                }
            }
        }

        @Override
        public void onFailure(ImagePersistRequest request, ClientException clientException, ServiceException serviceException) {
            Message message = handler.obtainMessage(1);
            message.setData(bundle);
            message.sendToTarget();
        }
    }

    public class BlurCallback implements OSSCompletedCallback<ImagePersistRequest, ImagePersistResult> {
        public Bundle bundle;

        public BlurCallback(Bundle bundle) {
            this.bundle = bundle;
        }

        @Override
        public void onSuccess(ImagePersistRequest request, ImagePersistResult result) {
            // blurId is the last field added; message 0 then ends the chain for non-avatar types.
            bundle.putString("blurId", result.getRequestId());

            Message message = handler.obtainMessage(0);
            message.setData(bundle);
            message.sendToTarget();
        }

        @Override
        public void onFailure(ImagePersistRequest request, ClientException clientException, ServiceException serviceException) {
            Message message = handler.obtainMessage(1);
            message.setData(bundle);
            message.sendToTarget();
        }
    }

    public class WatermarkCallback implements OSSCompletedCallback<ImagePersistRequest, ImagePersistResult> {
        public UploadFileType type;
        public Bundle bundle;

        public WatermarkCallback(UploadFileType type, Bundle bundle) {
            this.type = type;
            this.bundle = bundle;
        }

        @Override
        public void onSuccess(ImagePersistRequest request, ImagePersistResult result) {
            // originId now holds the watermark request's id, since that request rewrote the object
            // under the original key.
            bundle.putString("originId", result.getRequestId());

            switch (type) {
                case AVATAR:
                    Message message = handler.obtainMessage(0);
                    message.setData(bundle);
                    message.sendToTarget();
                    break;

                default:
                    persistBlur(bundle);
                    break;
            }
        }

        @Override
        public void onFailure(ImagePersistRequest request, ClientException clientException, ServiceException serviceException) {
            Message message = handler.obtainMessage(1);
            message.setData(bundle);
            message.sendToTarget();
        }
    }
}
