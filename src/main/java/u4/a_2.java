/*
 * Base for Glide resource decoders that decode an ImageDecoder.Source on API 28 and later. decode
 * reads the format, downsample strategy, hardware permission and color space from Options. It then
 * hands the source to the subclass's decode together with a header listener. Once the image header
 * is known, that listener chooses the allocator, memory policy, target size and target color
 * space, so subclasses only need to pass the listener to the platform decode call.
 */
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

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.PreferredColorSpace;
import com.bumptech.glide.load.ResourceDecoder;

import com.bumptech.glide.load.engine.Resource;

import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.load.resource.bitmap.Downsampler;
import com.bumptech.glide.load.resource.bitmap.HardwareConfigState;

@RequiresApi(28)
public abstract class a_2<T> implements ResourceDecoder<ImageDecoder.Source, T> {

    /**
     * Shared Glide helper that decides for each request whether a hardware bitmap may be used.
     */
    public final HardwareConfigState a = HardwareConfigState.getInstance();

    /**
     * Accepts every source and every option set.
     */
    @Override
    public final boolean handles(@NonNull ImageDecoder.Source source, @NonNull Options options) {
        return true;
    }

    @Nullable
    @Override
    public final Resource<T> decode(@NonNull ImageDecoder.Source source, final int width, final int height,
                              @NonNull Options options) throws IOException {
        final com.bumptech.glide.load.DecodeFormat decodeFormat = options.get(Downsampler.DECODE_FORMAT);
        final DownsampleStrategy downsampleStrategy = options.get(DownsampleStrategy.OPTION);
        // A missing option counts as false, which avoids unboxing a null Boolean.
        final boolean allowHardwareDecode = options.get(Downsampler.ALLOW_HARDWARE_CONFIG) != null
                && options.get(Downsampler.ALLOW_HARDWARE_CONFIG);
        final PreferredColorSpace preferredColorSpace = options.get(Downsampler.PREFERRED_COLOR_SPACE);
        return decode(
                source,
                width,
                height,
                new ImageDecoder.OnHeaderDecodedListener() {

                    @SuppressLint("Override")
                    @Override
                    public void onHeaderDecoded(ImageDecoder decoder, ImageDecoder.ImageInfo info,
                                                ImageDecoder.Source source) {
                        // Hardware allocation is used only when the helper permits it for the
                        // requested size and option; otherwise the software allocator is used.
                        if (a.isHardwareConfigAllowed(
                                width, height, allowHardwareDecode, false)) {
                            decoder.setAllocator(ImageDecoder.ALLOCATOR_HARDWARE);
                        } else {
                            decoder.setAllocator(ImageDecoder.ALLOCATOR_SOFTWARE);
                        }
                        // A preference for RGB_565 maps to the low-RAM policy, which lets the
                        // platform use a smaller pixel format.
                        if (decodeFormat == com.bumptech.glide.load.DecodeFormat.PREFER_RGB_565) {
                            decoder.setMemorySizePolicy(ImageDecoder.MEMORY_POLICY_LOW_RAM);
                        }
                        // Returning false makes a truncated or corrupt image fail with an
                        // exception instead of yielding a partial bitmap.
                        decoder.setOnPartialImageListener(new ImageDecoder.OnPartialImageListener() {
                            @Override
                            public boolean onPartialImage(@NonNull ImageDecoder.DecodeException e) {
                                return false;
                            }
                        });
                        Size size = info.getSize();
                        // Integer.MIN_VALUE is Glide's marker for the original size, so the source
                        // dimension is used instead.
                        int targetWidth = width == Integer.MIN_VALUE ? size.getWidth() : width;
                        int targetHeight = height == Integer.MIN_VALUE ? size.getHeight() : height;
                        float scaleFactor =
                                downsampleStrategy.getScaleFactor(size.getWidth(), size.getHeight(), targetWidth, targetHeight);
                        // Example: a 4000x3000 source with a 1000x1000 target under a fit-center
                        // strategy gives a scaleFactor of 0.25 and a target size of 1000x750.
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
                        // Display P3 is chosen only when it is requested and the source's own
                        // color space is wide gamut; all other cases decode to sRGB.
                        if (Build.VERSION.SDK_INT >= 28) {
                            boolean isP3Eligible =
                                    preferredColorSpace == PreferredColorSpace.DISPLAY_P3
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
     * Subclasses perform the platform decode with the given listener and wrap the result; width
     * and height are the original request values.
     */
    public abstract Resource<T> decode(
            ImageDecoder.Source source, int width, int height, ImageDecoder.OnHeaderDecodedListener listener)
            throws IOException;
}
