/*
 * Encodes the text into a ZXing bit matrix of the requested pixel size and paints each module
 * black or white into an ARGB bitmap. When a logo is given, it stamps a scaled copy in the centre.
 * When a path is given, it writes the result as PNG. In every case it returns the bitmap.
 */
package app.support;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * Draws a QR code (ZXing) of the given size, with an optional logo in its middle, and keeps a copy
 * as PNG at savePath when one is given.
 */
public class QrCodeHelper {

    public static Bitmap createQrCode(String content, int width, int height, Bitmap logo, String savePath) throws Exception {
        Map<EncodeHintType, Object> hints = new HashMap<>();
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
        // A margin of 1 keeps only a one-module quiet zone inside the requested size, instead of
        // the writer's wider default.
        hints.put(EncodeHintType.MARGIN, 1);
        BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hints);
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
        if (logo != null) {
            // A bitmap built from a pixel array is immutable, so a mutable copy is taken before a
            // Canvas draws on it.
            bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
            // The logo takes a fifth of each side and is centred: for 500 by 500 it becomes 100 by
            // 100 and is drawn at 200, 200.
            Bitmap small = Bitmap.createScaledBitmap(logo, width / 5, height / 5, true);
            new Canvas(bitmap).drawBitmap(small, (width - small.getWidth()) / 2f, (height - small.getHeight()) / 2f, null);
        }
        if (savePath != null) {
            // try-with-resources closes the stream even when writing fails, and the failure then
            // propagates to the caller.
            try (FileOutputStream out = new FileOutputStream(savePath)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
        return bitmap;
    }
}
