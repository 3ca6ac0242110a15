/*
 * Sends callback payloads over a binder: send writes the payload into a request parcel and
 * transmits it as transaction code 1.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;

public final class RemoteCallbackProxy extends RemoteProxyBase implements RemoteCallback {
    public RemoteCallbackProxy(IBinder binder, String descriptor, int code) {
        super(binder, descriptor, code);
    }

    @Override
    public final void send(CallbackPayload payload) {
        Parcel parcel = this.obtainRequest();
        // The payload must be written into the parcel before the transaction is sent.
        ParcelUtils.writeValue(parcel, payload);
        this.sendTransaction(parcel, 1);
    }
}
