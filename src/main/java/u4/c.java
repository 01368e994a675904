package u4;

import android.content.Context;

import androidx.annotation.NonNull;

import java.security.MessageDigest;

import l4.l;

import o4.u;

/**
 * A noop transformation.
 */
public final class c<T> implements l<T> {
    /**
     * One shared instance serves every T, since b() returns its input unchanged and writes nothing
     * to the digest.
     */
    public static final l<?> b = new c<>();

    @NonNull
    @SuppressWarnings("unchecked")
    public static <T> c<T> c() {
        return (c<T>) b;
    }

    @NonNull
    @Override
    public u<T> b(@NonNull Context context, @NonNull u<T> resource, int outWidth, int outHeight) {
        return resource;
    }

    @Override
    public void a(@NonNull MessageDigest messageDigest) {
        // Do nothing.
    }
}
