/*
 * Packs many unrelated one-argument callbacks into one class: the int kind picks which branch of
 * invoke runs, and the two final fields target and extra carry the values that branch captured,
 * cast to whatever types it expects. The branches cover purchase and billing work (building result
 * maps, fulfilling Amazon receipts, launching a billing flow and logging its failure), offline
 * entitlement building, reflective lookup of top-level and nested classes, view focus search,
 * frame-callback and component-callback bookkeeping, and one-shot or error-aware completion. Most
 * branches run side effects and return Unit, while lookup branches return the found object, a list
 * or a boolean. If target or extra does not match the types the chosen branch expects, the cast
 * fails with ClassCastException.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.Choreographer;
import android.view.View;
import android.view.ViewParent;

import com.amazon.device.iap.PurchasingService;
import com.amazon.device.iap.model.FulfillmentResult;
import com.android.billingclient.api.Purchase;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CancellationException;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.Unit;

/**
 * Every branch reads only kind, target, extra and its argument, so an instance never changes after
 * construction and can be invoked any number of times.
 */
public final class LambdaCallback extends FunctionLambda implements ReceiptListener {

   /**
    * Selects the branch in invoke; values 0 through 28 have their own cases and any other value,
    * including 29, runs the default branch.
    */
   public final int kind;
   /**
    * First captured value; its type depends on kind, for example a ReceiptListener for kind 27, a
    * root View for kind 20 or a CacheMap for kind 0.
    */
   public final Object target;
   /**
    * Second captured value, also typed by kind; several branches dereference it without a null
    * check, so it must be non-null for those kinds.
    */
   public final Object extra;

   /**
    * General constructor: the caller must pair kind with target and extra objects of the types
    * that kind's branch casts them to.
    */
   public LambdaCallback(int kind, Object target, Object extra) {
      super(1);
      this.kind = kind;
      this.target = target;
      this.extra = extra;
   }

   /**
    * Fixes kind at 29, which reaches the default branch of invoke; that branch reads target as a
    * ListCallback and extra as an OfferingsInput.
    */
   public LambdaCallback(ListCallback callback, PurchasesParams params, OfferingsInput input) {
      super(1);
      this.kind = 29;
      this.target = callback;
      this.extra = input;
   }

