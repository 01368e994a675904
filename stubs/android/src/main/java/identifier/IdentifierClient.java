// Stand-in for the phone maker's device-identifier (OAID/VAID) service client: this host has no
// such service, so no id is supported and none is given.
package identifier;

import android.content.Context;

public class IdentifierClient {
    private static IdentifierClient instance;

    public static synchronized IdentifierClient getInstance(Context context) {
        if (instance == null) {
            instance = new IdentifierClient();
        }
        return instance;
    }

    public boolean isSupported() {
        return false;
    }

    public String getId() {
        return null;
    }

    public void onContentChanged(int clientId, String key) {
    }
}
