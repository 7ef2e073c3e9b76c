/*
 * Client-side proxy that turns each AdvertisingIdService call into a binder transaction on the
 * wrapped IBinder, with the interface descriptor handed to BaseBinderProxy. Each method gets a
 * data parcel, writes any argument, sends it under a fixed transaction code (1 for the id, 2 for
 * setting the flag, 6 for reading it), reads one value from the reply and recycles the reply.
 */
package app.adid;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class AdvertisingIdServiceProxy extends BaseBinderProxy implements AdvertisingIdService {
    AdvertisingIdServiceProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
    }

    @Override
    public final boolean isLimitAdTrackingEnabled() throws RemoteException {
        Parcel reply = transact(6, obtainData());
        boolean result = ParcelHelper.readBoolean(reply);
        reply.recycle();
        return result;
    }

    @Override
    public final boolean setLimitAdTrackingEnabled(boolean enabled) throws RemoteException {
        Parcel parcel = obtainData();
        ParcelHelper.writeBoolean(parcel, enabled);
        // The parcel variable is reassigned to the reply, so the boolean read next comes from the
        // remote side and is not the value just written.
        parcel = transact(2, parcel);
        boolean result = ParcelHelper.readBoolean(parcel);
        parcel.recycle();
        return result;
    }

    @Override
    public final String getAdvertisingId() throws RemoteException {
        Parcel reply = transact(1, obtainData());
        String readString = reply.readString();
        reply.recycle();
        return readString;
    }
}
