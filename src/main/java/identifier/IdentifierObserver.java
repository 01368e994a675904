/*
 * A ContentObserver that forwards each change notification to its IdentifierClient, along with the
 * client id and key it was created with. When it was built without a client, it logs an error
 * instead.
 */
package identifier;

import android.database.ContentObserver;
import android.util.Log;

public class IdentifierObserver extends ContentObserver {

    public IdentifierClient client;
    public int clientId;
    public String key;

    public IdentifierObserver(IdentifierClient identifierIdClient, int clientId, String key) {
        // No Handler is given, so onChange is not posted to any particular looper.
        super(null);
        client = identifierIdClient;
        this.clientId = clientId;
        this.key = key;
    }

    @Override
    public void onChange(boolean selfChange) {
        if (client != null) {
            client.onContentChanged(clientId, key);
        } else {
            Log.e("VMS_IDLG_SDK_Observer", "mIdentifierIdClient is null");
        }
    }
}
