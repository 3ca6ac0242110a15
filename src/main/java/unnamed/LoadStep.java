package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Kind 13 takes the integrity service's response and hands its token on to the next step.
 */
public final class LoadStep implements Function1<Object, Unit> {
    public final int kind;
    public final Function1<Object, Unit> next;

    public LoadStep(int kind, Function1<Object, Unit> next) {
        this.kind = kind;
        this.next = next;
    }

    @Override
    public Unit invoke(Object response) {
        return next.invoke(((TokenResponse) response).token());
    }
}
