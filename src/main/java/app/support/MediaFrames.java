/*
 * Saves one frame of a local or remote video as a JPEG in a public Pictures/image folder and hands
 * the file back on the main thread. extractFrame starts a VideoFrameTask. Its background step
 * reads the frame, gets a timestamped path from createMediaFile and compresses the bitmap into it.
 * onPostExecute then calls the callback only when a file came back. createMediaFile also records
 * each path it returns in lastCapturedFile.
 */
package app.support;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.AsyncTask;
import android.os.Environment;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

public class MediaFrames {
    public static File lastCapturedFile;

    /**
     * Each call starts a new task; str is either a file path or an address that begins with
     * "http".
     */
    public static void extractFrame(String str, OnFileReady callback) {
        new VideoFrameTask(callback).execute(str);
    }

    public static File createMediaFile(int type) {
        File mediaStorageDir = new File(
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                "image");
        // 检查是否存在存储目录
        if (!mediaStorageDir.exists()) {
            if (!mediaStorageDir.mkdirs()) {
                return null;
            }
        }
        // The name is stamped to the second, so two files of the same type created within one
        // second get the same name.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        File mediaFile;
        if (type == 1) {
            mediaFile = new File(mediaStorageDir.getPath() + File.separator
                    + "IMG_" + timeStamp + ".jpg");
        } else if (type == 2) {
            mediaFile = new File(mediaStorageDir.getPath() + File.separator
                    + "VID_" + timeStamp + ".mp4");
        } else {
            // Types other than 1 (image) and 2 (video) return null and leave lastCapturedFile
            // unchanged.
            return null;
        }
        lastCapturedFile = mediaFile;
        return mediaFile;
    }

    public static class VideoFrameTask extends AsyncTask<String, Integer, File> {
        public OnFileReady callback;

        public VideoFrameTask(OnFileReady callback) {
            this.callback = callback;
        }

        @Override
        public File doInBackground(String... strings) {
            MediaMetadataRetriever mmr = new MediaMetadataRetriever();
            String str = strings[0];
            Bitmap bitmap;
            try {
                if (str.startsWith("http")) {
                    // Addresses starting with "http" go through the overload that takes request
                    // headers, given here as an empty map.
                    mmr.setDataSource(str, new HashMap<String, String>());
                } else {
                    mmr.setDataSource(str);
                }
                bitmap = mmr.getFrameAtTime();
            } finally {
                // Released in finally so the retriever's native resources are freed even when
                // reading the frame throws.
                try { mmr.release(); } catch (IOException e) { e.printStackTrace(); }
            }
            if (bitmap == null) {
                return null;
            }
            File file = createMediaFile(1);
            if (file == null) {
                return null;
            }
            // An earlier file with the same name is removed so the new image replaces it.
            if (file.exists()) {
                file.delete();
            }
            FileOutputStream fout = null;
            try {
                fout = new FileOutputStream(file);
                // 写入截图
                if (bitmap != null) {
                    // Written as JPEG at quality 90 out of 100.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fout);
                    fout.flush();
                    fout.close();
                } else {
                    return null;
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (fout != null) {
                    try { fout.close(); } catch (IOException e) { e.printStackTrace(); }
                }
            }
            return file;
        }

        @Override
        public void onPostExecute(File file) {
            super.onPostExecute(file);
            // Nothing is called when extraction failed, so callers get no signal that a frame is
            // missing.
            if (callback != null && file != null) {
                callback.onComplete(file);
            }
        }
    }

    public interface OnFileReady {
        void onComplete(File file);
    }
}
