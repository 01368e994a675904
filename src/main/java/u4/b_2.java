package u4;

import androidx.annotation.NonNull;

import i5.i;

import o4.u;

/**
 * implement directly
 */
public class b_2<T> implements u<T> {
    /**
     * Holds one object; a() is always 1 and recycle() frees nothing.
     */
    public final T b;

    public b_2(@NonNull T data) {
        this.b = i.d(data);
    }

    @Override
    public final int a() {
        return 1;
    }

    @NonNull
    @Override
    public Class<T> c() {
        return (Class<T>) b.getClass();
    }

    @NonNull
    @Override
    public final T get() {
        return b;
    }

    @Override
    public void recycle() {
        // Do nothing.
    }
}
