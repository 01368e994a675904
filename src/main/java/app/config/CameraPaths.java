package app.config;

import com.book.assistant.App;

import java.io.File;

import app.support.MediaFileUtils;

/**
 * Where the app keeps its pictures: imageDir (saved images; ends with a separator), cameraDir
 * (photos and videos taken in the picker), cacheDir (counted in the cache size) and qrCodePath
 * (the last drawn QR code).
 */
public class CameraPaths {

    public static final String imageDir = MediaFileUtils.getImageDir(App.getInstance()) + File.separator;
    public static final String cameraDir = imageDir + "camera";
    public static final String qrCodePath = imageDir + "qrcode.png";
    public static final String cacheDir = (App.getInstance().getExternalCacheDir() != null
            ? App.getInstance().getExternalCacheDir() : App.getInstance().getCacheDir()).getAbsolutePath();

    static {
        new File(cameraDir).mkdirs();
    }
}
