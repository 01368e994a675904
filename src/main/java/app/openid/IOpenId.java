/*
 * Binder interface for asking another process for an identifier string. Stub.asInterface returns
 * the object in the same process when the binder holds one, and otherwise wraps the binder in a
 * Proxy. The Proxy's queryOpenId packs three strings into a Parcel, makes a blocking transaction
 * and reads back one string.
 */
package app.openid;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IOpenId extends IInterface {

    abstract class Stub extends Binder implements IOpenId {
        public static IOpenId asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            } else {
                // The descriptor string must match the one the remote side registers, or no local
                // interface is found.
                IInterface localInterface = binder.queryLocalInterface("com.heytap.openid.IOpenID");
                return (IOpenId) (localInterface != null && localInterface instanceof IOpenId ? (IOpenId) localInterface : new Proxy(binder));
            }
        }

        public static class Proxy implements IOpenId {
            public IBinder remote;

            public Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return this.remote;
            }

            public String queryOpenId(String packageName, String signature, String type) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                String result;
                try {
                    data.writeInterfaceToken("com.heytap.openid.IOpenID");
                    data.writeString(packageName);
                    data.writeString(signature);
                    data.writeString(type);
                    // Transaction code 1 with flags 0 is a two-way call, so it waits for the
                    // reply.
                    this.remote.transact(1, data, reply, 0);
                    // Rethrows an exception sent back by the remote side before the result is
                    // read.
                    reply.readException();
                    result = reply.readString();
                } finally {
                    // Both parcels are recycled in finally, so they return to the pool even when
                    // the transaction throws.
                    reply.recycle();
                    data.recycle();
                }

                return result;
            }
        }
    }
}
