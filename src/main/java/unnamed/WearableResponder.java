/*
 * Adapter whose single target field holds a different type for each callback: a module reference,
 * a response handler, a session config, a measurement client or a remote callback stub. Each
 * method casts target to the type it needs, so a given instance serves only the callback it was
 * built for.
 */
package unnamed;

import android.os.Bundle;
import android.os.Parcel;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.gms.tasks.Task;

import java.util.Map;

public final class WearableResponder implements ResultCallback, ResponseListener, EventLogger, TaskCompleteListener {

    public Object target;

    public WearableResponder(Object obj) {
        this.target = obj;
    }

    public WearableResponder() {
    }

    /**
     * Builds a responder whose target is a box holding the status for the given code.
     */
    public static WearableResponder forCode(int i) {
        return new WearableResponder(ValueBox.of(StatusCodes.of(i)));
    }

    @Override
    public void onResult(Object obj) {
        // The target must still be a ModuleRef because that cast runs first; the status then
        // reports itself.
        ModuleStatus status = (ModuleStatus) obj;
        int flags = ModuleHost.flags;
        ModuleState state = ((ModuleRef) this.target).state;
        status.report();
    }

    @Override
    public void onResponse(String str, int i, Throwable th, byte[] bArr, Map map) {
        ((ResponseHandler) this.target).handle(str, i, th, bArr, map);
    }

    public SessionRecord createSession(String str, boolean z) {
        return new SessionRecord(str, (SessionConfig) this.target, z);
    }

    @Override
    public void logEvent(Bundle bundle, String str, String str2) {
        // A null or empty origin logs an internal error event under origin auto. Any other origin
        // is passed to the illegal-state failure for an unexpected client-side call.
        boolean empty = TextUtils.isEmpty(str);
        MeasurementClient client = (MeasurementClient) this.target;
        if (empty) {
            client.logInternalEvent(bundle, "auto", "_err");
            return;
        }
        client.getClass();
        Failures.illegalState("Unexpected call on client side");
    }

    @Override
    public void onComplete(Task task) {
        // Replies over the binder as a one-way transaction with code 1: a leading 1 and the result
        // bytes on success, or a leading 0 and a null array on failure. Each parcel is recycled
        // whether or not the transaction throws, and a RemoteException is only logged.
        RemoteStub stub = (WearableCallbackStub) this.target;
        if (task.isSuccessful()) {
            byte[] bArr = (byte[]) task.getResult();
            try {
                Parcel request = stub.obtainRequest();
                int version = ParcelFlags.CURRENT;
                request.writeInt(1);
                request.writeByteArray(bArr);
                try {
                    stub.remote.transact(1, request, null, 1);
                    return;
                } finally {
                    request.recycle();
                }
            } catch (RemoteException e) {
                Log.e("WearableLS", "Failed to send a response back", e);
                return;
            }
        }
        // Reached only when the task did not succeed; its exception is logged before the empty
        // reply is sent.
        Log.e("WearableLS", "Failed to resolve future, sending null response", task.getException());
        try {
            Parcel request2 = stub.obtainRequest();
            int version2 = ParcelFlags.CURRENT;
            request2.writeInt(0);
            request2.writeByteArray(null);
            try {
                stub.remote.transact(1, request2, null, 1);
            } finally {
                request2.recycle();
            }
        } catch (RemoteException e2) {
            Log.e("WearableLS", "Failed to send a response back", e2);
        }
    }
}
