/*
 * Runs one of many small actions chosen by an integer id, with up to three untyped arguments fixed
 * at construction. Roughly half the ids only build a log message string: a prefix joined from an
 * ErrorCode2's prefixes, a space, then formatted text. The others hand callbacks to executors or
 * dispatchers, resolve a reflected supertype, or drive purchase, login and test-store flows. Some
 * branches build further DeferredTask instances: id 19 posts id 18, and id 20 uses id 10 as a
 * lazily built log message. The fields are final, so one instance always runs the same action with
 * the same arguments.
 */
package unnamed;

import android.util.Log;
import android.view.ViewGroup;

import java.io.ByteArrayInputStream;
import java.net.URL;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executor;

import kotlin.Unit;

import org.json.JSONException;
import org.json.JSONObject;

public final class DeferredTask extends BaseLambda implements Invokable {
   /**
    * The three arguments are untyped, and each case casts them to what it expects, so an id paired
    * with the wrong argument types fails with ClassCastException only when invoke runs.
    */
   public final Object firstArg;
   public final int taskId;
   public final Object secondArg;
   public final Object thirdArg;

   /**
    * Stores the arguments without checking them; nothing is executed until invoke is called.
    */
   public DeferredTask(int taskId, Object firstArg, Object secondArg, Object thirdArg) {
      super(0);
      this.taskId = taskId;
      this.firstArg = firstArg;
      this.secondArg = secondArg;
      this.thirdArg = thirdArg;
   }

