/*
 * Static drawing helpers: trimming a path to a fraction of its length with an offset, building a
 * cubic or straight segment, measuring a matrix's scale or collapse, scaling bitmaps and saving
 * canvas layers across API levels. Also here are a hash of four floats, an ordered comparison of
 * int triples and a check for network exceptions. The ThreadLocal caches give each thread its own
 * PathMeasure, two Paths and a float[4]. applyTrimPathRange and the matrix helpers reuse these on
 * every call instead of allocating new ones.
 */
package app.graphics;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Build;

import androidx.annotation.Nullable;

import java.io.Closeable;
import java.io.InterruptedIOException;
import java.net.ProtocolException;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.net.UnknownServiceException;
import java.nio.channels.ClosedChannelException;

import javax.net.ssl.SSLException;

import animation.FloatAnimation;
import model.AnimatableTrimPathData;
import trace.Tracer;

public final class GraphicsUtils {
    public static final ThreadLocal<PathMeasure> measureCache = new ThreadLocal<PathMeasure>() {
        @Override
        public PathMeasure initialValue() {
            return new PathMeasure();
        }
    };
    public static final ThreadLocal<Path> pathCache = new ThreadLocal<Path>() {
        @Override
        public Path initialValue() {
            return new Path();
        }
    };
    public static final ThreadLocal<Path> tempPathCache = new ThreadLocal<Path>() {
        @Override
        public Path initialValue() {
            return new Path();
        }
    };
    /**
     * Holds two points as x0, y0, x1, y1 so that Matrix.mapPoints can map both in one call.
     */
    public static final ThreadLocal<float[]> matrixValuesCache = new ThreadLocal<float[]>() {
        @Override
        public float[] initialValue() {
            return new float[4];
        }
    };

    /**
     * Equal to about 0.7071. The point (HALF_SQRT2, HALF_SQRT2) lies at distance 1 from the
     * origin.
     */
    public static final float HALF_SQRT2 = (float) (Math.sqrt(2) / 2);

    /**
     * -1 marks "not yet read". getDisplayDensity fills the field on its first call and reuses it
     * after that.
     */
    public static float displayDensity = -1;

    /**
     * start and end are fractions of the path length, and offset moves both by a fraction of that
     * length. The trimmed result is written back into outPath.
     */
    public static void applyTrimPathRange(Path outPath, float start, float end,
                                          float offset) {
        Tracer.beginSection("applyTrimPathIfNeeded");
        PathMeasure pm = measureCache.get();
        Path path = pathCache.get();
        Path remainingPath = tempPathCache.get();
        pm.setPath(outPath, false);
        float len = pm.getLength();

        // start 1 with end 0 leaves the path unchanged.
        if (start == 1f && end == 0f) {
            Tracer.endSection("applyTrimPathIfNeeded");
            return;
        }

        // Paths shorter than 1 unit, and ranges whose end − start is within 0.01 of 1 (nearly the
        // whole path), are left unchanged.
        if (len < 1f || Math.abs(end - start - 1f) < .01) {
            Tracer.endSection("applyTrimPathIfNeeded");
            return;
        }

        float scaledStart = start * len;
        float scaledEnd = end * len;
        float newStart = Math.min(scaledStart, scaledEnd);
        float newEnd = Math.max(scaledStart, scaledEnd);
        float scaledOffset = offset * len;
        newStart += scaledOffset;
        newEnd += scaledOffset;

        // The ends are wrapped only when both lie past the length; a negative end is wrapped on
        // its own below.
        if (newStart >= len && newEnd >= len) {
            newStart = MathUtils.wrap(newStart, len);
            newEnd = MathUtils.wrap(newEnd, len);
        }

        if (newStart < 0) {
            newStart = MathUtils.wrap(newStart, len);
        }
        if (newEnd < 0) {
            newEnd = MathUtils.wrap(newEnd, len);
        }

        // If both ends land on the same point, the result is an empty path.
        if (newStart == newEnd) {
            outPath.reset();
            Tracer.endSection("applyTrimPathIfNeeded");
            return;
        }

        // When start falls after end, start is moved back by len so the segment runs across the
        // zero point. For example, with len 100, start 90 and end 10 become −10 and 10.
        if (newStart >= newEnd) {
            newStart -= len;
        }
        path.reset();
        // PathMeasure clamps the distances to [0, len]. A range from −10 to 10 therefore yields
        // only 0..10, and the part from 80 to 120 yields only 80..100.
        pm.getSegment(newStart, newEnd, path, true);

        // The piece cut off by clamping is added on its own. For example, with len 100, start 0.5,
        // end 0.9 and offset 0.3, the range is 80..120, so 0..20 is appended. In the −10..10 case,
        // 90..100 is appended instead.
        if (newEnd > len) {
            remainingPath.reset();
            pm.getSegment(0, newEnd % len, remainingPath, true);
            path.addPath(remainingPath);
        } else if (newStart < 0) {
            remainingPath.reset();
            pm.getSegment(newStart + len, len, remainingPath, true);
            path.addPath(remainingPath);
        }
        outPath.set(path);
        Tracer.endSection("applyTrimPathIfNeeded");
    }

    /**
     * A null or static trim leaves the path unchanged. Start and end are divided by 100 and offset
     * by 360, so start 25 becomes 0.25 and an offset of 360 moves the path by one full length.
     */
    public static void applyTrimPath(Path outPath, @Nullable AnimatableTrimPathData trimPath) {
        if (trimPath == null || trimPath.isStatic()) {
            return;
        }

        applyTrimPathRange(outPath,
                ((FloatAnimation) trimPath.getStart()).getValue() / 100f,
                ((FloatAnimation) trimPath.getEnd()).getValue() / 100f,
                ((FloatAnimation) trimPath.getOffset()).getValue() / 360f);
    }

