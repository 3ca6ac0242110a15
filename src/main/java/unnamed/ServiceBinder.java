/*
 * Android Binder that holds one ServiceImpl and exposes it through a public final field.
 */
package unnamed;

import android.os.Binder;

public final class ServiceBinder extends Binder {
    public final ServiceImpl service;

    public ServiceBinder(ServiceImpl service) {
        this.service = service;
    }
}
