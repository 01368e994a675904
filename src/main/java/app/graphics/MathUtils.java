package app.graphics;

public class MathUtils {

    /**
     * value wrapped into [0, len): the floor modulo, so -1 wraps to len - 1.
     */
    public static float wrap(float value, float len) {
        return value - len * (float) Math.floor(value / len);
    }
}