   @Override
   public final Object invoke(Object arg0) {
      // The switch is an expression, so each branch must yield its result; Unit.INSTANCE stands
      // for "no value" in callback-style branches.
      Object value = switch (kind) {
         case 28 -> {
            CallbackResponse resp = (CallbackResponse) arg0;
            // getClass here serves only as a null check: a null argument throws
            // NullPointerException before the callback runs.
            resp.getClass();
            BiCallback biCallback = (BiCallback) target;
            // A null target silently drops the response instead of failing.
            if (biCallback != null) {
               biCallback.invoke((Purchase2) extra, resp);
            }
            yield Unit.INSTANCE;
         }
         case 27 -> {
            Object result = (PurchaseResult) arg0;
            result.getClass();
            ReceiptListener method = (ReceiptListener) target;
            if (method != null) {
               PurchaseResult error = (PurchaseResult) extra;
               // The argument is checked only for null; the reported error is the PurchaseResult
               // captured in extra, wrapped in a FailureResult.
               method.invoke(new FailureResult(error));
            }
            yield Unit.INSTANCE;
         }
         case 26 -> {
            Object[] objArr = new Object[1];
            PurchaseResult less = (PurchaseResult) arg0;
            objArr[0] = less;
            less.getClass();
            // Arrays.copyOf on a one-element array passes the error as the single format argument
            // for %s.
            String formatted = String.format("Error computing offline CustomerInfo. Will return original error. Creation error: %s", Arrays.copyOf(objArr, 1));
            PurchasesLogger.logger.error(formatted, null);
            // The listener is read from the captured ViewHolderDelegate at call time, so a
            // listener set or cleared after construction is honoured.
            Listener2 listener2 = (Listener2) ((ViewHolderDelegate) target).listener;
            if (listener2 != null) {
               listener2.onError(less);
            }
            OfflineErrorHandler errorHandler = (OfflineErrorHandler) extra;
            // The error handler in extra runs after the listener and also when no listener is set.
            errorHandler.invoke(less);
            yield Unit.INSTANCE;
         }
         case 25 -> {
            PurchaseResult result = (PurchaseResult) arg0;
            result.getClass();
            // Forwards the result and the listener captured in extra to the captured dispatcher.
            Dispatcher2.dispatch((Dispatcher2) target, result, (ReceiptListener) extra);
            yield Unit.INSTANCE;
         }
         case 24 -> {
            ClassLookupRequest cacheKey = (ClassLookupRequest) arg0;
            cacheKey.getClass();
            // Resolves a class by name inside the resolver's package fragment, first from compiled
            // binaries and, failing that, as a plain Java class.
            ClassResolver resolver = (ClassResolver) target;
            ColName packageFragment = resolver.packageFragment;
            ItemKey packageName = packageFragment.fqName;
            ShortName name = cacheKey.name;
            // For example, package a.b and name C give the class id a.b.C, used when no JVM class
            // is given in the request.
            ClassRef classId = new ClassRef(packageName, name);
            JavaClassWrapper expectedJvmName = cacheKey.javaClass;
            ResolverContext context = (ResolverContext) extra;
            Components components = (Components) context.components;
            CacheDirectory lookup;
            // When the request carries a Java class, that class's own name is used to load the
            // binary instead of the class id.
            if (expectedJvmName != null) {
               ClassFinder finder = components.kotlinClassFinder;
               MetadataVersion version = ClassResolver.metadataVersion(resolver);
               finder.getClass();
               version.getClass();
               String className = expectedJvmName.fqName().asString();
               ClassLoader loader = (ClassLoader) finder.classLoader;
               Class jvmClass = null;
               try {
                  // Passing false loads the class without running its static initialisers; a
                  // missing class leaves jvmClass null instead of throwing.
                  jvmClass = Class.forName(className, false, loader);
               } catch (ClassNotFoundException e) {
               }
               if (jvmClass != null) {
                  BinaryClass binaryClass = BinaryClassFactory.create(jvmClass);
                  if (binaryClass != null) {
                     // The result is wrapped the same way findKotlinClass returns it, so the code
                     // below can read .value from either path.
                     lookup = new CacheDirectory(17, binaryClass);
                  } else {
                     lookup = null;
                  }
               } else {
                  lookup = null;
               }
            } else {
               lookup = components.kotlinClassFinder.findKotlinClass(classId, ClassResolver.metadataVersion(resolver));
            }
            BinaryClass kotlinJvmBinaryClassWithoutError = null;
            if (lookup != null) {
               kotlinJvmBinaryClassWithoutError = (BinaryClass) lookup.value;
            }
            ClassRef fqName = null;
            if (kotlinJvmBinaryClassWithoutError != null) {
               fqName = ReflectClassIds.classId(kotlinJvmBinaryClassWithoutError.klass);
            }
            Object resolved = null;
            // Only top-level, non-local classes are resolved from binaries
            if (fqName == null || fqName.relativeName.parent().isRoot() && !fqName.isLocal) {
               ResolutionResult resolutionResult = NotFoundResult.INSTANCE;
               if (kotlinJvmBinaryClassWithoutError != null) {
                  // Only binaries of kind CLASS are deserialised; any other kind gives SkipResult,
                  // and the branch then yields null without trying a Java class.
                  if ((KotlinClassKind) kotlinJvmBinaryClassWithoutError.classHeader.kind == KotlinClassKind.CLASS) {
                     DescriptorResolver deps = ((Components) resolver.resolverContext.components).descriptorResolver;
                     deps.getClass();
                     ClassData classDataOnBinary = deps.readClassData(kotlinJvmBinaryClassWithoutError);
                     BaseDescriptor classDescriptor;
                     // When readClassData finds no class data, the result stays NotFoundResult and
                     // the Java fallback below runs.
                     if (classDataOnBinary == null) {
                        classDescriptor = null;
                     } else {
                        classDescriptor = ((ClassDeserializer) deps.components().classDeserializer).deserialize(ReflectClassIds.classId(kotlinJvmBinaryClassWithoutError.klass), classDataOnBinary);
                     }
                     if (classDescriptor != null) {
                        resolutionResult = new FoundResult(classDescriptor);
                     }
                  } else {
                     resolutionResult = SkipResult.INSTANCE;
                  }
               }

               if (resolutionResult instanceof FoundResult) {
                  resolved = ((FoundResult) resolutionResult).descriptor;
               } else if (!(resolutionResult instanceof SkipResult)) {
                  if (resolutionResult instanceof NotFoundResult) {
                     // With no Java class in the request, one is looked up by the JVM binary name
                     // built from the class id.
                     if (expectedJvmName == null) {
                        LoaderHolder loaderHolder = components.classFinder;
                        loaderHolder.getClass();
                        ItemKey classPackage = classId.packageName();
                        classPackage.getClass();
                        // Nested classes use '$' in JVM names: package a.b with relative name
                        // Outer.Inner becomes a.b.Outer$Inner, and in the root package just
                        // Outer$Inner.
                        String fqName1 = classId.relativeClassName().asString().replace('.', '$');
                        fqName1.getClass();
                        if (!classPackage.isRoot()) {
                           fqName1 = classPackage.asString() + "." + fqName1;
                        }
                        ClassLoader classLoader = loaderHolder.classLoader;
                        Class jvmClass = null;
                        try {
                           jvmClass = Class.forName(fqName1, false, classLoader);
                        } catch (ClassNotFoundException e) {
                        }
                        if (jvmClass != null) {
                           expectedJvmName = new JavaClassWrapper(jvmClass);
                        } else {
                           expectedJvmName = null;
                        }
                     }

                     if (SourceOrigin.BINARY == null) {
                        StringBuilder builder = new StringBuilder("Couldn't find kotlin binary class for light class created by kotlin binary file\nJavaClass: ")
                                .append(expectedJvmName).append("\nClassId: ").append(classId)
                                .append("\nfindKotlinClass(JavaClass) = ");
                        ClassFinder finder = components.kotlinClassFinder;
                        MetadataVersion version = ClassResolver.metadataVersion(resolver);
                        finder.getClass();
                        expectedJvmName.getClass();
                        version.getClass();
                        String className = expectedJvmName.fqName().asString();
                        ClassLoader loader = (ClassLoader) finder.classLoader;
                        Class jvmClass = null;
                        try {
                           jvmClass = Class.forName(className, false, loader);
                        } catch (ClassNotFoundException e) {
                        }
                        CacheDirectory javaLookup;
                        BinaryClass binaryClass;
                        if (jvmClass != null && (binaryClass = BinaryClassFactory.create(jvmClass)) != null) {
                           javaLookup = new CacheDirectory(17, binaryClass);
                        } else {
                           javaLookup = null;
                        }
                        // The message records both lookups, by Java class and by class id, to show
                        // which of them failed.
                        String message = builder.append(javaLookup != null ? (BinaryClass) javaLookup.value : null)
                                .append("\nfindKotlinClass(ClassId) = ").append(BinaryClassLookup.find(components.kotlinClassFinder, classId, ClassResolver.metadataVersion(resolver)))
                                .append('\n').toString();
                        throw new IllegalStateException(message);
                     }

                     ItemKey javaFqName;
                     if (expectedJvmName != null) {
                        javaFqName = expectedJvmName.fqName();
                     } else {
                        javaFqName = null;
                     }

                     // A Java descriptor is built only when the class sits directly in this
                     // package fragment; a class in another package or in the root package leaves
                     // the result null.
                     if (javaFqName != null && !javaFqName.isRoot() && javaFqName.parent().equals(packageFragment.fqName)) {
                        JavaClassDescriptor javaDescriptor = new JavaClassDescriptor(context, packageFragment, expectedJvmName, null);
                        components.resolverCache.getClass();
                        resolved = javaDescriptor;
                     }
                  } else {
                     // Any result other than found, skip or not found counts as impossible.
                     Diagnostics.unreachable();
                  }
               }
            }

            yield resolved;
         }
         case 23 -> {
            ShortName classId = (ShortName) arg0;
            ResolverContext context = (ResolverContext) extra;
            classId.getClass();
            // Resolves a nested class by short name inside an owner class, trying in order: inner
            // class names backed by JVM classes, generated names, then Java class entries.
            LazyClassResolver lazyClassResolver = (LazyClassResolver) target;
            LazyValue innerClassNames = lazyClassResolver.innerClassNames;
            BaseDescriptor descriptor = lazyClassResolver.owner;
            Object resolved = null;
            // The sets are LazyValue instances, so each membership test may trigger their first
            // computation.
            if (((Set) innerClassNames.invoke()).contains(classId)) {
               LoaderHolder classLoader = ((Components) context.components).classFinder;
               ClassRef containerClassId = DescriptorUtils.classId(descriptor);
               containerClassId.getClass();
               ClassRef nestedClassId = containerClassId.createNested(classId);
               classLoader.getClass();
               ItemKey pkg = nestedClassId.packageName();
               pkg.getClass();
               // Builds the JVM binary name of the nested class, for example owner a.Outer and
               // name Inner give a.Outer$Inner.
               String fqName1 = nestedClassId.relativeClassName().asString().replace('.', '$');
               fqName1.getClass();
               if (!pkg.isRoot()) {
                  String packageString = pkg.asString();
                  fqName1 = packageString + "." + fqName1;
               }

               ClassLoader classLoaderx = classLoader.classLoader;
               Class jvmClassWithoutError = null;

               try {
                  // Loaded without initialisation; when not found the result stays null rather
                  // than falling through to the other sources.
                  jvmClassWithoutError = Class.forName(fqName1, false, classLoaderx);
               } catch (ClassNotFoundException e) {
               }

               JavaClassWrapper jvmClass;
               if (jvmClassWithoutError != null) {
                  jvmClass = new JavaClassWrapper(jvmClassWithoutError);
               } else {
                  jvmClass = null;
               }

               if (jvmClass != null) {
                  JavaClassDescriptor javaDescriptor = new JavaClassDescriptor(context, descriptor, jvmClass, null);
                  ((Components) context.components).resolverCache.getClass();
                  resolved = javaDescriptor;
               }
            } else if (((Set) lazyClassResolver.generatedClassNames.invoke()).contains(classId)) {
               ListBuilder descriptors = ArrayHelper.createList();
               ((FontRequestConfig) ((Components) context.components).syntheticProvider).getClass();
               context.getClass();
               descriptor.getClass();
               classId.getClass();
               BuiltList generated = ArrayHelper.build(descriptors);
               int count = generated.size();
               // Zero generated classes leave the result null, exactly one becomes the result, and
               // two or more are reported as a name clash while the result stays null.
               if (count != 0) {
                  if (count == 1) {
                     resolved = (BaseDescriptor) ListJoiner.single(generated);
                  } else {
                     ErrorReporter.report(generated, "Multiple classes with same name are generated: ");
                  }
               }
            } else {
               // Last source: a Java class entry declared under this name; when none exists the
               // branch yields null.
               JavaClassEntry entry = (JavaClassEntry) ((Map) lazyClassResolver.nestedClasses.invoke()).get(classId);
               if (entry != null) {
                  Components components = (Components) context.components;
                  CacheStorage storage = components.storage;
                  // The descriptor's contents are deferred behind a LazyValue backed by the
                  // components' storage.
                  ResolverLambda loader = new ResolverLambda(lazyClassResolver, 2);
                  storage.getClass();
                  LazyValue lazyValue = new LazyValue(storage, loader);
                  CacheStorage factoryStorage = components.storage;
                  BaseDescriptor owner = lazyClassResolver.owner;
                  LazyAnnotations annotations = AnnotationsResolver.resolve(context, entry);
                  components.sourceFactory.getClass();
                  resolved = DescriptorFactory.create(factoryStorage, owner, classId, lazyValue, annotations, SourceElements.of(entry));
               }
            }
            yield resolved;
         }
         case 22 -> {
            ShortName name = (ShortName) arg0;
            LazyClassResolver resolver = (LazyClassResolver) extra;
            name.getClass();
            DescriptorBase named = (NamedClass) target;
            List list;
            // When the captured class itself has the requested name it is the only match;
            // otherwise the generated and declared classes of that name are combined.
            if (Equality.areEqual(named.getName(), name)) {
               list = ArrayHelper.listOf(named);
            } else {
               ArrayList declared = LazyClassResolver.collectDeclared(resolver, name);
               list = ListJoiner.plus(LazyClassResolver.collectGenerated(resolver, name), declared);
            }
            yield list;
         }
         case 21 -> {
            // compareAndSet lets only the first invocation resume the signal; later invocations
            // find the flag already true and do nothing.
            if (((AtomicBoolean) target).compareAndSet(false, true)) {
               ((CompletionSignal) extra).resume(Unit.INSTANCE);
            }

            yield Unit.INSTANCE;
         }
         case 20 -> {
            // Yields whether the next-forward-focus target of the given view, searched outward
            // from it, is the view captured in extra.
            View view = (View) arg0;
            View root = (View) target;
            int nextFocusForwardId = view.getNextFocusForwardId();
            // Matches views whose id equals the view's next-focus-forward id; the search continues
            // even when that id is View.NO_ID.
            FocusIdMatcher matcher = new FocusIdMatcher(nextFocusForwardId, 1);
            View previous = null;
            View found = null;

            // Walk up the hierarchy until the next focus target is found or the root is reached
            while (true) {
               // previous is the child just left, handed to the search together with the current
               // ancestor.
               View candidate = ViewSearch.find(view, matcher, previous);
               // The walk stops when a candidate is found, when the root in target is reached, or
               // when the parent is not a View; in the last two cases found stays null.
               if (candidate == null && view != root) {
                  ViewParent parent = view.getParent();
                  if (parent instanceof View) {
                     previous = view;
                     view = (View) parent;
                     continue;
                  }
               } else {
                  found = candidate;
               }
               break;
            }

            // Compared by reference, so the result is true only for that exact view; it is also
            // true when nothing is found and extra is null.
            yield found == (View) extra;
         }
         case 19 -> {
            DispatchResult result = (DispatchResult) arg0;
            result.getClass();
            ReceiptListener callback = (ReceiptListener) target;
            ResultHandler handler = (ResultHandler) extra;
            // The result is mapped with an adapter around the handler in extra before the callback
            // sees it.
            callback.invoke(ResultMapper.map(result, new ResultAdapter(handler, 1)));
            yield Unit.INSTANCE;
         }
         case 18 -> {
            ShortName name = (ShortName) arg0;
            name.getClass();
            MemoCache memoizedLoad = (MemoCache) target;
            // Returns null when no memoized entry exists for the name; otherwise builds a
            // descriptor whose scope is filled lazily from that entry.
            Memoized memoized = (Memoized) ((LinkedHashMap) memoizedLoad.entries).get(name);
            Object descriptor = null;
            if (memoized != null) {
               ClassDataHolder holder = (ClassDataHolder) extra;
               LazyComponents lazyComponents = holder.components;
               descriptor = DescriptorFactory.create((CacheStorage) ((ComponentsHolder) lazyComponents.holder).storage, holder, name, (LazyValue) memoizedLoad.loader,
                       new LazyScope((CacheStorage) ((ComponentsHolder) lazyComponents.holder).storage, new PurchasesLambda(27, holder, memoized)), ScopeKinds.DEFAULT);
            }
            yield descriptor;
         }
         case 17 -> {
            Throwable error = (Throwable) arg0;
            Continuation2 continuation = (Continuation2) target;
            // A null throwable means normal completion, so the completed value of the async value
            // in extra is passed on; a cancellation cancels, and any other error fails the
            // continuation.
            if (error != null) {
               if (error instanceof CancellationException) {
                  continuation.cancel();
               } else {
                  continuation.fail(error);
               }
            } else {
               continuation.complete(((AsyncValue) extra).getCompleted());
            }

            yield Unit.INSTANCE;
         }
         case 16 -> {
            Pair2[] pairs = new Pair2[2];
            Map result = (Map) arg0;
            result.getClass();
            Reportable add = (Reportable) target;
            // The "result" entry holds the name of the purchase outcome captured in extra.
            String productIdentifier = OutcomeNames.name((PurchaseOutcome) extra);
            pairs[0] = new Pair2("result", productIdentifier);
            pairs[1] = new Pair2("customerInfo", result);
            add.success(MapsHelper.linkedMapOf(pairs));
            yield Unit.INSTANCE;
         }
         case 15 -> {
            Map result = (Map) arg0;
            result.getClass();
            ResultSink sink = (ResultSink) target;
            Purchase2 purchase = (Purchase2) extra;
            // The purchase must list at least one product id; get(0) throws on an empty list.
            Object productIdentifier = purchase.productIds.get(0);
            Pair2 productPair = new Pair2("productIdentifier", productIdentifier);
            Pair2 customerInfoPair = new Pair2("customerInfo", result);
            long purchaseTime = purchase.purchaseTime;
            String purchaseToken = purchase.purchaseToken;
            String tId = purchase.orderId;
            Object transactionId = null;
            // The transaction id is the order id when present; with no order id only an Amazon
            // purchase falls back to its purchase token, and any other source gets null.
            if (tId == null) {
               if (purchase.purchaseSource == PurchaseSource.AMAZON_PURCHASE) {
                  transactionId = purchaseToken;
               }
            } else {
               transactionId = tId;
            }

            // The outer map has three entries: productIdentifier, customerInfo and the nested
            // seven-entry transaction map.
            Pair2[] var74 = new Pair2[3];
            var74[0] = productPair;
            var74[1] = customerInfoPair;
            Pair2[] var79 = new Pair2[7];
            var79[0] = new Pair2("transactionIdentifier", transactionId);
            var79[1] = new Pair2("productIdentifier", ListJoiner.first(purchase.productIds));
            // The raw timestamp is kept in milliseconds next to its formatted date string.
            Long purchaseMillis = purchaseTime;
            var79[2] = new Pair2("purchaseDateMillis", purchaseMillis);
            Date date = new Date(purchaseTime);
            MainDispatcher mainDispatcher = DispatcherProvider.main;
            var79[3] = new Pair2("purchaseDate", DateFormatter.format(date));
            var79[4] = new Pair2("purchaseToken", purchaseToken);
            String originalJson = purchase.originalJson.toString();
            Pair2 originalJsonPair = new Pair2("originalJson", originalJson);
            String signature = purchase.signature;
            Pair2 signaturePair = new Pair2("signature", signature);
            var79[5] = originalJsonPair;
            var79[6] = signaturePair;
            Map transaction = MapsHelper.mapOf(var79);
            var74[2] = new Pair2("transaction", transaction);
            Map data = MapsHelper.mapOf(var74);
            ((Reportable) sink).success(data);
            yield Unit.INSTANCE;
         }
         case 14 -> {
            ConfigHolder2 holder = (ConfigHolder2) arg0;
            holder.getClass();
            String placementId = (String) target;
            placementId.getClass();
            FilteredConfig filteredConfig = holder.filteredConfig;
            OfferingModel offering;
            // Without filtered configuration no offering is chosen and the plugin reports null.
            if (filteredConfig != null) {
               Map offeringIds = filteredConfig.offeringIdsByPlacement;
               String offeringId = (String) offeringIds.get(placementId);
               OfferingModel placedOffering;
               if (offeringId != null) {
                  placedOffering = holder.offering(offeringId);
               } else {
                  placedOffering = null;
               }
               String placeholderCurrentOffering = filteredConfig.fallbackOfferingId;
               // The fallback offering comes from the configuration's fallback id, or is null when
               // that id is absent.
               OfferingModel fallbackOffering = placeholderCurrentOffering != null ? holder.offering(placeholderCurrentOffering) : null;
               boolean containsKey = offeringIds.containsKey(placementId);
               // An explicit placement entry without a matching offering disables the fallback
               if (placedOffering == null) {
                  // For example, with map {home=x} and no offering x, placement home yields null,
                  // while a placement not in the map yields the fallback offering.
                  if (containsKey) {
                     placedOffering = null;
                  } else {
                     placedOffering = fallbackOffering;
                  }
               }
               if (placedOffering != null) {
                  offering = OfferingMapper.withPlacement(placedOffering, placementId, holder.targetingContext);
               } else {
                  offering = null;
               }
            } else {
               offering = null;
            }

            PurchasesPlugin plugin = (PurchasesPlugin) extra;
            if (offering != null) {
               OfferingCallback callback = new OfferingCallback(plugin, 1);
               // Publishing the chosen offering runs on the IO dispatcher.
               CoroutineLauncher.launch(DispatcherProvider.io, null, null, new OfferingTask(callback, offering, null, 5), 3);
            } else {
               plugin.result.success((Object) null);
            }
            yield Unit.INSTANCE;
         }
         case 13 -> {
            Integer stored = (Integer) arg0;
            String userID = (String) extra;
            PurchasesLogLevel level = PurchasesLogLevel.DEBUG;
            LogWriter logger = PurchasesLogger.logger;
            // Logs only when the configured level is DEBUG or more verbose; the stored value in
            // the argument is not read.
            if (LogConfig.level.compareTo(level) <= 0) {
               logger.debug(LogFormat.prefix(level, new StringBuilder("[Purchases] - ")), "Block store: User ID: " + userID + " stored in Block store.");
            }
            ResumeTarget resumeTarget = (ResumeTarget) target;
            Unit unit = Unit.INSTANCE;
            // Resumes the waiting target with Unit after the log line.
            ContinuationResumer.resume(resumeTarget, unit);
            yield unit;
         }
         case 12 -> {
            Map purchases = (Map) arg0;
            purchases.getClass();
            ReceiptListener action = (ReceiptListener) target;
            Collection<Purchase2> items = purchases.values();
            // Passes true to the callback if any purchase's token equals the string in extra,
            // otherwise false; an empty map gives false.
            String productIdentifier = (String) extra;
            boolean included = false;
            if (!(items instanceof Collection) || !items.isEmpty()) {
               Iterator iterator = items.iterator();

               do {
                  if (!iterator.hasNext()) {
                     // Reaching the end of the iterator without a match reports false and leaves
                     // the branch here.
                     action.invoke(included);
                     yield Unit.INSTANCE;
                  }
               }
               while (!Equality.areEqual(((Purchase2) iterator.next()).purchaseToken, productIdentifier));

               // Reached only when the loop stops on a match.
               included = true;
            }

            action.invoke(included);
            yield Unit.INSTANCE;
         }
         case 11 -> {
            List purchases = (List) arg0;
            purchases.getClass();
            ((ReceiptListener) target).invoke(ListJoiner.plus(purchases, (List) extra));
            yield Unit.INSTANCE;
         }
         case 10 -> {
            BillingConnection connection = (BillingConnection) arg0;
            connection.getClass();
            BillingResponse result = connection.launchBillingFlow((Activity) target, (FlowParams) extra);
            // A response code of 0 is success in Play Billing, so no error is logged.
            if (result.responseCode == 0) {
               result = null;
            }

            if (result != null) {
               ErrorCode2 errorCode = ErrorCode2.GOOGLE_ERROR;
               // The message is lazy and built only if the chosen level is enabled.
               LazyMessage message = new LazyMessage(errorCode, result, 0);
               PurchasesLogLevel level;
               LogWriter logger;
               // The log level is chosen from the error code's position in a switch map; with
               // GOOGLE_ERROR fixed here, only one of these groups runs.
               switch (ErrorCodeSwitchMap.$SwitchMap$unnamed$ErrorCode2[errorCode.ordinal()]) {
                  case 1:
                  case 5:
                  case 8:
                  case 9:
                     level = PurchasesLogLevel.DEBUG;
                     logger = PurchasesLogger.logger;
                     if (LogConfig.level.compareTo(level) <= 0) {
                        logger.debug(LogFormat.prefix(level, new StringBuilder("[Purchases] - ")), (String) message.invoke());
                     }
                     break;
                  case 2:
                  case 6:
                  case 12:
                  case 14:
                     // Errors are logged regardless of the configured level.
                     PurchasesLogger.logger.error((String) message.invoke(), null);
                     break;
                  case 3:
                  case 10:
                  case 11:
                  case 13:
                     level = PurchasesLogLevel.WARN;
                     logger = PurchasesLogger.logger;
                     if (LogConfig.level.compareTo(level) <= 0) {
                        logger.warn(LogFormat.prefix(level, new StringBuilder("[Purchases] - ")), (String) message.invoke());
                     }
                     break;
                  case 4:
                  case 7:
                     level = PurchasesLogLevel.INFO;
                     logger = PurchasesLogger.logger;
                     if (LogConfig.level.compareTo(level) <= 0) {
                        logger.info(LogFormat.prefix(level, new StringBuilder("[Purchases] - ")), (String) message.invoke());
                     }
                     break;
                  default:
                     break;
               }
            }

            yield Unit.INSTANCE;
         }
         case 9 -> {
            StoreProductType type = (StoreProductType) arg0;
            type.getClass();
            ((Consumer2) target).invoke(PurchaseMapper.fromPurchase((Purchase) extra, type, null, null, null, null));
            yield Unit.INSTANCE;
         }
         case 8 -> {
            String productIdentifier = (String) arg0;
            productIdentifier.getClass();
            ((ProductStore) target).tracker.record(productIdentifier, ((Purchase2) extra).presentedOfferingContext);
            yield Unit.INSTANCE;
         }
         case 7 -> {
            Throwable cause = (Throwable) arg0;
            ((Choreographer) ((ChoreographerHolder) target).choreographer).removeFrameCallback((PendingFrameCallback) extra);
            yield Unit.INSTANCE;
         }
         case 6 -> {
            Throwable cause = (Throwable) arg0;
            FrameCallbackRegistry registry = (FrameCallbackRegistry) target;
            PendingFrameCallback frameCallback = (PendingFrameCallback) extra;
            // Removal happens under the registry's lock, so it does not race with code that takes
            // the same lock on the list.
            synchronized (registry.lock) {
               registry.callbacks.remove(frameCallback);
            }
            yield Unit.INSTANCE;
         }
         case 5 -> {
            EffectScope source = (EffectScope) arg0;
            Context context = (Context) target;
            // Callbacks are registered on the application context rather than the given context.
            Context applicationContext = context.getApplicationContext();
            ComponentCallbacksB callback = (ComponentCallbacksB) extra;
            applicationContext.registerComponentCallbacks(callback);
            // The returned listener holds the context and callback; its last argument is 1 here
            // and 0 in the matching branch below.
            yield new ComponentListener(context, callback, 1);
         }
         case 4 -> {
            EffectScope source = (EffectScope) arg0;
            Context context = (Context) target;
            Context applicationContext = context.getApplicationContext();
            ComponentCallbacksA callback = (ComponentCallbacksA) extra;
            applicationContext.registerComponentCallbacks(callback);
            yield new ComponentListener(context, callback, 0);
         }
         case 3 -> {
            PurchaseResult result = (PurchaseResult) arg0;
            // A null result means the purchase succeeded, so Amazon is told the receipt, keyed by
            // the purchase token, is fulfilled; a non-null result is only tracked as an error.
            if (result == null) {
               PurchasingClient purchasingClient = ((PurchaseHolder) target).purchasingClient;
               String receiptId = ((Purchase2) extra).purchaseToken;
               FulfillmentResult fulfillment = FulfillmentResult.FULFILLED;
               ((AmazonPurchasingClient) purchasingClient).getClass();
               receiptId.getClass();
               fulfillment.getClass();
               PurchasingService.notifyFulfillment(receiptId, fulfillment);
            } else {
               ErrorTracker.track(result);
            }

            yield Unit.INSTANCE;
         }
         case 2 -> {
            PurchaseResult result = (PurchaseResult) arg0;
            result.getClass();
            LockedMap lockedMap = (LockedMap) target;
            List key = (List) extra;
            List callbacks = null;
            // The callback list for the key is removed under the map's lock, so a second call for
            // the same key finds nothing and runs no callbacks.
            synchronized (lockedMap) {
               synchronized (lockedMap) {
                  callbacks = (List) ((LinkedHashMap) lockedMap.map).remove(key);
               }
            }

            if (callbacks != null) {
               Iterator iterator = callbacks.iterator();

               // Callbacks run after the lock is released, each receiving the same result through
               // the second element of its pair.
               while (iterator.hasNext()) {
                  Pair2 pair = (Pair2) iterator.next();
                  ((ReceiptListener) pair.second).invoke(result);
               }
            }

            yield Unit.INSTANCE;
         }
         case 1 -> {
            arg0.getClass();
            ClassContext method = (ClassContext) target;
            ResolverContext context = (ResolverContext) method.context;
            ClassProto proto = ((ProtoHolder) extra).proto;
            AnnotationOwner annotated = (AnnotationOwner) arg0;
            if (annotated instanceof TypeParameterNode) {
               ((Components) context.components).settings.getClass();
               // A raw type parameter, or a context resolving type-parameter bounds, matches at
               // once without checking annotations.
               if (((TypeParameterNode) annotated).isRaw || (BoundsKind) method.boundsKind == BoundsKind.TYPE_PARAMETER_BOUNDS) {
                  yield true;
               }
            }

            boolean matched = false;
            // Otherwise the annotation matches only if its declaration has a class id and its
            // TARGET argument lists the TYPE kind by name.
            if (proto != null) {
               ClassDescriptorHolder holder = (ClassDescriptorHolder) proto;
               ShortName defaultName = ClassIds.DEFAULT_NAME;
               ContainingDeclaration declaration = holder.container().declaration();
               if (declaration != null && ClassIds.classIdOf(declaration) != null) {
                  ((Components) context.components).annotationResolver.getClass();
                  Object argument = AnnotationReader.findArgument(annotated, AnnotationNames.TARGET);
                  if (argument != null) {
                     ArrayList names = AnnotationReader.argumentStrings(argument, false);
                     // An empty TARGET list leaves matched false.
                     if (!names.isEmpty()) {
                        Iterator iterator = names.iterator();

                        do {
                           if (!iterator.hasNext()) {
                              // Exhausting the names without finding TYPE yields false right away.
                              yield false;
                           }
                        } while (!Equality.areEqual((String) iterator.next(), TargetKind.TYPE.name()));

                        ((Components) context.components).settings.getClass();
                        matched = true;
                     }
                  }
               }
            }

            yield matched;
         }
         case 0 -> {
            // Maps an index to a tier: a non-null cached tier wins, otherwise the array in extra
            // is used.
            int index = ((Number) arg0).intValue();
            CacheMap cache = (CacheMap) target;
            Tier tier;
            if (cache != null) {
               tier = (Tier) cache.tiers.get(index);
               if (tier != null) {
                  yield tier;
               }
            }

            Tier[] tiers = (Tier[]) extra;
            // For example, with three tiers, indexes 0 to 2 pick from the array, while 3 or -1
            // give Tier.FALLBACK.
            if (index >= 0 && index <= tiers.length - 1) {
               tier = tiers[index];
            } else {
               tier = Tier.FALLBACK;
            }

            yield tier;
         }
         default -> {
            Map purchases = (Map) arg0;
            purchases.getClass();

            Collection<Purchase2> items = purchases.values();
            Collection<Purchase2> unpaidItems = new ArrayList<>();
            for (Purchase2 item : items) {
               // Pending purchases are dropped; every other state contributes entitlements.
               if (item.purchaseState != TransactionState.PENDING) {
                  unpaidItems.add(item);
               }
            }

            OfferingsInput input = (OfferingsInput) extra;
            Collection<ProductEntitlement> response = new ArrayList<>();
            for (Purchase2 item : unpaidItems) {
               Date expirationDate;
               // Subscriptions are granted for one day while offline
               switch (item.type) {
                  case SUBS:
                     // 86400000 ms is 24 hours, counted from the moment this branch runs.
                     expirationDate = new Date(new Date().getTime() + 86400000L);
                     break;
                  default:
                     expirationDate = null;
                     break;
               }

               List<String> productIds = item.productIds;
               // One entitlement per product id, so a purchase listing two products yields two
               // entries with the same purchase and expiration.
               ArrayList<ProductEntitlement> pairs = new ArrayList<>(ArrayHelper.collectionSizeOrDefault(productIds, 10));
               for (String productId : productIds) {
                  ProductRecord record = (ProductRecord) input.products.get(productId);
                  String description = record != null ? record.description : null;
                  // A product missing from the input's products map still gets an entitlement,
                  // with a null description and an empty entry list.
                  List range = record != null ? record.entries : EmptyIterable.EMPTY;
                  pairs.add(new ProductEntitlement(productId, description, item, range, expirationDate));
               }
               // Entitlements keep the order of purchases, then of product ids within each
               // purchase, before the combined list goes to the callback.
               ListsUtil.addAll(pairs, response);
            }

            ((ListCallback) target).invoke(response);

            Unit result = Unit.INSTANCE;
            yield result;
         }
      };
      return value;
   }
}
