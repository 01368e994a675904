package u4;

import android.annotation.SuppressLint;
import android.graphics.ColorSpace;
import android.graphics.ImageDecoder;
import android.os.Build;
import android.util.Log;
import android.util.Size;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import java.io.IOException;

import l4.h_2;
import l4.i;
import l4.j;

import o4.u;

import v4.l;
import v4.m_2;
import v4.r_2;

/**
 * Decodes from an ImageDecoder.Source, fitting the result to the requested size using the options
 * read in b.
 */
@RequiresApi(28)
public abstract class a_2<T> implements j<ImageDecoder.Source, T> {

    public final r_2 a = r_2.b();

    @Override
    public final boolean a(@NonNull ImageDecoder.Source source, @NonNull h_2 options) {
        // Every source is accepted.
        return true;
    }

    @Nullable
    @Override
    public final u<T> b(@NonNull ImageDecoder.Source source, final int width, final int height,
                              @NonNull h_2 options) throws IOException {
        final l4.b_2 decodeFormat = options.c(m_2.f);
        final l downsampleStrategy = options.c(l.h);
        // An absent option counts as false rather than unboxing null.
        final boolean allowHardwareDecode = options.c(m_2.j_2) != null
                && options.c(m_2.j_2);
        final i preferredColorSpace = options.c(m_2.g_3);
        return c(
                source,
                width,
                height,
                new ImageDecoder.OnHeaderDecodedListener() {

                    @SuppressLint("Override")
                    @Override
                    public void onHeaderDecoded(ImageDecoder decoder, ImageDecoder.ImageInfo info,
                                                ImageDecoder.Source source) {
                        // The hardware allocator is used only when a.e accepts the requested size;
                        // otherwise software.
                        if (a.e(
                                width, height, allowHardwareDecode, false)) {
                            decoder.setAllocator(ImageDecoder.ALLOCATOR_HARDWARE);
                        } else {
                            decoder.setAllocator(ImageDecoder.ALLOCATOR_SOFTWARE);
                        }
                        if (decodeFormat == l4.b_2.PREFER_RGB_565) {
                            decoder.setMemorySizePolicy(ImageDecoder.MEMORY_POLICY_LOW_RAM);
                        }
                        // Returning false makes a truncated or corrupt image fail with an
                        // exception instead of decoding partly.
                        decoder.setOnPartialImageListener(new ImageDecoder.OnPartialImageListener() {
                            @Override
                            public boolean onPartialImage(@NonNull ImageDecoder.DecodeException e) {
                                return false;
                            }
                        });
                        Size size = info.getSize();
                        // Integer.MIN_VALUE keeps the source dimension, e.g. a 1000x500 source
                        // with width MIN_VALUE and height 200 targets 1000x200.
                        int targetWidth = width == Integer.MIN_VALUE ? size.getWidth() : width;
                        int targetHeight = height == Integer.MIN_VALUE ? size.getHeight() : height;
                        float scaleFactor =
                                downsampleStrategy.b(size.getWidth(), size.getHeight(), targetWidth, targetHeight);
                        // Each side is scaled and rounded, so factor 0.5 on 1001x500 gives
                        // 501x250.
                        int resizeWidth = Math.round(scaleFactor * size.getWidth());
                        int resizeHeight = Math.round(scaleFactor * size.getHeight());
                        if (Log.isLoggable("ImageDecoder", Log.VERBOSE)) {
                            Log.v(
                                    "ImageDecoder",
                                    "Resizing from ["
                                            + size.getWidth()
                                            + "x"
                                            + size.getHeight()
                                            + "]"
                                            + " to ["
                                            + resizeWidth
                                            + "x"
                                            + resizeHeight
                                            + "]"
                                            + " scaleFactor: "
                                            + scaleFactor);
                        }
                        decoder.setTargetSize(resizeWidth, resizeHeight);
                        if (Build.VERSION.SDK_INT >= 28) {
                            // Display P3 is used only when requested and the source reports a
                            // wide-gamut color space; otherwise sRGB.
                            boolean isP3Eligible =
                                    preferredColorSpace == i.DISPLAY_P3
                                            && info.getColorSpace() != null
                                            && info.getColorSpace().isWideGamut();
                            decoder.setTargetColorSpace(
                                    ColorSpace.get(
                                            isP3Eligible ? ColorSpace.Named.DISPLAY_P3 : ColorSpace.Named.SRGB));
                        } else if (Build.VERSION.SDK_INT >= 26) {
                            decoder.setTargetColorSpace(ColorSpace.get(ColorSpace.Named.SRGB));
                        }
                    }
                });
    }

    /**
     * Subclasses run the decode and must pass the listener to ImageDecoder so the settings above
     * apply.
     */
    public abstract u<T> c(
            ImageDecoder.Source source, int width, int height, ImageDecoder.OnHeaderDecodedListener listener)
            throws IOException;
}
