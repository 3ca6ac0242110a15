/*
 * Single-argument callback whose behavior is fixed by an integer kind given at construction.
 * invoke casts its argument to the type that kind expects and forwards it to the target session.
 * Kinds 0, 2, 4, 6 and 8 pass a value straight to Dispatch.send. Kinds 1, 3, 5 and 7, and any
 * other value, wrap a PurchaseResult in a PurchaseResultTask for Dispatch.launch. Every branch
 * returns Unit.INSTANCE.
 */
package unnamed;

import java.util.Collections;

import kotlin.Unit;

public final class ActionHandler extends Lambda implements ReceiptListener {
    /**
     * Chooses the branch taken by invoke and never changes after construction.
     */
    public final int kind;
    public final Session target;

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                // Kind 0 sends an unmodifiable view of the snapshot's entries, so the receiver
                // cannot change that map through it.
                Dispatch.send(this.target, Collections.unmodifiableMap(((InsertOpSnapshot) obj).entries));
                return Unit.INSTANCE;
            case 1: {
                PurchaseResult result = (PurchaseResult) obj;
                // getClass() throws NullPointerException on a null argument before anything is
                // dispatched; the other branches use the same check.
                result.getClass();
                Dispatch.launch(this.target, new PurchaseResultTask(result, null));
                return Unit.INSTANCE;
            }
            case 2: {
                ConfigHolder2 config = (ConfigHolder2) obj;
                config.getClass();
                Dispatch.send(this.target, config);
                return Unit.INSTANCE;
            }
            case 3: {
                PurchaseResult result = (PurchaseResult) obj;
                result.getClass();
                Dispatch.launch(this.target, new PurchaseResultTask(result, null));
                return Unit.INSTANCE;
            }
            case 4: {
                String text = (String) obj;
                text.getClass();
                Dispatch.send(this.target, text);
                return Unit.INSTANCE;
            }
            case 5: {
                PurchaseResult result = (PurchaseResult) obj;
                result.getClass();
                Dispatch.launch(this.target, new PurchaseResultTask(result, null));
                return Unit.INSTANCE;
            }
            case 6: {
                Response response = (Response) obj;
                response.getClass();
                Dispatch.send(this.target, response);
                return Unit.INSTANCE;
            }
            case 7: {
                PurchaseResult result = (PurchaseResult) obj;
                result.getClass();
                Dispatch.launch(this.target, new PurchaseResultTask(result, null));
                return Unit.INSTANCE;
            }
            case 8: {
                Response response = (Response) obj;
                response.getClass();
                Dispatch.send(this.target, response);
                return Unit.INSTANCE;
            }
            // Any kind not listed, including negative ones, falls back to the purchase-result
            // path. An argument of the wrong type fails with ClassCastException at the cast.
            default: {
                PurchaseResult result = (PurchaseResult) obj;
                result.getClass();
                Dispatch.launch(this.target, new PurchaseResultTask(result, null));
                return Unit.INSTANCE;
            }
        }
    }

    public ActionHandler(Session session, int kind) {
        super(1);
        this.kind = kind;
        this.target = session;
    }
}
