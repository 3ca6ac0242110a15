/*
 * Binder interface for receiving a list; each call may throw RemoteException.
 */
package unnamed;

import android.os.IInterface;
import android.os.RemoteException;

import java.util.List;

public interface ListResultCallback extends IInterface {
   void onListReceived(List list) throws RemoteException;
}
