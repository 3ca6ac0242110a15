// Stand-in for a toast plugin, merged into unnamed/TaskDispatcher in the decompiled app.
package unnamed;

import android.widget.Toast;

public class ToastHolder {
    public Toast toast;
}
