/*
 * Reads a whole text asset into one string, decoding it with the platform default charset.
 */
package app.support;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * 读取asset中的文本文件
 */
public class AssetReader {
    public String readAssetFile(Context context, String fileName) {
        StringBuilder sb = new StringBuilder();
        String line;
        AssetManager assetManager = context.getAssets();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(assetManager.open(fileName)))) {

            while ((line = reader.readLine()) != null) {
                // readLine drops line breaks and nothing is added back, so a file holding a, a
                // newline, then b returns ab.
                sb.append(line);
            }
        } catch (IOException e) {
            // An IOException is printed, and whatever was read so far, possibly empty, is
            // returned.
            e.printStackTrace();
        }
        return sb.toString();
    }
}
