package manager;

import android.app.Activity;
import android.content.Intent;

import com.book.assistant.ui.activity.LoginActivity;

/**
 * Leaves for the login screen once the user's data is gone: the login screen is started and the
 * calling screen closed.
 */
public class AppManager {

    private static final AppManager instance = new AppManager();

    public static AppManager getInstance() {
        return instance;
    }

    public void startLogin(Activity activity) {
        activity.startActivity(new Intent(activity, LoginActivity.class));
        activity.finish();
    }
}