   // The task id selects the action; the three arguments are read differently for each id.
   @Override
   public final Object invoke() {
      // The try covers the whole switch so the JSONException that JSONObject.put may throw in the
      // test-purchase case can leave invoke unchecked.
      try {
         switch(this.taskId) {
         // Builds "<prefix> Moving from old SKU <old> to sku <new>", taking the old purchase's
         // first product id, so that list must not be empty.
         case 0: {
            StringBuilder builder = new StringBuilder()
                  .append(CollectionText.join(((ErrorCode2) this.firstArg).prefixes(), "", null, null, null, 62)).append(' ');
            return LogFormatter.formatAppend(new Object[]{((PurchaseUpdate) this.secondArg).oldPurchase.productIds.get(0), ((SkuSource) this.thirdArg).sku()}, 2, "Moving from old SKU %s to sku %s", builder);
         }
         // Builds the purchase-update failure message from the prefix, the described error, and
         // either the purchase list or a fixed no-purchases note.
         case 1: {
            StringBuilder builder = new StringBuilder()
                  .append(CollectionText.join(((ErrorCode2) this.firstArg).prefixes(), "", null, null, null, 62)).append(' ');
            String failure = String.format("BillingWrapper purchases failed to update: %s", Arrays.copyOf(new Object[]{ErrorDescriber.describe((ErrorResult) this.secondArg)}, 1));
            List purchases = (List) this.thirdArg;
            // An empty list is turned into null so the single null test below covers both cases.
            // With two purchases the text ends " Purchases:a, b", each formatted by
            // PURCHASE_FORMATTER; with none it ends " No purchases received".
            if (purchases.isEmpty()) {
               purchases = null;
            }

            return builder.append(failure.concat(purchases != null
                  ? " Purchases:".concat(CollectionText.join(purchases, ", ", null, null, StringConstants.PURCHASE_FORMATTER, 30))
                  : " No purchases received")).toString();
         }
         // Cases 2 to 4 wrap the callback in a DispatchTask and hand it to the given executor.
         // invoke returns Unit right away, without waiting for the callback to run.
         case 2: {
            Executor executor = (Executor) this.firstArg;
            CredentialCallback callback = (CredentialCallback) this.secondArg;
            executor.execute(new DispatchTask(4, callback, this.thirdArg));
            return Unit.INSTANCE;
         }
         case 3: {
            Executor executor = (Executor) this.firstArg;
            CredentialCallback callback = (CredentialCallback) this.secondArg;
            ResultItem item = (ResultItem) this.thirdArg;
            executor.execute(new DispatchTask(9, callback, item));
            return Unit.INSTANCE;
         }
         // The failure is logged as a warning before the callback is dispatched with the same
         // exception.
         case 4: {
            Exception error = (Exception) this.firstArg;
            Log.w("PlayServicesImpl", "During clear credential sign out failed with " + error);
            Executor executor = (Executor) this.secondArg;
            CredentialCallback callback = (CredentialCallback) this.thirdArg;
            executor.execute(new DispatchTask(10, callback, error));
            return Unit.INSTANCE;
         }
         // Renders the third argument into the given ViewGroup through the binder's renderer.
         case 5:
            ((ViewBinder) this.firstArg).renderer.render((ViewGroup) this.secondArg, this.thirdArg);
            return Unit.INSTANCE;
         case 6:
            // The decode options are reached through the request wrapper's holder context, and
            // each cast in that chain must match or the call fails.
            return ((NalCode) this.firstArg).decode((ByteArrayInputStream) this.secondArg, (DecodeOptions) ((ResponseContext) ((RequestWrapper) this.thirdArg).holder.context).decodeOptions);
         case 7: {
            // The verbose line is written only when the configured level is at or before VERBOSE
            // in LogLevel's order (compareTo <= 0). The enqueue below runs either way.
            LogLevel level = LogLevel.VERBOSE;
            LogHelper handler = PurchasesLogger.handler;
            if (LogConfig.level.compareTo(level) <= 0) {
               handler.verbose("[Purchases] - " + level.name(), "Legacy event flush: success.");
            }

            Dispatcher.enqueue((Dispatcher) this.firstArg, new DeferredCall(3, (ResultHandler) this.secondArg, (List) this.thirdArg));
            return Unit.INSTANCE;
         }
         // Cases 8 and 9 describe a retry, either on a fallback URL or on the next API source
         // host.
         case 8: {
            StringBuilder builder = new StringBuilder()
                  .append(CollectionText.join(((ErrorCode2) this.firstArg).prefixes(), "", null, null, null, 62)).append(' ');
            return LogFormatter.formatAppend(new Object[]{((RequestInfo) this.secondArg).describe(true), (URL) this.thirdArg}, 2, "Retrying request %s using fallback URL %s", builder);
         }
         case 9: {
            StringBuilder builder = new StringBuilder()
                  .append(CollectionText.join(((ErrorCode2) this.firstArg).prefixes(), "", null, null, null, 62)).append(' ');
            return LogFormatter.formatAppend(new Object[]{(String) ((RequestInfo) this.secondArg).path, ((ApiHost) this.thirdArg).host}, 2, "Retrying request %s using next API source host %s", builder);
         }
         // Login message "Logging in from <current id> -> <new id>". Case 20 builds it lazily, and
         // it reads the current id only when invoked.
         case 10: {
            StringBuilder builder = new StringBuilder()
                  .append(CollectionText.join(((ErrorCode2) this.firstArg).prefixes(), "", null, null, null, 62)).append(' ');
            return LogFormatter.formatAppend(new Object[]{((AppUserSource) this.secondArg).currentAppUserId(), (String) this.thirdArg}, 2, "Logging in from %s -> %s", builder);
         }
         // Resolves the generic Java supertype of the held class that corresponds to the
         // classifier of the given type's constructor.
         case 11: {
            TypeDescriptor descriptor = (TypeDescriptor) this.secondArg;
            TypeHolder holder = (TypeHolder) this.thirdArg;
            Classifier classifier = ((ClassDescriptorHolder) this.firstArg).getConstructor().getClassifier();
            Object supertype = null;
            if (classifier instanceof BaseDescriptor) {
               // A classifier with no Java class cannot be matched, so the resolution stops with a
               // TypeResolutionException.
               Class superClass = ClassTypes.toJavaClass((BaseDescriptor) classifier);
               if (superClass == null) {
                  throw new TypeResolutionException("Unsupported superclass of " + descriptor + ": " + classifier);
               }

               Class jClass = holder.jClass;
               // The direct superclass is tried first, and its generic form is returned.
               if (Equalities.areEqual(jClass.getSuperclass(), superClass)) {
                  supertype = jClass.getGenericSuperclass();
               } else {
                  Class[] interfaces = jClass.getInterfaces();
                  // getInterfaces and getGenericInterfaces list interfaces in the same declaration
                  // order, so the index found here selects the matching generic interface.
                  int index = ArraySearch.indexOf(superClass, interfaces);
                  if (index < 0) {
                     throw new TypeResolutionException("No superclass of " + descriptor + " in Java reflection for " + classifier);
                  }

                  supertype = jClass.getGenericInterfaces()[index];
               }
            } else {
               // supertype stays null on this path, so null is returned if this call comes back.
               Failures.unsupported(classifier, "Supertype not a class: ");
            }

            return supertype;
         }
         // Wraps a new ProductCallback, together with the agent from the request owner's
         // components, in an ObservableResult that is returned rather than run here.
         case 12: {
            ProductRequest request = (ProductRequest) this.firstArg;
            PRAgent agent = ((Components) request.owner.components).agent;
            ProductCallback callback = new ProductCallback(request, (ProductRecord) this.secondArg, (ResponseListener) this.thirdArg);
            return new ObservableResult(agent, callback);
         }
         // Cases 13 and 14 only submit work to the dispatcher and do not wait for it.
         case 13:
            ((Dispatcher2) this.firstArg).submit(new DeferredCall(28, (ReceiptListener) this.secondArg, (OperationResult) this.thirdArg));
            return Unit.INSTANCE;
         case 14:
            ((Dispatcher2) this.firstArg).submit(new OperationRequest(2, (OperationTarget) this.secondArg, (OperationParams) this.thirdArg));
            return Unit.INSTANCE;
         case 15:
            // For values 1 and 2 and a field named x, this yields "Attempting to assign
            // conflicting values '1' and '2' to field 'x'", with the name and closing quote passed
            // to LogFormatter.appendWith.
            return LogFormatter.appendWith(new StringBuilder("Attempting to assign conflicting values '").append(this.firstArg)
                  .append("' and '").append(this.secondArg).append("' to field '"), ((FieldInfo) ((FieldHolder) this.thirdArg).field).name, '\'');
         // Logs a purchase's type together with the hash given as the third argument.
         case 16: {
            StringBuilder builder = new StringBuilder()
                  .append(CollectionText.join(((ErrorCode2) this.firstArg).prefixes(), "", null, null, null, 62)).append(' ');
            return LogFormatter.formatAppend(new Object[]{((Purchase2) this.secondArg).type, (String) this.thirdArg}, 2, "Purchase of type %s with hash %s", builder);
         }
         case 17: {
            BiCallback callback = (BiCallback) this.firstArg;
            // A null callback is skipped without error, and Unit is still returned.
            if (callback != null) {
               callback.invoke((Purchase2) this.secondArg, (PurchaseResult) this.thirdArg);
            }

            return Unit.INSTANCE;
         }
         // Posted by case 19 once a handler is found for a purchase.
         case 18:
            ((PurchaseHandler) this.firstArg).handle((Purchase2) this.secondArg, (Response) this.thirdArg);
            return Unit.INSTANCE;
         // Feeds the response into the manager's purchase queue first. It then looks up a handler
         // by the purchase's first product id and, only if one exists, posts case 18 to deliver
         // the purchase and response.
         case 19: {
            PurchasesManager manager = (PurchasesManager) this.firstArg;
            ResponseQueue queue = manager.purchaseQueue;
            Response response = (Response) this.secondArg;
            queue.accept(response);
            Purchase2 purchase = (Purchase2) this.thirdArg;
            PurchaseHandler handler = PurchasesManager.findHandler(manager, (String) purchase.productIds.get(0));
            if (handler != null) {
               manager.post(new DeferredTask(18, handler, purchase, response));
            }

            return Unit.INSTANCE;
         }
         // Login flow. It rejects the preview-mode user and blank ids through the error reporter,
         // and otherwise logs the switch and submits the request asynchronously.
         case 20: {
            PurchasesManager manager = (PurchasesManager) this.firstArg;
            AppUserSource userSource = manager.appUserSource;
            String newAppUserId = (String) this.secondArg;
            ConfigHolder callback = (ConfigHolder) this.thirdArg;
            ErrorHandlerTask onSuccess = new ErrorHandlerTask(9, manager, newAppUserId, callback);
            ErrorReporter onError = new ErrorReporter(manager, callback, 0);
            // If either the current id or the new id is the preview-mode sentinel, the login is
            // refused with UnsupportedError and nothing is submitted.
            if (!userSource.currentAppUserId().equals("$RC_PREVIEW_MODE_USER") && !"$RC_PREVIEW_MODE_USER".equals(newAppUserId)) {
               // A null, empty or blank new id is reported as InvalidAppUserIdError and tracked
               // before onError runs.
               if (TextChecks.isBlank(newAppUserId)) {
                  PurchaseResult error = new PurchaseResult(ErrorCode.InvalidAppUserIdError, "Error logging in: appUserID can't be null, empty or blank");
                  ErrorTracker.track(error);
                  onError.invoke(error);
               } else {
                  // The intent is fixed to USER, so only one branch of the switch below applies.
                  // The message task is invoked only inside the chosen branch, so the login text
                  // is built only if it will be logged.
                  ErrorCode2 intent = ErrorCode2.USER;
                  DeferredTask message = new DeferredTask(10, intent, userSource, newAppUserId);
                  // LogMapping maps the intent's ordinal to a branch. Error branches log with no
                  // level check, while debug, info and warn branches first compare against the
                  // configured level.
                  switch(LogMapping.$SwitchMap$unnamed$ErrorCode2[intent.ordinal()]) {
                  case 1: {
                     LogLevel level = LogLevel.DEBUG;
                     LogHelper handler = PurchasesLogger.handler;
                     if (LogConfig.level.compareTo(level) <= 0) {
                        handler.debug(LogFormatter.levelTag(level, new StringBuilder("[Purchases] - ")), (String) message.invoke());
                     }
                     break;
                  }
                  case 2:
                     PurchasesLogger.handler.error((String) message.invoke(), null);
                     break;
                  case 3: {
                     LogLevel level = LogLevel.WARN;
                     LogHelper handler = PurchasesLogger.handler;
                     if (LogConfig.level.compareTo(level) <= 0) {
                        handler.warn(LogFormatter.levelTag(level, new StringBuilder("[Purchases] - ")), (String) message.invoke());
                     }
                     break;
                  }
                  case 4: {
                     LogLevel level = LogLevel.INFO;
                     LogHelper handler = PurchasesLogger.handler;
                     if (LogConfig.level.compareTo(level) <= 0) {
                        handler.info(LogFormatter.levelTag(level, new StringBuilder("[Purchases] - ")), (String) message.invoke());
                     }
                     break;
                  }
                  case 5: {
                     LogLevel level = LogLevel.DEBUG;
                     LogHelper handler = PurchasesLogger.handler;
                     if (LogConfig.level.compareTo(level) <= 0) {
                        handler.debug(LogFormatter.levelTag(level, new StringBuilder("[Purchases] - ")), (String) message.invoke());
                     }
                     break;
                  }
                  case 6:
                     PurchasesLogger.handler.error((String) message.invoke(), null);
                     break;
                  case 7: {
                     LogLevel level = LogLevel.INFO;
                     LogHelper handler = PurchasesLogger.handler;
                     if (LogConfig.level.compareTo(level) <= 0) {
                        handler.info(LogFormatter.levelTag(level, new StringBuilder("[Purchases] - ")), (String) message.invoke());
                     }
                     break;
                  }
                  case 8: {
                     LogLevel level = LogLevel.DEBUG;
                     LogHelper handler = PurchasesLogger.handler;
                     if (LogConfig.level.compareTo(level) <= 0) {
                        handler.debug(LogFormatter.levelTag(level, new StringBuilder("[Purchases] - ")), (String) message.invoke());
                     }
                     break;
                  }
                  case 9: {
                     LogLevel level = LogLevel.DEBUG;
                     LogHelper handler = PurchasesLogger.handler;
                     if (LogConfig.level.compareTo(level) <= 0) {
                        handler.debug(LogFormatter.levelTag(level, new StringBuilder("[Purchases] - ")), (String) message.invoke());
                     }
                     break;
                  }
                  case 10: {
                     LogLevel level = LogLevel.WARN;
                     LogHelper handler = PurchasesLogger.handler;
                     if (LogConfig.level.compareTo(level) <= 0) {
                        handler.warn(LogFormatter.levelTag(level, new StringBuilder("[Purchases] - ")), (String) message.invoke());
                     }
                     break;
                  }
                  case 11: {
                     LogLevel level = LogLevel.WARN;
                     LogHelper handler = PurchasesLogger.handler;
                     if (LogConfig.level.compareTo(level) <= 0) {
                        handler.warn(LogFormatter.levelTag(level, new StringBuilder("[Purchases] - ")), (String) message.invoke());
                     }
                     break;
                  }
                  case 12:
                     PurchasesLogger.handler.error((String) message.invoke(), null);
                     break;
                  case 13: {
                     LogLevel level = LogLevel.WARN;
                     LogHelper handler = PurchasesLogger.handler;
                     if (LogConfig.level.compareTo(level) <= 0) {
                        handler.warn(LogFormatter.levelTag(level, new StringBuilder("[Purchases] - ")), (String) message.invoke());
                     }
                     break;
                  }
                  case 14:
                     PurchasesLogger.handler.error((String) message.invoke(), null);
                     break;
                  default:
                     break;
                  }

                  // The old id is read before submitting so the task receives both ids. The
                  // background flag picks the request source.
                  String oldAppUserId = userSource.currentAppUserId();
                  ManagerHolder holder = userSource.managerHolder;
                  boolean backgrounded = userSource.appConfig.backgroundFlag.get();
                  Source source = SourceCompanion.fromFlag(backgrounded);
                  // The inner task carries the success and error callbacks, and the outer task
                  // wraps it with the holder and source for the async runner. The result arrives
                  // later through onSuccess or onError.
                  ResponseTask task = new ResponseTask(userSource, oldAppUserId, newAppUserId, onError, onSuccess, 0);
                  ((AsyncRunner) holder.runner).submit(new ResponseTask(holder, task, source, null, newAppUserId));
               }
            } else {
               // Preview mode blocks login for both the current and the new user.
               PurchaseResult error = new PurchaseResult(ErrorCode.UnsupportedError, "Operation not supported in UI preview mode");
               ErrorTracker.track(error);
               onError.invoke(error);
            }

            return Unit.INSTANCE;
         }
         // Fetches the product from the store, routing success to Consumer2 id 12 and failure to
         // ErrorCallback id 3. Both get the manager and the pending request.
         case 21: {
            PurchasesManager manager = (PurchasesManager) this.firstArg;
            PurchaseStore store = manager.purchaseStore;
            String productId = (String) this.secondArg;
            PendingRequest request = (PendingRequest) this.thirdArg;
            store.fetch(productId, new Consumer2(12, manager, request, productId), new ErrorCallback(3, manager, request));
            return Unit.INSTANCE;
         }
         // Logs "Purchase started - product: <product>", with the product text padded by spaces
         // and the offering id added when the offer has one.
         case 22: {
            StringBuilder builder = new StringBuilder()
                  .append(CollectionText.join(((ErrorCode2) this.firstArg).prefixes(), "", null, null, null, 62)).append(' ');
            StringBuilder productText = new StringBuilder(" ").append((ProductDetails) this.secondArg).append(' ');
            OfferInfo offer = (OfferInfo) this.thirdArg;
            String offeringText = null;
            if (offer != null) {
               String offeringId = offer.offeringId;
               if (offeringId != null) {
                  offeringText = " - offering: ".concat(offeringId);
               }
            }

            return LogFormatter.formatAppend(new Object[]{productText.append(offeringText).toString()}, 1, "Purchase started - product: %s", builder);
         }
         // Names the key and the runtime simple class name of the stored value whose preference
         // type was not recognized.
         case 23: {
            StringBuilder builder = new StringBuilder()
                  .append(CollectionText.join(((ErrorCode2) this.firstArg).prefixes(), "", null, null, null, 62)).append(' ');
            StringBuilder keyText = new StringBuilder("Unknown preference type for key ")
                  .append((String) this.secondArg).append(": ");
            String typeName = null;
            if (this.thirdArg != null) {
               typeName = this.thirdArg.getClass().getSimpleName();
            }

            return builder.append(keyText.append(typeName).toString()).toString();
         }
         // Fakes a completed purchase for the test store and pushes it straight to the store's
         // purchase listener.
         case 24: {
            LogLevel level = LogLevel.DEBUG;
            LogHelper handler = PurchasesLogger.handler;
            if (LogConfig.level.compareTo(level) <= 0) {
               // Written only when DEBUG passes the configured level. The purchase below is
               // created regardless.
               LogWriter.write(level, new StringBuilder("[Purchases] - "), handler, "[Test store] Performing test purchase. This purchase won't appear in production.");
            }

            PurchaseStore store = (TestStore) this.firstArg;
            StoreProduct product = (StoreProduct) this.secondArg;
            String productId = product.productId;
            OfferInfo offer = (OfferInfo) this.thirdArg;
            // One timestamp is reused for the token and for purchaseTime so both agree. At time
            // 1000 the token would be "test_1000_" followed by a random UUID.
            long time = new Date().getTime();
            // The same token serves as orderId, purchaseToken and the purchase's first field, and
            // the UUID keeps tokens distinct even when two are made in the same millisecond.
            String token = "test_" + time + "_" + UUID.randomUUID();
            List productIds = ListFactory.of(productId);
            ProductType type = product.getType();
            PurchaseState state = PurchaseState.PURCHASED;
            // Only subscription products are marked as auto-renewing.
            Boolean isAutoRenewing = product.getType() == ProductType.SUBS;
            JSONObject originalJson = new JSONObject();
            originalJson.put("orderId", token);
            originalJson.put("productId", productId);
            originalJson.put("purchaseTime", time);
            originalJson.put("purchaseToken", token);
            // The state is stored in the JSON by its enum ordinal, not by its name.
            originalJson.put("purchaseState", state.ordinal());
            PurchaseSource source = PurchaseSource.GOOGLE_PURCHASE;
            String optionId = null;
            SubscriptionOption option = product.getDefaultOption();
            if (option != null) {
               optionId = option.getId();
            }

            SubscriptionOption defaultOption = product.getDefaultOption();
            String id;
            Map optionIds;
            // The option map gets one entry, product id to default option id, only when a default
            // option exists and has an id; otherwise BlankMap is used.
            if (defaultOption != null && (id = defaultOption.getId()) != null) {
               optionIds = Collections.singletonMap(productId, id);
            } else {
               optionIds = BlankMap.INSTANCE;
            }

            Purchase2 purchase = new Purchase2(token, productIds, type, time, token, state, isAutoRenewing, null, originalJson, offer, null, source, null, optionId, optionIds, null);
            // With no listener set, the purchase is dropped without notice.
            PurchaseListener listener = store.getListener();
            if (listener != null) {
               listener.onPurchasesUpdated(ListFactory.of(purchase));
            }

            return Unit.INSTANCE;
         }
         // Reports how many attributes are unsynced for a user, then lists their values one per
         // line.
         case 25: {
            StringBuilder builder = new StringBuilder()
                  .append(CollectionText.join(((ErrorCode2) this.firstArg).prefixes(), "", null, null, null, 62)).append(' ');
            Object[] formatArgs = new Object[2];
            LinkedHashMap attributes = (LinkedHashMap) this.secondArg;
            formatArgs[0] = attributes.size();
            formatArgs[1] = (String) this.thirdArg;
            // The joined values are appended directly after the id with no separator. For two
            // attributes and user u1 the text starts "Found 2 unsynced attributes for App User ID:
            // u1"; an empty map adds nothing.
            return builder.append(String.format("Found %d unsynced attributes for App User ID: %s", Arrays.copyOf(formatArgs, 2))
                  .concat(!attributes.isEmpty() ? CollectionText.join((Iterable) attributes.values(), "\n", null, null, null, 62) : ""))
                  .toString();
         }
         // Looks up the string through the holder's delegate and passes the result to the sink.
         case 26:
            ((ResultSink) this.firstArg).invoke(((ProductResponse) ((ManagerHolder) this.secondArg).delegate).lookup((String) this.thirdArg));
            return Unit.INSTANCE;
         case 27:
            // Unlike case 25, the values are appended without checking whether the map is empty.
            return CollectionText.join(((ErrorCode2) this.firstArg).prefixes(), "", null, null, null, 62) + " "
                  + String.format("Marking the following attributes as synced for App User ID: %s", Arrays.copyOf(new Object[]{(String) this.secondArg}, 1))
                  .concat(CollectionText.join((Iterable) ((Map) this.thirdArg).values(), "\n", null, null, null, 62));
         // Any id outside 0 to 27 lands here and builds the attribute-sync error message, so an
         // unknown id fails only if its arguments do not cast.
         default: {
            StringBuilder builder = new StringBuilder()
                  .append(CollectionText.join(((ErrorCode2) this.firstArg).prefixes(), "", null, null, null, 62)).append(' ');
            return LogFormatter.formatAppend(new Object[]{(String) this.secondArg, (PurchaseResult) this.thirdArg}, 2, "Error when syncing subscriber attributes. App User ID: %s, Error: %s", builder);
         }
         }
      } catch (JSONException e) {
         throw rethrow(e);
      }
   }

   // Rethrows a checked exception unchanged without declaring it.
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      // The cast to T is erased, so no check happens and the original exception propagates. The
      // RuntimeException return type only lets callers write "throw rethrow(e)", and the method
      // never returns normally.
      throw (T) thrown;
   }
}