    /**
     * RuntimeExceptions from close propagate to the caller; any checked exception is swallowed.
     */
    public static void closeQuietly(Closeable resource) {
        if (resource != null) {
            try {
                resource.close();
            } catch (RuntimeException rethrown) {
                throw rethrown;
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * cubicTo0 is relative to moveTo and cubicTo2 is relative to cubicTo1. For example, moveTo
     * (0,0), cubicTo0 (10,0), cubicTo1 (100,0) and cubicTo2 (−10,0) give control points (10,0) and
     * (90,0). If either handle is null, or both have length 0, a straight line is drawn instead.
     */
    public static Path createCubicPath(PointF moveTo, PointF cubicTo0, PointF cubicTo1, PointF cubicTo2) {
        Path path = new Path();
        path.moveTo(moveTo.x, moveTo.y);
        if (cubicTo0 != null && cubicTo2 != null && (cubicTo0.length() != 0 || cubicTo2.length() != 0)) {
            path.cubicTo(moveTo.x + cubicTo0.x, moveTo.y + cubicTo0.y, cubicTo1.x + cubicTo2.x, cubicTo1.y + cubicTo2.y, cubicTo1.x, cubicTo1.y);
        } else {
            path.lineTo(cubicTo1.x, cubicTo1.y);
        }
        return path;
    }

    public static float getDisplayDensity() {
        if (displayDensity == -1) {
            displayDensity = Resources.getSystem().getDisplayMetrics().density;
        }
        return displayDensity;
    }

    /**
     * Maps a segment of length 1 and returns its mapped length. For a uniform scale of 2, (0,0)
     * and (0.707,0.707) become (0,0) and (1.414,1.414), so the result is 2.
     */
    public static float getMatrixScale(Matrix matrix) {
        float[] values = matrixValuesCache.get();
        values[0] = 0;
        values[1] = 0;
        values[2] = HALF_SQRT2;
        values[3] = HALF_SQRT2;
        matrix.mapPoints(values);
        return (float) Math.hypot(values[2] - values[0], values[3] - values[1]);
    }

    // 映射两个点，若结果在某一轴上重合则矩阵退化
    public static boolean isDegenerateMatrix(Matrix matrix) {
        float[] values = matrixValuesCache.get();
        values[0] = 0;
        values[1] = 0;
        values[2] = 37394.73f;
        values[3] = 39575.234f;
        matrix.mapPoints(values);
        // Equality on either axis is enough. For example, a matrix with an x scale of 0 and no
        // skew maps both x values to the same value.
        return values[0] == values[2] || values[1] == values[3];
    }

    /**
     * If the size already matches, the same bitmap is returned. Otherwise a filtered scaled copy
     * is returned and the original is recycled, so the caller must not use the passed bitmap after
     * this call.
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, int scaledWidth, int scaledHeight) {
        if (bitmap.getWidth() != scaledWidth || bitmap.getHeight() != scaledHeight) {
            Bitmap latest = Bitmap.createScaledBitmap(bitmap, scaledWidth, scaledHeight, true);
            bitmap.recycle();
            bitmap = latest;
        }
        return bitmap;
    }

    public static void saveLayerCompat(Canvas canvas, RectF bounds, Paint paint, int flags) {
        Tracer.beginSection("");

        // Below API 23 the flags overload is used. From API 23 on, flags are not passed at all.
        if (Build.VERSION.SDK_INT < 23) {
            canvas.saveLayer(bounds, paint, flags);
        } else {
            canvas.saveLayer(bounds, paint);
        }

        Tracer.endSection("");
    }

    // 以 17/31 为因子对非零值逐个相乘得到哈希
    public static int hashFloats(float x, float y, float z, float w) {
        // Each cast to int truncates the product. For example, x = 0, y = 2, z = 0 and w = 0 give
        // 17 × 31 × 2 = 1054, while x = 0.5 gives (int) 263.5 = 263.
        int result;
        if (x != 0) {
            result = (int) (527 * x);
        } else {
            result = 17;
        }
        if (y != 0) {
            result = (int) (result * 31 * y);
        }
        if (z != 0) {
            result = (int) (result * 31 * z);
        }
        if (w != 0) {
            result = (int) (result * 31 * w);
        }
        return result;
    }

    // 按顺序比较三元组 (a, b, c) 是否不小于 (aa, bb, cc)
    public static boolean isPairGreater(int a, int b, int c, int aa, int bb, int cc) {
        // A decides first, b breaks a tie and c settles the rest. For example, (1,2,3) against
        // (1,2,3) is true because 3 >= 3, and (1,1,9) against (1,2,0) is false at b.
        if (a < aa)
            return false;
        else if (a > aa) {
            return true;
        }

        if (b < bb)
            return false;
        else if (b > bb) {
            return true;
        }

        return c >= cc;
    }

    /**
     * SocketTimeoutException counts because it is a subclass of InterruptedIOException. Any other
     * type, and null, give false.
     */
    public static boolean isNetworkError(Throwable e) {
        if (e instanceof SocketException)
            return true;
        if (e instanceof ClosedChannelException)
            return true;
        if (e instanceof InterruptedIOException)
            return true;
        if (e instanceof ProtocolException)
            return true;
        if (e instanceof SSLException)
            return true;
        if (e instanceof UnknownHostException)
            return true;
        if (e instanceof UnknownServiceException)
            return true;
        return false;
    }

    /**
     * Canvas.ALL_SAVE_FLAG only has an effect below API 23, where saveLayerCompat passes flags
     * through.
     */
    public static void saveLayer(Canvas canvas, RectF bounds, Paint paint) {
        saveLayerCompat(canvas, bounds, paint, Canvas.ALL_SAVE_FLAG);
    }
}
