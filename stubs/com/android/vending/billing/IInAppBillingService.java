/*
 * Stand-in for the Play Store's in-app billing service, version 3 (the AIDL interface
 * com.android.vending.billing.IInAppBillingService). No store is reached: whatever binder the
 * binding hands over (none off a device with the store, or the store's own), asInterface answers
 * with the store stand-in of this process, PlayStoreStandIn, which knows of no purchase. Only the
 * members the app calls.
 */
package com.android.vending.billing;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IInAppBillingService extends IInterface {

    Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skusBundle) throws RemoteException;

    Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) throws RemoteException;

    Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) throws RemoteException;

    abstract class Stub extends Binder implements IInAppBillingService {

        public static IInAppBillingService asInterface(IBinder obj) {
            if (obj instanceof IInAppBillingService) {
                return (IInAppBillingService) obj;
            }
            return PlayStoreStandIn.get();
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
