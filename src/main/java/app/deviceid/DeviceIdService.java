/*
 * Defines a Binder interface with a single call that returns a string, along with the usual stub
 * and proxy pair. A caller passes a service IBinder to DeviceIdStub.asInterface. It gets back
 * either a local implementation living in the same process or a DeviceIdProxy wrapping the binder.
 * The proxy's getOaid marshals one transaction to the remote side and reads the string reply. Both
 * sides must agree on the descriptor string and on transaction code 1.
 */
package app.deviceid;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface DeviceIdService extends IInterface {

    String getOaid() throws RemoteException;

    /**
     * Stub类为IDeviceIdService的抽象类，如果该类为Client调用的类，则请查看Proxy类的getOaid方法。
     */
    public static abstract class DeviceIdStub extends Binder implements DeviceIdService {

        /**
         * 将IBinder转换为DeviceIdService：同进程时直接返回本地接口，否则返回代理
         * @param data 远程服务的IBinder
         * @return data为null时返回null
         */
        public static DeviceIdService asInterface(IBinder data) {
            if (data == null) {
                return null;
            }
            // queryLocalInterface returns an object only when the binder lives in this process and
            // was registered under this descriptor, which lets the call skip IPC entirely.
            IInterface iInterface = data.queryLocalInterface("com.samsung.android.deviceidservice.IDeviceIdService");
            return (DeviceIdService)((iInterface != null && iInterface instanceof DeviceIdService)
                    ? (DeviceIdService)iInterface
                    : new DeviceIdProxy(data));
        }
        public static class DeviceIdProxy implements DeviceIdService {
            public IBinder remote;
            public DeviceIdProxy(IBinder iBinder) {
                remote = iBinder;
            }

            @Override
            public String getOaid() throws RemoteException {
                String ret = "";
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    // The descriptor is written first so the receiving stub can check that the
                    // caller targets this interface.
                    data.writeInterfaceToken("com.samsung.android.deviceidservice.IDeviceIdService");
                    this.remote.transact(1, data, reply, 0);
                    // Rethrows any exception the service wrote into the reply before the string is
                    // read. On that path the finally block still recycles both parcels.
                    reply.readException();
                    ret = reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return ret;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }
        }
    }
}
