package unnamed;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;

import kotlin.jvm.functions.Function1;

/**
 * A task listener that hands the outcome to a function: kind 9 the result of a success, kind 10
 * the exception of a failure.
 */
public final class ListenerAdapter implements OnSuccessListener<Object>, OnFailureListener {
    public final int kind;
    public final Function1 target;

    public ListenerAdapter(int kind, Function1 target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onSuccess(Object result) {
        if (kind == 9) {
            target.invoke(result);
        }
    }

    @Override
    public void onFailure(Exception exception) {
        if (kind == 10) {
            target.invoke(exception);
        }
    }
}
