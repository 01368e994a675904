/*
 * Static shortcuts that get the IdentifierClient for a context and return its id or its support
 * flag.
 */
package identifier;

import android.content.Context;

public class IdentifierHelper {

    public static String getId(Context context){
        return IdentifierClient.getInstance(context).getId();
    }

    public static boolean isSupported(Context context){
        return IdentifierClient.getInstance(context).isSupported();
    }
}
