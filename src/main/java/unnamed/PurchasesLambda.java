/*
 * Packs many unrelated small callbacks into one Invokable, chosen by the case number given to the
 * constructor, with receiver and payload cast to different types in each case. Some cases build
 * log text from an error code, some queue events on a dispatcher's executor, and some wrap
 * responses into Result objects for a listener. Cases run only for their side effects return
 * Unit.INSTANCE, and the rest return what they build. The number must match the objects passed in,
 * or the first cast fails with ClassCastException.
 */
package unnamed;

import android.provider.Settings;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executor;

import kotlin.Unit;

public final class PurchasesLambda extends hc4 implements Invokable {
    public final int switchCase;
    /**
     * Receiver and payload have no fixed type; each case gives them its own meaning, such as an
     * ErrorCode2 and an exception for a log line, or a dispatcher and the event it forwards.
     */
    public final Object receiver;
    public final Object payload;

    public PurchasesLambda(final int n, final Object receiver, final Object payload) {
        super(0);
        this.switchCase = n;
        this.receiver = receiver;
        this.payload = payload;
    }

    @Override
    public final Object invoke() {
        // Any number not listed below runs the diagnostics-file size check.
        switch (this.switchCase) {
            default: {
                final DiagnosticsFile diagnosticsFile = (DiagnosticsFile)((Listener2)this.receiver).holder;
                // The limit is 500 KB: the length in bytes is divided by 1024.0, so a 600000-byte
                // file gives about 585.9 and counts as too big, while exactly 512000 bytes gives
                // 500.0 and does not.
                final long n = 500L;
                int n2;
                // The length is read inside a lock on the DiagnosticsFile, so the read cannot
                // interleave with other code synchronized on the same object.
                synchronized (diagnosticsFile) {
                    n2 = ((double)diagnosticsFile.fileManager.getFile("RevenueCat/diagnostics/diagnostic_entries.jsonl").length() / 1024.0 > (double)n) ? 1 : 0;
                }
                // Past the limit, the controller is reset and then a
                // MAX_EVENTS_STORED_LIMIT_REACHED event with the listener's properties and UUID is
                // posted; in both outcomes the DeferredCall in payload is invoked afterwards.
                if (n2 != 0) {
                    final LogLevel verbose = LogLevel.VERBOSE;
                    final LoggerInterface getLogger = PurchasesLogger.logger;
                    // The message is written only when the configured minimum level is VERBOSE or
                    // lower, because compareTo then returns zero or less.
                    if (LogConfig.minLevel.compareTo(verbose) <= 0) {
                        getLogger.log("[Purchases] - " + verbose.name(), "Diagnostics file is too big. Deleting it.");
                    }
                    ((ControllerX)((Listener2)this.receiver).controller).reset();
                    final Listener2 listener2 = (Listener2)this.receiver;
                    listener2.post(new DiagnosticEvent(DiagnosticErrorType.MAX_EVENTS_STORED_LIMIT_REACHED, (Map)listener2.properties, (UUID)listener2.uuid));
                }
                ((DeferredCall)this.payload).invoke();
                return Unit.INSTANCE;
            }
            case 5: {
                final ErrorCode2 errorCode2 = (ErrorCode2)this.receiver;
                // Each log case starts the same way: the prefix parts joined with an empty
                // separator and then one space, before LogFormatter fills the %s.
                final StringBuilder sb = new StringBuilder().append(ListJoiner.join(errorCode2.getPrefixParts(), "", null, null, null, 62)).append(' ');
                return LogFormatter.format(new Object[] { ((ControllerState)this.payload).lifecycle.isInBackground() }, 1, "Billing is unavailable. Will retry with backoff. App is in background: %s", sb);
            }
            case 7: {
                final ErrorCode2 errorCode3 = (ErrorCode2)this.receiver;
                final StringBuilder sb2 = new StringBuilder().append(ListJoiner.join(errorCode3.getPrefixParts(), "", null, null, null, 62)).append(' ');
                return LogFormatter.format(new Object[] { (IllegalStateException)this.payload }, 1, "There was an IllegalStateException when connecting to BillingClient. This has been reported to occur on Samsung devices in unknown circumstances.\nException: %s", sb2);
            }
            // Cases 9 and 8 differ only in where the annotations come from: 9 takes an
            // ItemCollection directly and 8 reads getAnnotations from an Annotated value, and both
            // resolve against the key held lazily by the context.
            case 9: {
                final ResolverContext resolverContext = (ResolverContext)this.receiver;
                final ItemCollection itemCollection = (ItemCollection)this.payload;
                return ((Components)resolverContext.components).annotationResolver.resolve((Key)((be4)resolverContext.lazyTarget).getValue(), itemCollection);
            }
            case 8: {
                final ResolverContext resolverContext2 = (ResolverContext)this.receiver;
                final ItemCollection annotations = ((Annotated)this.payload).getAnnotations();
                return ((Components)resolverContext2.components).annotationResolver.resolve((Key)((be4)resolverContext2.lazyTarget).getValue(), annotations);
            }
            // Renders an annotation-style string: '@', the canonical class name, then the map
            // entries joined by ", " inside parentheses, with each entry converted by
            // StringConstants.MAP_TRANSFORM. For pkg.Foo with two entries this gives @pkg.Foo(x,
            // y), where x and y are the converted entries. getCanonicalName returns null for local
            // and anonymous classes, and StringBuilder appends that as the text null.
            case 4: {
                final Class clazz = (Class)this.receiver;
                final Map map = (Map)this.payload;
                final StringBuilder sb3 = new StringBuilder();
                sb3.append('@');
                sb3.append(clazz.getCanonicalName());
                ListJoiner.joinTo((Iterable)map.entrySet(), sb3, ", ", "(", ")", StringConstants.MAP_TRANSFORM, 48);
                return sb3.toString();
            }
            case 28: {
                final ErrorCode2 errorCode4 = (ErrorCode2)this.receiver;
                final StringBuilder sb4 = new StringBuilder().append(ListJoiner.join(errorCode4.getPrefixParts(), "", null, null, null, 62)).append(' ');
                return LogFormatter.format(new Object[] { (VirtualCurrencyError)this.payload }, 1, "Couldn't decode cached VirtualCurrencies. Error: %s", sb4);
            }
            case 27: {
                final ClassDataHolder classDataHolder = (ClassDataHolder)this.receiver;
                return ListJoiner.immutableCopy(((Items)((ResponseContext)classDataHolder.context.settings).items).lookup(classDataHolder.moduleDescriptor, (Memoized)this.payload));
            }
            case 6: {
                final ErrorCode2 errorCode5 = (ErrorCode2)this.receiver;
                final StringBuilder sb5 = new StringBuilder().append(ListJoiner.join(errorCode5.getPrefixParts(), "", null, null, null, 62)).append(' ');
                return LogFormatter.format(new Object[] { ((SkuSource)this.payload).getProductId() }, 1, "Purchasing product: %s", sb5);
            }
            // Cases 3 and 2 pass a touch or key event to the static dispatch helpers and return
            // whatever those helpers return.
            case 3: {
                final ViewDispatcher viewDispatcher = (ViewDispatcher)this.receiver;
                return ViewDispatcher.dispatchTouchEvent(viewDispatcher, (MotionEvent)this.payload);
            }
            case 2: {
                final ViewDispatcher viewDispatcher2 = (ViewDispatcher)this.receiver;
                return ViewDispatcher.dispatchKeyEvent(viewDispatcher2, (KeyEvent)this.payload);
            }
            case 1: {
                final ProductHolder productHolder = (ProductHolder)this.payload;
                final RequestConfig requestConfig = (RequestConfig)this.receiver;
                final String id = requestConfig.id;
                final String name = requestConfig.name;
                PriceInfo priceInfo;
                // Price info is read from the lazy holder only when the config is enabled;
                // otherwise ProductResult gets null and the lazy value is not read here.
                if (requestConfig.enabled) {
                    priceInfo = (PriceInfo)productHolder.lazyPriceInfo.getValue();
                }
                else {
                    priceInfo = null;
                }
                return new ProductResult(id, name, priceInfo, productHolder.getDetails(), productHolder.getDescription());
            }
            // Only the exception's localized message goes into the text, whereas case 7 passes the
            // IllegalStateException object itself.
            case 0: {
                final ErrorCode2 errorCode6 = (ErrorCode2)this.receiver;
                final StringBuilder sb6 = new StringBuilder().append(ListJoiner.join(errorCode6.getPrefixParts(), "", null, null, null, 62)).append(' ');
                return LogFormatter.format(new Object[] { ((Settings.SettingNotFoundException)this.payload).getLocalizedMessage() }, 1, "Couldn't get Amazon advertising identifier. Message: %s", sb6);
            }
            // The SKU cases 15 to 19 deliver nothing themselves: they queue a task on the
            // dispatcher's executor and return Unit at once. Each event type has its own
            // DispatchTask number (5 to 8), and errors go through SkuErrorTask.
            case 18: {
                final SkuDispatcher skuDispatcher = (SkuDispatcher)this.receiver;
                skuDispatcher.getExecutor().execute(new DispatchTask(7, skuDispatcher, (SkuEvent)this.payload));
                return Unit.INSTANCE;
            }
            case 17: {
                final SkuDispatcher skuDispatcher2 = (SkuDispatcher)this.receiver;
                skuDispatcher2.getExecutor().execute(new SkuErrorTask(skuDispatcher2, (ErrorEvent)this.payload, 1));
                return Unit.INSTANCE;
            }
            case 16: {
                final SkuDispatcher skuDispatcher3 = (SkuDispatcher)this.receiver;
                skuDispatcher3.getExecutor().execute(new DispatchTask(6, skuDispatcher3, (ResultItem)this.payload));
                return Unit.INSTANCE;
            }
            case 15: {
                final SkuDispatcher skuDispatcher4 = (SkuDispatcher)this.receiver;
                skuDispatcher4.getExecutor().execute(new DispatchTask(5, skuDispatcher4, (ReceiptEvent)this.payload));
                return Unit.INSTANCE;
            }
            // Unlike its neighbours, case 14 calls the listener directly within this call, passing
            // the item's value.
            case 14: {
                ((ReceiptListener)this.receiver).invoke(((ResultItem)this.payload).value);
                return Unit.INSTANCE;
            }
            // Receipt counterparts of the SKU cases, which use DispatchTask numbers 3, 2 and 1 and
            // send errors through ReceiptErrorTask.
            case 13: {
                final ReceiptDispatcher receiptDispatcher = (ReceiptDispatcher)this.receiver;
                final Executor f = receiptDispatcher.getExecutor();
                final SkuEvent skuEvent = (SkuEvent)this.payload;
                f.execute(new DispatchTask(3, receiptDispatcher, skuEvent));
                return Unit.INSTANCE;
            }
            case 12: {
                final ReceiptDispatcher receiptDispatcher2 = (ReceiptDispatcher)this.receiver;
                receiptDispatcher2.getExecutor().execute(new ReceiptErrorTask(receiptDispatcher2, (ErrorEvent)this.payload, 1));
                return Unit.INSTANCE;
            }
            case 11: {
                final ReceiptDispatcher receiptDispatcher3 = (ReceiptDispatcher)this.receiver;
                final Executor f2 = receiptDispatcher3.getExecutor();
                final ResultItem resultItem = (ResultItem)this.payload;
                f2.execute(new DispatchTask(2, receiptDispatcher3, resultItem));
                return Unit.INSTANCE;
            }
            case 10: {
                final ReceiptDispatcher receiptDispatcher4 = (ReceiptDispatcher)this.receiver;
                receiptDispatcher4.getExecutor().execute(new DispatchTask(1, receiptDispatcher4, (ReceiptEvent)this.payload));
                return Unit.INSTANCE;
            }
            // The request is registered under the label "CapabilityListener" and its key is
            // checked for null before sendRequest is called with 24003; case 25 does the same with
            // "DataListener" and 24005.
            case 26: {
                final ClientOwner clientOwner = (ClientOwner)this.receiver;
                final ListenerClient f3 = (CapabilityListenerClient)clientOwner.services.capabilityClient;
                final Request2 request2 = (Request2)this.payload;
                final RegistrationKey registrationKey = (RegistrationKey)RegistrationHolder.registerRequest(request2, f3.dispatchContext, "CapabilityListener").key;
                zha.i(registrationKey, "Key must not be null");
                f3.sendRequest(registrationKey, 24003);
                return Unit.INSTANCE;
            }
            case 25: {
                final ListenerClient client = (Client)this.receiver;
                final Request request3 = (Request)this.payload;
                final RegistrationKey registrationKey2 = (RegistrationKey)RegistrationHolder.registerRequest(request3, client.dispatchContext, "DataListener").key;
                zha.i(registrationKey2, "Key must not be null");
                client.sendRequest(registrationKey2, 24005);
                return Unit.INSTANCE;
            }
            case 24: {
                final BillingHolder billingHolder = (BillingHolder)this.receiver;
                final Response response = (Response)this.payload;
                final Callback2 callback = (Callback2)billingHolder.callback;
                Bus.post(response, new Wrapper2(callback, 1));
                return Unit.INSTANCE;
            }
            case 23: {
                final ReceiptListener receiptListener = (ReceiptListener)this.receiver;
                // A null listener makes case 23 do nothing; otherwise the holder's value is
                // wrapped as a SuccessResult and sent with Boolean.TRUE as the second part, where
                // cases 21 and 22 pass null.
                if (receiptListener != null) {
                    final Holder2 holder2 = (Holder2)(HolderBase)this.payload;
                    receiptListener.invoke(new Result(new SuccessResult(holder2.value), Boolean.TRUE));
                }
                return Unit.INSTANCE;
            }
            case 22: {
                final Result2 result3 = (Result2)this.receiver;
                // Case 22 wraps the PurchaseResult as an ErrorResult, while case 21 wraps the
                // Response as a SuccessResult.
                result3.invoke(new Result(new ErrorResult((PurchaseResult)this.payload), null));
                return Unit.INSTANCE;
            }
            case 21: {
                ((Result2)this.receiver).invoke(new Result(new SuccessResult((Response)this.payload), null));
                return Unit.INSTANCE;
            }
            case 20: {
                // Case 20 logs the sign-out first, then schedules ListenerTask number 21 for the
                // listener on the given executor, so the listener runs on whatever thread that
                // executor uses.
                Log.i("PlayServicesImpl", "During clear credential, signed out successfully!");
                ((Executor)this.receiver).execute(new ListenerTask(21, (Listener)this.payload));
                return Unit.INSTANCE;
            }
            case 19: {
                final SkuDispatcher skuDispatcher5 = (SkuDispatcher)this.receiver;
                skuDispatcher5.getExecutor().execute(new DispatchTask(8, skuDispatcher5, (PurchaseEvent)this.payload));
                return Unit.INSTANCE;
            }
        }
    }
}
