/*
 * Static file helpers for caches, deletion, MIME lookup and saving images. clearImageCache empties
 * the image_manager_disk_cache folder and CameraPaths.cacheDir. getCacheSize sums Glide's photo
 * cache folder with that same camera folder, using the recursive clearDirectory and getFolderSize.
 * Saving a picture flows from saveNetworkImage through Glide into saveBitmapToFile, falling back
 * to saveVideoFrame; results reach the caller only through FileCallback. saveBitmapToAlbum writes
 * a file under app external storage, then registers it through insertImageToGallery.
 */
package app.support;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.media.MediaMetadataRetriever;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.FileUtils;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.book.assistant.App;
import com.luck.picture.lib.entity.LocalMedia;

import app.config.CameraPaths;
import app.listener.FileCallback;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.FileNameMap;
import java.net.URLConnection;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * 文件工具类
 */
public class MediaFileUtils {

    /**
     * 清除缓存
     */
    public static void clearImageCache() {
        App app=App.getInstance();
        // Here the emptied cache folder itself is removed too. The camera cache call passes false,
        // so its folder stays and only its contents go.
        clearDirectory(app.getCacheDir() + File.separator + "image_manager_disk_cache",true);
        clearDirectory(CameraPaths.cacheDir,false);
    }
    /**
     * 计算缓存的大小
     * 获取指定文件夹内所有文件大小的和
     */
    public static String getCacheSize() {

        try {
            long folderSize = getFolderSize(Glide.getPhotoCacheDir(App.getInstance()));
            long folderSize2 =getFolderSize(new File(CameraPaths.cacheDir));
            // Both sums are added before formatting, so the label is one total. Any failure along
            // the way yields an empty string.
            String formatFolderSize = formatFileSize(folderSize + folderSize2);
            return formatFolderSize;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 获取指定目录的文件大小之和
     */
    public static long getFolderSize(File file) {
        long len = 0;
        try {

            // listFiles returns null for a non-directory or unreadable path. Iterating that null
            // throws inside the try, so that level adds 0; a plain file passed in directly also
            // counts as 0.
            File[] files = file.listFiles();
            for (File value : files) {
                if (value.isDirectory()) {
                    len = len + getFolderSize(value);
                } else {
                    len = len + value.length();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return len;

    }


    /**
     * Divides by 1024 per step and stops at the first unit where the value is below 1024, rounding
     * half-up to two places. Bytes stay unrounded, so 512 gives 512.0B and 1536 gives 1.50KB.
     */
    public static String formatFileSize(double size) {
        double s = size;
        String unit = "B";//单位名称

        if ((s / 1024) < 1) {//B
            return s + unit;
        }
        s = (s / 1024);//KB

        if ((s / 1024) < 1) {//KB
            // Double.toString first, so the BigDecimal holds the short decimal form rather than
            // the full binary expansion of the double.
            return new BigDecimal(Double.toString(s)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "KB";
        }
        s = (s / 1024);//MB

        if ((s / 1024) < 1) {//MB
            return new BigDecimal(Double.toString(s)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "MB";
        }
        s = (s / 1024);//GB

        if ((s / 1024) < 1) {//GB
            return new BigDecimal(Double.toString(s)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "GB";
        }
        s = (s / 1024);//TB
        return new BigDecimal(s).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "TB";
    }



    /**
     * 清空指定目录
     */
    public static void clearDirectory(String dirPath,boolean deleteDir) {
        // Recursion passes true for every child, so nested files and folders are all deleted;
        // deleteDir only decides the fate of the top path.
        if (!TextUtils.isEmpty(dirPath)) {
            try {
                File dir = new File(dirPath);
                if (dir.isDirectory()) {
                    File[] list = dir.listFiles();
                    // A null listing throws here and is caught, leaving the directory untouched.
                    for (File value : list) {
                        clearDirectory(value.getAbsolutePath(),true);
                    }
                }
                if(deleteDir){
                    if (!dir.isDirectory()) {
                        dir.delete();
                    } else if (dir.listFiles().length == 0) {
                        dir.delete();
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }


    /**
     * Returns true for a missing path but false for a regular file. It stops at the first entry
     * that will not delete, leaving the rest in place, and finally reports whether the folder
     * itself was removed.
     */
    public static boolean deleteDirectory(File dir) {
        if (dir == null) {
            return false;
        }
        if (!dir.exists()) {
            return true;
        }
        if (!dir.isDirectory()) {
            return false;
        }
        File[] files = dir.listFiles();

        if (files == null || files.length == 0) {
        } else {

            for (File file : files) {
                if (file.isFile()) {
                    if (!file.delete()) {
                        return false;
                    }
                } else if (file.isDirectory()) {
                    if (!deleteDirectory(file)) {
                        return false;
                    }
                }
            }
        }
        return dir.delete();
    }


    /**
     * 删除文件
     */
    public static boolean deleteFileOrDir(File file) {
        if (file == null) return false;
        if (file.isDirectory()) {
            return deleteDirectory(file);
        }
        // Anything that is not a directory, including a path that does not exist, goes to
        // deleteFileIfExists, which reports true when there is nothing to delete.
        return deleteFileIfExists(file);
    }

    public static boolean deleteFileIfExists(File file) {
        // True when the file is absent, or is a regular file that deleted. False for null, for a
        // directory, and for a failed delete.
        if (file!=null && (!file.exists() || (file.isFile() && file.delete()))) {
            return true;
        } else {
            return false;
        }

    }




    public static boolean fileExists(File file) {
        if (file != null && file.exists()) {
            return true;
        }
        return false;
    }

    /**
     * 获得MimeType
     */
    public static String getMimeType(File file) {
        // The type comes from the name's extension alone, through the JDK file-name map; an
        // unknown extension gives null.
        FileNameMap fileNameMap = URLConnection.getFileNameMap();
        return fileNameMap.getContentTypeFor(file.getName());
    }



    /**
     * 已压缩时取压缩路径，否则取真实路径；为空时取原路径
     */
    public static String getRealFilePath(LocalMedia media) {

        String result=null;
        // A compressed item uses its compressed path, otherwise the real path. An empty choice
        // falls back to getPath, so an empty compressed path skips the real path entirely.
        if(media.isCompressed()){
            result = media.getCompressPath();
        }else{
            result=media.getRealPath();
        }

        if(TextUtils.isEmpty(result)){
            result = media.getPath();
        }

        return result;

    }


    //加载图片并保存到本地，失败时改为保存视频第一帧
    public static void saveNetworkImage(String coverUrl,FileCallback fileCallback) {
        // The name is computed once and reused by the fallback, so either route saves under the
        // same millisecond-stamped png name.
        String fileName = System.currentTimeMillis() + ".png";
        File coverFile = new File(coverUrl);

        Glide.with(App.getInstance())
                .asBitmap()
                .load(coverFile)
                .into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {

                        String localePath = CameraPaths.imageDir;
                        boolean saveStatus = saveBitmapToFile(bitmap, localePath, fileName);
                        if(saveStatus){
                            // The reported path is imageDir and fileName joined directly, with no
                            // separator added here.
                            fileCallback.onSuccess(localePath + fileName);
                        }else {
                            // A failed write falls back to grabbing a video frame under the same
                            // name.
                            saveVideoThumbnail(coverUrl, fileName,fileCallback);
                        }

                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {

                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        // A failed image load treats the source as a video and tries to save a
                        // frame from it.
                        saveVideoThumbnail(coverUrl, fileName,fileCallback);
                    }
                });

    }

    //保存视频缩略图
    public static void saveVideoThumbnail(String coverUrl, String fileName,FileCallback fileCallback) {
        saveVideoFrame(coverUrl, fileName,fileCallback);
    }



    //保存视频获取第一帧
    public static void saveVideoFrame(String videoUrl, String fileName, FileCallback fileCallback) {
        MediaMetadataRetriever mRetriever = new MediaMetadataRetriever();
        try {
            // Failures here or in any later step are caught below and reported through onError
            // with an empty message.
            mRetriever.setDataSource(videoUrl);
            // With no time argument, the retriever picks the frame itself. Null means no frame
            // could be decoded and is reported as an error.
            Bitmap bitmap = mRetriever.getFrameAtTime();
            if (bitmap == null) {
                fileCallback.onError("");
                return;
            }
            String localePath = CameraPaths.imageDir;
            boolean saveStatus = saveBitmapToFile(bitmap, localePath, fileName);
            // The bitmap is recycled after writing, since only the saved file path is handed back.
            if (!bitmap.isRecycled()) {
                bitmap.recycle();
            }
            if (saveStatus) {
                fileCallback.onSuccess(localePath + fileName);
            } else {
                fileCallback.onError("");
            }
        } catch (Exception e) {
            e.printStackTrace();
            fileCallback.onError("");
        } finally {
            try {
                // Released in finally, so the retriever is freed on success, on error and on the
                // early null return alike; a release failure is only printed.
                mRetriever.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


    }

    /**
     * 图片缓存路径
     */
    public static String getImageDir(Context context) {
        String savePath;
        // The external app pictures folder is used when storage is mounted or not removable;
        // otherwise internal app files are used.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                || !Environment.isExternalStorageRemovable()) {
            savePath = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES).getAbsolutePath();
        } else {
            savePath = context.getFilesDir().getAbsolutePath();
        }
        return savePath;
    }


    /**
     * 将Bitmap以PNG格式保存到指定目录下的文件。如果目录或文件不存在，则先创建再写入
     *
     * @return 是否保存成功
     */
    public static boolean saveBitmapToFile(Bitmap bitmap, String filePath, String fileName) {
        try {
            File filePathSystem = new File(filePath);
            // The mkdirs and createNewFile results are only logged. A real failure surfaces when
            // the stream opens and is caught as false.
            if (!filePathSystem.exists()) {
                AppLog.w("FileUtils", "创建图片路径" + filePathSystem.mkdirs());
            }
            File bitmapFile = new File(filePath, fileName);
            if (!bitmapFile.exists()) {
                AppLog.w("FileUtils", "创建图片文件" + bitmapFile.createNewFile());
            }
            try (FileOutputStream out = new FileOutputStream(bitmapFile)) {
                //第一个参数为图片格式，第二个为图片质量，第三个为输出流
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                out.flush();
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            AppLog.w("FileUtils", "saveBitmap: 在保存图片时出错：" + e.toString());
            return false;
        }
    }

    /**
     * 把Bitmap保存到本地的相册中去
     */
    public static boolean saveBitmapToAlbum(Context context, Bitmap bmp, String fileName) {
        if (bmp == null) {
            return false;
        }

        String path = context.getExternalFilesDir(null) + "";
        File file = new File(path, fileName + ".jpg");
        FileOutputStream outputStream = null;
        try {
            outputStream = new FileOutputStream(file);
            if (bmp.compress(Bitmap.CompressFormat.PNG, 90, outputStream)) {
                outputStream.flush();
                outputStream.close();
            }
            // The file is registered only after writing. If compress returns false, closing is
            // skipped here, but the finally block still closes the stream.
            return insertImageToGallery(context, file);
        } catch (IOException e) {
            AppLog.w("FileUtils", "saveBitmap2Album: 在保存图片时出错：" + e.toString());
            return false;
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

    }


    public static boolean insertImageToGallery(Context context, File source) {

        // On Q and later the image is copied into MediaStore under DCIM. Copy errors remove the
        // inserted row and are reported as a failure.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {

            ContentValues values = new ContentValues();
            values.put(MediaStore.MediaColumns.DISPLAY_NAME, source.getName());
            // The MIME type comes from the extension, so a .jpg name gives image/jpeg.
            values.put(MediaStore.MediaColumns.MIME_TYPE, getMimeType(source));
            values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DCIM);
            final ContentResolver resolver = context.getContentResolver();
            Uri insertedUri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);


            if (null == insertedUri) {
                return true;
            }

            try (OutputStream outputStream = resolver.openOutputStream(insertedUri);
                 FileInputStream fis = new FileInputStream(source)) {
                // android.os.FileUtils.copy exists only from Q onward, matching the version check.
                FileUtils.copy(fis, outputStream);
            } catch (Exception e) {
                e.printStackTrace();
                resolver.delete(insertedUri, null, null);
                return false;
            }
        } else {
            MediaScannerConnection.OnScanCompletedListener callback = new MediaScannerConnection.OnScanCompletedListener() {
                @Override
                public void onScanCompleted(String s, Uri uri) {

                }
            };
            // Before Q, the existing file is handed to the media scanner as image/jpeg. The scan
            // runs asynchronously and the empty callback ignores its outcome, so true is returned
            // without waiting.
            MediaScannerConnection.scanFile(context.getApplicationContext(), new String[]{source.getAbsolutePath()}, new String[]{"image/jpeg"}, callback);
        }
        return true;
    }




}
