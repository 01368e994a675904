/*
 * Wraps one non-null object as a Glide Resource that reports a size of 1 and frees nothing on
 * recycle.
 */
package u4;

import androidx.annotation.NonNull;

import com.bumptech.glide.util.Preconditions;

import com.bumptech.glide.load.engine.Resource;

/**
 * implement directly
 */
public class b_2<T> implements Resource<T> {
    public final T b;

    public b_2(@NonNull T data) {
        this.b = Preconditions.checkNotNull(data);
    }

    @Override
    public final int getSize() {
        return 1;
    }

    @NonNull
    @Override
    public Class<T> getResourceClass() {
        // Returns the runtime class of the held object, with an unchecked cast to Class<T>.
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
