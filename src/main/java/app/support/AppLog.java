/*
 * Wraps android.util.Log behind one static level, which stays at Log.ERROR in debuggable builds
 * and is forced to 0 otherwise, silencing every method here. e2 takes its tag from the calling
 * class through callerName; the other methods take an explicit tag.
 */
package app.support;

import android.util.Log;

import com.book.assistant.App;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class AppLog {

    /* 日志等级 */
    public static int logLevel = Log.ERROR;


    /* 格式化日期 */
    public static final SimpleDateFormat dateFormat = new SimpleDateFormat(
            "yyyy-MM-dd", Locale.CHINESE);
    /* 格式化日期时间 */
    public static final SimpleDateFormat fileStampFormat = new SimpleDateFormat(
            "yyyy-MM-dd_HH-mm-ss", Locale.CHINESE);
    /* 行分隔符 */
    public static final String lineSeparator = System.getProperty("line.separator");

    public static void e2(String msg) {
        if (logLevel > 1) {
            String tag = callerName(msg);
            Log.e(tag, msg);
        }
    }

    public static void w(String tag, String msg) {
        if (logLevel >= 1) {
            Log.e(tag, msg);
        }
    }

    public static void i(String tag, String msg) {
        if (logLevel >= Log.VERBOSE) {
            Log.w(tag, msg);
        }
    }

    public static void d2(String tag, String msg) {
        if (logLevel >= Log.INFO) {
            Log.d(tag, msg);
        }
    }

    /**
     * 获取日志调用类名
     */
    public static String callerName(String msg) {
        // Index 4 is read as the class that called e2, so the number of frames between that caller
        // and this line must not change.
        StackTraceElement stackTraceElement = Thread.currentThread().getStackTrace()[4];
        String className = stackTraceElement.getClassName();
        if (msg == null) {
            int lineNumber = stackTraceElement.getLineNumber();
            throw new IllegalArgumentException(className + "第 " + lineNumber + " 行方法参数不能为null！");
        }
        // Keeps the part after the last dot, so "a.b.Foo" gives "Foo"; a name without a dot comes
        // back whole because lastIndexOf yields -1.
        return className.substring(className.lastIndexOf(".") + 1);
    }

    static {
        // Runs after the field initializers above, and needs App.getInstance() to return an
        // instance when this class is first used.
        logLevel = App.getInstance().isDebuggable() ? logLevel : 0;
    }
}
