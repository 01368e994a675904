package app.log;

import android.util.Log;

/**
 * Logs exceptions that were caught and dealt with.
 */
public class ErrorLogger {

    public static void log(Throwable throwable) {
        Log.e("ErrorLogger", String.valueOf(throwable.getMessage()), throwable);
    }
}
