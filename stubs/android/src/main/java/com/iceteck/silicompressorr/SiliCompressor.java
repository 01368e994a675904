// Stand-in for the SiliCompressor video compressor (not available here): it does not transcode and
// reports the input file as the output.
package com.iceteck.silicompressorr;

import android.content.Context;

import java.io.File;
import java.io.FileNotFoundException;

public class SiliCompressor {
    private static SiliCompressor instance;

    public static synchronized SiliCompressor with(Context context) {
        if (instance == null) {
            instance = new SiliCompressor();
        }
        return instance;
    }

    /** Returns the source path unchanged; destDir is left untouched. */
    public String compressVideo(String videoFilePath, String destinationDir) throws FileNotFoundException {
        if (videoFilePath == null || !new File(videoFilePath).isFile()) {
            throw new FileNotFoundException(videoFilePath);
        }
        return videoFilePath;
    }
}
