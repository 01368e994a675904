/*
 * Identity Glide transformation shared through one singleton; it returns its input unchanged and
 * adds nothing to the disk cache key.
 */
package u4;

import android.content.Context;

import androidx.annotation.NonNull;

import java.security.MessageDigest;

import com.bumptech.glide.load.Transformation;

import com.bumptech.glide.load.engine.Resource;

/**
 * A noop transformation.
 */
public final class c<T> implements Transformation<T> {
    /**
     * Single shared instance; get() casts it to any type, which holds because no state depends on
     * T.
     */
    public static final Transformation<?> b = new c<>();

    @NonNull
    @SuppressWarnings("unchecked")
    public static <T> c<T> get() {
        return (c<T>) b;
    }

    @NonNull
    @Override
    public Resource<T> transform(@NonNull Context context, @NonNull Resource<T> resource, int outWidth, int outHeight) {
        return resource;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // Do nothing.
    }
}
