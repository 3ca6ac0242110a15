/*
 * Runs one of several small coroutine bodies, chosen by an integer tag, against a single stored
 * payload. invoke casts its first argument to the type expected for the tag, then calls create to
 * get a fresh instance bound to the given continuation, and runs that instance's invokeSuspend
 * with Unit as a successful result. create copies the tag and payload into the new instance and
 * casts the payload on the way. invokeSuspend rethrows a failed result, then either performs a
 * side effect on the payload or converts it into plain maps and lists. The tag and the payload
 * type must agree, or a cast throws ClassCastException.
 */
package unnamed;

import android.net.Uri;
import android.os.Trace;
import android.util.Log;

import com.dradaro.quitnow.common.data.Quitter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Two-argument suspend lambda shared by several call sites; {@link #tag} selects the body that runs
 * and {@link #payload} is the object that body works on.
 */
public final class TaggedSuspendLambda extends CoroutineLambda implements BiCallback {
    /**
     * Its type depends on the tag. For example, tag 3 needs a Response and tag 12 needs a List, so
     * create and invokeSuspend cast it differently in each branch.
     */
    public final Object payload;
    /**
     * Values 0 to 14 have their own branches. Any other value takes the default branch, which
     * treats the payload as a Quitter.
     */
    public final int tag;

    /**
     * Arity 2 is passed to the superclass to match the two-argument invoke.
     */
    public TaggedSuspendLambda(Object payload, Continuation continuation, int tag) {
        super(2, continuation);
        this.tag = tag;
        this.payload = payload;
    }

    /**
     * Same effect as the other constructor with the first two arguments swapped. create uses this
     * order for tags 4 and 13.
     */
    public TaggedSuspendLambda(Continuation continuation, Object payload, int tag) {
        super(2, continuation);
        this.tag = tag;
        this.payload = payload;
    }

    /**
     * The cast on p1 only checks the argument's type, because create never reads its obj
     * parameter. The body then runs on the new instance, not on this one.
     */
    @Override
    public final Object invoke(Object p1, Object p2) {
        // Tag 2 expects a ConstraintsScope, 8 a Unit, 11 a SessionResult and the default a Holder
        // as p1. All other tags expect a Scope.
        switch (this.tag) {
            case 0:
                return ((TaggedSuspendLambda) create((Scope) p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
            case 1:
                return ((TaggedSuspendLambda) create((Scope) p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
            case 2:
                return ((TaggedSuspendLambda) create((ConstraintsScope) p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
            case 3:
                return ((TaggedSuspendLambda) create((Scope) p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
            case 4:
                return ((TaggedSuspendLambda) create((Scope) p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
            case 5:
                return ((TaggedSuspendLambda) create((Scope) p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
            case 6:
                return ((TaggedSuspendLambda) create((Scope) p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
            case 7:
                return ((TaggedSuspendLambda) create((Scope) p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
            case 8:
                return ((TaggedSuspendLambda) create((Unit) p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
            case 9:
                return ((TaggedSuspendLambda) create((Scope) p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
            case 10:
                return ((TaggedSuspendLambda) create((Scope) p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
            case 11:
                return ((TaggedSuspendLambda) create((SessionResult) p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
            case 12:
                return ((TaggedSuspendLambda) create((Scope) p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
            case 13:
                return ((TaggedSuspendLambda) create((Scope) p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
            case 14:
                return ((TaggedSuspendLambda) create((Scope) p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
            default:
                // Every tag outside 0 to 14 lands here, including the 15 that create writes for
                // the default case.
                return ((TaggedSuspendLambda) create((Holder) p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
        }
    }

    /**
     * Copies this instance's tag and payload together with the given continuation. obj is ignored.
     * A tag outside 0 to 14 becomes 15 in the copy, and it still runs the default branch.
     */
    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        int i = this.tag;
        Object obj2 = this.payload;
        switch (i) {
            case 0:
                return new TaggedSuspendLambda((Invokable) obj2, continuation, 0);
            case 1:
                return new TaggedSuspendLambda((Refresher) obj2, continuation, 1);
            case 2:
                return new TaggedSuspendLambda((ConstraintTracker) obj2, continuation, 2);
            case 3:
                return new TaggedSuspendLambda((Response) obj2, continuation, 3);
            case 4:
                // Tags 4 and 13 use the continuation-first constructor. The resulting instance is
                // built the same way as in the other branches.
                return new TaggedSuspendLambda(continuation, (ResourceHolder) obj2, 4);
            case 5:
                return new TaggedSuspendLambda((PlaybackListener) obj2, continuation, 5);
            case 6:
                return new TaggedSuspendLambda((ConfigHolder2) obj2, continuation, 6);
            case 7:
                return new TaggedSuspendLambda((Offering) obj2, continuation, 7);
            case 8:
                return new TaggedSuspendLambda((ResultItem) obj2, continuation, 8);
            case 9:
                return new TaggedSuspendLambda((ConfigSource) obj2, continuation, 9);
            case 10:
                return new TaggedSuspendLambda((CaptureSession) obj2, continuation, 10);
            case 11:
                return new TaggedSuspendLambda((SessionResult) obj2, continuation, 11);
            case 12:
                return new TaggedSuspendLambda((List) obj2, continuation, 12);
            case 13:
                return new TaggedSuspendLambda(continuation, (CameraUseCase) obj2, 13);
            case 14:
                return new TaggedSuspendLambda((Flusher) obj2, continuation, 14);
            default:
                return new TaggedSuspendLambda((Quitter) obj2, continuation, 15);
        }
    }

    /**
     * Every branch calls throwOnFailure first, so a failed result is rethrown before the payload
     * is touched. No branch returns the suspended marker. The return value is Unit for side-effect
     * tags, a converted map or list for tags 3, 6, 7 and 12, the payload itself for tag 11, and
     * null when tag 13 finds its graph already closed.
     */
    @Override
    public final Object invokeSuspend(Object result) {
        int i = this.tag;
        Object payload = this.payload;
        // Read only by tag 6, as the value stored under "current" when there is no current
        // offering.
        Object result2 = null;
        CoroutineIntrinsics.getCOROUTINE_SUSPENDED();
        switch (i) {
            case 0:
                ResultKt.throwOnFailure(result);
                ((Invokable) payload).invoke();
                return Unit.INSTANCE;
            case 1:
                // Tag 1 triggers a refresh on the payload, passing true.
                ResultKt.throwOnFailure(result);
                ((Refresher) payload).refresh(true);
                return Unit.INSTANCE;
            case 2:
                ResultKt.throwOnFailure(result);
                // Tag 2 has no effect other than a debug log line, which includes the tracker's
                // string form.
                String str = Tags.TAG;
                ConstraintTracker constraintTracker = (ConstraintTracker) payload;
                LoggerHolder.get().debug(str, "Constraints changed for " + constraintTracker);
                return Unit.INSTANCE;
            case 3:
                ResultKt.throwOnFailure(result);
                // Tag 3 turns the Response into a map of strings, longs, booleans, nested maps and
                // lists. Most dates appear twice: once formatted and once as epoch milliseconds
                // under a key ending in "Millis".
                Response response = (Response) payload;
                // getClass() serves as a null check here. A null payload throws
                // NullPointerException before any field is read.
                response.getClass();
                ProxyHandlerHolder proxyHandlerHolder = response.expirationDateHolder;
                Date date = response.originalPurchaseDate;
                Map map2 = response.purchaseDates;
                Map map3 = response.expirationDates;
                Date date2 = response.requestDate;
                Date date3 = response.firstSeen;
                Entitlements entitlements = response.entitlements;
                entitlements.getClass();
                Iterable iterable = (Iterable) entitlements.all.entrySet();
                // The map is presized from the entry count, and any capacity below 16 is raised to
                // 16. For example, if mapCapacity returned 4 for three entitlements, the map would
                // still start at 16.
                int mapCapacity = MapHelpers.mapCapacity(ArrayHelper.collectionSizeOrDefault(iterable, 10));
                if (mapCapacity < 16) {
                    mapCapacity = 16;
                }
                // A LinkedHashMap keeps the entries in the same order as the source entry set, so
                // the output keys come out in that order.
                Map allMap = new LinkedHashMap(mapCapacity);
                Iterator it = iterable.iterator();
                while (it.hasNext()) {
                    Map.Entry allEntry = (Map.Entry) it.next();
                    // Keys are kept as they are, and each EntitlementInfo value becomes a nested
                    // map through EntitlementMapper.
                    allMap.put(allEntry.getKey(), EntitlementMapper.toMap((EntitlementInfo) allEntry.getValue()));
                }
                Pair2 pair2 = new Pair2("all", allMap);
                // The active entitlements go through the same steps as "all" above, including the
                // 16 minimum capacity.
                Iterable iterable2 = (Iterable) entitlements.active.entrySet();
                int mapCapacity2 = MapHelpers.mapCapacity(ArrayHelper.collectionSizeOrDefault(iterable2, 10));
                if (mapCapacity2 < 16) {
                    mapCapacity2 = 16;
                }
                Map map = new LinkedHashMap(mapCapacity2);
                Iterator it2 = iterable2.iterator();
                while (it2.hasNext()) {
                    Map.Entry activeEntry = (Map.Entry) it2.next();
                    map.put(activeEntry.getKey(), EntitlementMapper.toMap((EntitlementInfo) activeEntry.getValue()));
                }
                Pair2 activePair = new Pair2("active", map);
                // The verification result is exported as its enum constant name, not as the enum
                // itself.
                String name = entitlements.verification.name();
                // The "entitlements" entry nests three keys: all, active and verification.
                Pair2 pair22 = new Pair2("entitlements", MapHelpers.mapOf(pair2, activePair, new Pair2("verification", name)));
                // The set is copied into a list, so the list order follows the set's iteration
                // order.
                List activeSubscriptions = CollectionsUtil.toList((Iterable) (Set) response.activeSubscriptions$delegate.getValue());
                Pair2 pair23 = new Pair2("activeSubscriptions", activeSubscriptions);
                List purchasedProductIds = CollectionsUtil.toList((Iterable) (Set) response.allPurchasedProductIdentifiers$delegate.getValue());
                Pair2 pair24 = new Pair2("allPurchasedProductIdentifiers", purchasedProductIds);
                // The latest expiration date is read once for each key. A null date gives null
                // under both latestExpirationDate and latestExpirationDateMillis.
                Date date4 = (Date) proxyHandlerHolder.getValue();
                String latestExpiration;
                if (date4 != null) {
                    ProxyHandlerHolder defaultHolder = DateMapper.DEFAULT_HOLDER;
                    latestExpiration = DateFormats.format(date4);
                } else {
                    latestExpiration = null;
                }
                Pair2 pair25 = new Pair2("latestExpirationDate", latestExpiration);
                Date date5 = (Date) proxyHandlerHolder.getValue();
                Long latestExpirationMillis;
                if (date5 != null) {
                    ProxyHandlerHolder defaultHolder = DateMapper.DEFAULT_HOLDER;
                    latestExpirationMillis = date5.getTime();
                } else {
                    latestExpirationMillis = null;
                }
                Pair2 pair26 = new Pair2("latestExpirationDateMillis", latestExpirationMillis);
                // firstSeen and requestDate are dereferenced with getTime() without a null check,
                // so both must be non-null in the Response.
                Pair2 pair27 = new Pair2("firstSeen", DateMapper.toIso(date3));
                Pair2 pair28 = new Pair2("firstSeenMillis", Long.valueOf(date3.getTime()));
                Pair2 pair29 = new Pair2("originalAppUserId", response.originalAppUserId);
                Pair2 pair210 = new Pair2("requestDate", DateMapper.toIso(date2));
                Pair2 pair211 = new Pair2("requestDateMillis", Long.valueOf(date2.getTime()));
                // Both expiration maps come from the same expirationDates map. A null date keeps
                // its key and maps to null in both the string form and the millis form.
                Map linkedHashMap2 = new LinkedHashMap(MapHelpers.mapCapacity(map3.size()));
                Iterator it3 = map3.entrySet().iterator();
                while (it3.hasNext()) {
                    Map.Entry entry = (Map.Entry) it3.next();
                    Object key = entry.getKey();
                    Date date6 = (Date) entry.getValue();
                    linkedHashMap2.put(key, date6 != null ? DateFormats.format(date6) : null);
                }
                Pair2 pair212 = new Pair2("allExpirationDates", linkedHashMap2);
                Map linkedHashMap3 = new LinkedHashMap(MapHelpers.mapCapacity(map3.size()));
                Iterator it4 = map3.entrySet().iterator();
                while (it4.hasNext()) {
                    Map.Entry entry2 = (Map.Entry) it4.next();
                    Object key2 = entry2.getKey();
                    Date date7 = (Date) entry2.getValue();
                    linkedHashMap3.put(key2, date7 != null ? Long.valueOf(date7.getTime()) : null);
                }
                Pair2 pair213 = new Pair2("allExpirationDatesMillis", linkedHashMap3);
                // Purchase dates get the same two-way treatment from purchaseDates: formatted
                // strings, then millis, with nulls kept under their keys.
                Map linkedHashMap4 = new LinkedHashMap(MapHelpers.mapCapacity(map2.size()));
                Iterator it5 = map2.entrySet().iterator();
                while (it5.hasNext()) {
                    Map.Entry entry3 = (Map.Entry) it5.next();
                    Object key3 = entry3.getKey();
                    Date date8 = (Date) entry3.getValue();
                    linkedHashMap4.put(key3, date8 != null ? DateFormats.format(date8) : null);
                }
                Pair2 pair214 = new Pair2("allPurchaseDates", linkedHashMap4);
                Map linkedHashMap5 = new LinkedHashMap(MapHelpers.mapCapacity(map2.size()));
                Iterator it6 = map2.entrySet().iterator();
                while (it6.hasNext()) {
                    Map.Entry entry4 = (Map.Entry) it6.next();
                    Object key4 = entry4.getKey();
                    Date date9 = (Date) entry4.getValue();
                    linkedHashMap5.put(key4, date9 != null ? Long.valueOf(date9.getTime()) : null);
                }
                Pair2 pair215 = new Pair2("allPurchaseDatesMillis", linkedHashMap5);
                // The key is always present in the output, with a null value.
                Pair2 pair216 = new Pair2("originalApplicationVersion", null);
                Uri uri = response.managementUrl;
                Pair2 pair217 = new Pair2("managementURL", uri != null ? uri.toString() : null);
                // The original purchase date is optional. When it is null, both it and its millis
                // counterpart are null.
                Pair2 pair218 = new Pair2("originalPurchaseDate", date != null ? DateFormats.format(date) : null);
                Pair2 pair219 = new Pair2("originalPurchaseDateMillis", date != null ? Long.valueOf(date.getTime()) : null);
                // Each non-subscription transaction becomes a six-entry map. The transaction id
                // and the product id each appear under two different keys. The purchase date is
                // given as millis through DateMapper.toMillis and as a formatted string.
                List list = (List) response.nonSubscriptionTransactions$delegate.getValue();
                ArrayList arrayList3 = new ArrayList(ArrayHelper.collectionSizeOrDefault(list, 10));
                Iterator transactions = list.iterator();
                while (transactions.hasNext()) {
                    Transaction transaction = (Transaction) transactions.next();
                    // Acts as a null check, so a null transaction in the list throws
                    // NullPointerException here.
                    transaction.getClass();
                    String transactionId = transaction.transactionIdentifier;
                    String productId = transaction.productIdentifier;
                    Date transactionDate = transaction.purchaseDate;
                    arrayList3.add(MapHelpers.mapOf(
                            new Pair2("transactionIdentifier", transactionId),
                            new Pair2("revenueCatId", transactionId),
                            new Pair2("productIdentifier", productId),
                            new Pair2("productId", productId),
                            new Pair2("purchaseDateMillis", DateMapper.toMillis(transactionDate)),
                            new Pair2("purchaseDate", DateFormats.format(transactionDate))));
                }
                Pair2 pair220 = new Pair2("nonSubscriptionTransactions", arrayList3);
                // Each SubscriptionInfo becomes a 19-entry map stored under the same key it had in
                // the subscriptions map.
                Map map4 = (Map) response.subscriptions$delegate.getValue();
                LinkedHashMap linkedHashMap7 = new LinkedHashMap(MapHelpers.mapCapacity(map4.size()));
                Iterator it7 = map4.entrySet().iterator();
                while (it7.hasNext()) {
                    Map.Entry entry5 = (Map.Entry) it7.next();
                    Object key5 = entry5.getKey();
                    SubscriptionInfo subscriptionInfo = (SubscriptionInfo) entry5.getValue();
                    subscriptionInfo.getClass();
                    Pair2 pair221 = new Pair2("productIdentifier", subscriptionInfo.productIdentifier);
                    // purchaseDate goes through DateMapper.toIso without a null check. The
                    // optional dates below are each null-checked and formatted, or left as null.
                    Pair2 pair222 = new Pair2("purchaseDate", DateMapper.toIso(subscriptionInfo.purchaseDate));
                    Date date10 = subscriptionInfo.originalPurchaseDate;
                    Pair2 pair223 = new Pair2("originalPurchaseDate", date10 != null ? DateFormats.format(date10) : null);
                    Date date11 = subscriptionInfo.expiresDate;
                    Pair2 pair224 = new Pair2("expiresDate", date11 != null ? DateFormats.format(date11) : null);
                    // store, ownershipType and periodType are exported as enum constant names.
                    String name2 = subscriptionInfo.store.name();
                    Date unsubscribeDetectedAt = subscriptionInfo.unsubscribeDetectedAt;
                    Date billingIssuesDetectedAt = subscriptionInfo.billingIssuesDetectedAt;
                    Date gracePeriodExpiresDate = subscriptionInfo.gracePeriodExpiresDate;
                    Date refundedAt = subscriptionInfo.refundedAt;
                    Date autoResumeDate = subscriptionInfo.autoResumeDate;
                    Uri subscriptionManagementUrl = subscriptionInfo.managementUrl;
                    linkedHashMap7.put(key5, MapHelpers.mapOf(
                            pair221,
                            pair222,
                            pair223,
                            pair224,
                            new Pair2("store", name2),
                            new Pair2("unsubscribeDetectedAt", unsubscribeDetectedAt != null ? DateFormats.format(unsubscribeDetectedAt) : null),
                            new Pair2("isSandbox", subscriptionInfo.isSandbox),
                            new Pair2("billingIssuesDetectedAt", billingIssuesDetectedAt != null ? DateFormats.format(billingIssuesDetectedAt) : null),
                            new Pair2("gracePeriodExpiresDate", gracePeriodExpiresDate != null ? DateFormats.format(gracePeriodExpiresDate) : null),
                            new Pair2("ownershipType", subscriptionInfo.ownershipType.name()),
                            new Pair2("periodType", subscriptionInfo.periodType.name()),
                            new Pair2("refundedAt", refundedAt != null ? DateFormats.format(refundedAt) : null),
                            new Pair2("storeTransactionId", subscriptionInfo.storeTransactionId),
                            new Pair2("isActive", subscriptionInfo.isActive),
                            new Pair2("willRenew", subscriptionInfo.willRenew),
                            new Pair2("autoResumeDate", autoResumeDate != null ? DateFormats.format(autoResumeDate) : null),
                            new Pair2("displayName", subscriptionInfo.displayName),
                            new Pair2("managementURL", subscriptionManagementUrl != null ? subscriptionManagementUrl.toString() : null),
                            new Pair2("productPlanIdentifier", subscriptionInfo.productPlanIdentifier)));
                }
                Pair2 pair2Subscriptions = new Pair2("subscriptionsByProductIdentifier", linkedHashMap7);
                // The result has 20 top-level keys, in the order the pairs are listed here.
                return MapHelpers.mapOf(pair22, pair23, pair24, pair25, pair26, pair27, pair28, pair29, pair210, pair211, pair212, pair213, pair214, pair215, pair216, pair217, pair218, pair219, pair220, pair2Subscriptions);
            case 4:
                ResultKt.throwOnFailure(result);
                // Tag 4 closes the holder's resource only when one is set. It returns Unit in both
                // cases.
                CloseableResource closeable = ((ResourceHolder) payload).closeable;
                if (closeable != null) {
                    closeable.close();
                }
                return Unit.INSTANCE;
            case 5:
                // Tag 5 reads the playback listener's state value and returns without using it.
                ResultKt.throwOnFailure(result);
                ((StateHolder) ((PlaybackListener) payload).state).getValue();
                return Unit.INSTANCE;
            case 6:
                ResultKt.throwOnFailure(result);
                // Tag 6 returns a map with two keys. "all" maps each offering id to its converted
                // offering. "current" holds the converted current offering, or null when there is
                // none.
                ConfigHolder2 configHolder2 = (ConfigHolder2) payload;
                Map map5 = configHolder2.offerings;
                LinkedHashMap linkedHashMap10 = new LinkedHashMap(MapHelpers.mapCapacity(map5.size()));
                Iterator it8 = map5.entrySet().iterator();
                while (it8.hasNext()) {
                    Map.Entry entry6 = (Map.Entry) it8.next();
                    linkedHashMap10.put(entry6.getKey(), OfferingMapper.toMap((Offering) entry6.getValue()));
                }
                Pair2 pair225 = new Pair2("all", linkedHashMap10);
                Offering offering = configHolder2.current;
                Object map6 = offering != null ? OfferingMapper.toMap(offering) : result2;
                return MapHelpers.mapOf(pair225, new Pair2("current", map6));
            case 7:
                ResultKt.throwOnFailure(result);
                // Tag 7 converts a single Offering with the same mapper that tag 6 uses.
                return OfferingMapper.toMap((Offering) payload);
            case 8:
                // Tag 8 sets the item's value to null.
                ResultKt.throwOnFailure(result);
                ((ResultItem) payload).value = null;
                return Unit.INSTANCE;
            case 9:
                ResultKt.throwOnFailure(result);
                // Tag 9 returns whatever the timestamps lookup gives for the remote config
                // timestamp key.
                return ((ConfigSource) payload).timestamps.get(ConfigKey.REMOTE_CONFIG_TIMESTAMP);
            case 10:
                ResultKt.throwOnFailure(result);
                CaptureSession captureSession = (CaptureSession) payload;
                // Tag 10 accepts a null session. The listener is told only when both the session
                // and its listener exist, and it receives the surface-needs-reset error code.
                if (captureSession != null) {
                    SessionListener sessionListener = captureSession.listener;
                    if (sessionListener != null) {
                        sessionListener.onError(captureSession, SessionErrorCode.SESSION_ERROR_SURFACE_NEEDS_RESET);
                    }
                }
                return Unit.INSTANCE;
            case 11:
                ResultKt.throwOnFailure(result);
                // Tag 11 returns the payload unchanged.
                return (SessionResult) payload;
            case 12:
                ResultKt.throwOnFailure(result);
                Iterable iterable3 = (List) payload;
                // Tag 12 maps each config item through SurfaceMapper into a new list in the same
                // order.
                ArrayList arrayList4 = new ArrayList(ArrayHelper.collectionSizeOrDefault(iterable3, 10));
                Iterator it9 = iterable3.iterator();
                while (it9.hasNext()) {
                    arrayList4.add(SurfaceMapper.map((ConfigItem) it9.next()));
                }
                return arrayList4;
            case 13:
                ResultKt.throwOnFailure(result);
                // When the use case is already closed, tag 13 only logs. No graph is built,
                // started or given surfaces.
                if (((CameraUseCase) payload).useCaseState.isClosed()) {
                    if (LogUtils.isDebugLoggable("CXCP")) {
                        Log.d("CXCP", "UseCaseCamera is closed before starting the CameraGraph, skipping setup.");
                    }
                } else {
                    // build() is called three times. The graph started below comes from this first
                    // call. graphSlot and graphState each store their own call's result, so they
                    // match the started graph only if build returns the same object every time.
                    CameraGraph graph = ((CameraUseCase) payload).cameraGraphHolder.build();
                    CameraGraphHolder cameraGraphHolder = ((CameraUseCase) payload).cameraGraphHolder;
                    cameraGraphHolder.graphSlot.graph = cameraGraphHolder.build();
                    GraphState graphState = cameraGraphHolder.graphState;
                    CameraGraph build = cameraGraphHolder.build();
                    // Under the state lock, any state other than CLOSED is stepped through CLOSING
                    // and then CLOSED while the old graph is still stored. The new graph is then
                    // recorded with state CLOSED.
                    synchronized (graphState.lock) {
                        if (LogUtils.isDebugLoggable("CXCP")) {
                            Log.d("CXCP", "Camera graph updated from " + graphState.graph + " to " + build);
                        }
                        if (graphState.state != GraphStateEnum.CLOSED) {
                            graphState.transitionTo(GraphStateEnum.CLOSING, null);
                            graphState.transitionTo(GraphStateEnum.CLOSED, null);
                        }
                        graphState.graph = build;
                        graphState.state = GraphStateEnum.CLOSED;
                    }
                    // Starting a graph that was already closed goes through Errors.fail, and the
                    // branch returns null. This happens before any trace section is opened.
                    if (graph.closeGuard.isClosed()) {
                        Errors.fail(graph, " after calling close()", "Cannot start ");
                        return null;
                    }
                    // The trace section covers listener notification and startGraph. It is closed
                    // by the endSection call after the runner lock is released.
                    Trace.beginSection(graph + "#start");
                    Log.i("CXCP", "Starting " + graph);
                    GraphListeners graphListeners = graph.listeners;
                    graphListeners.getClass();
                    Log.d("CXCP", graphListeners + " onGraphStarting");
                    // The shared stage is set to STARTING before any listener is notified. Each
                    // listener is then told through its own notifier, keyed by its own key.
                    graphListeners.state.set(Stage.STARTING);
                    Iterator it10 = ((List) graphListeners.listeners).iterator();
                    while (it10.hasNext()) {
                        GraphListener next = (GraphListener) it10.next();
                        next.notifier.notifyListener(next.key(), Stage.STARTING);
                    }
                    GraphRunner graphRunner = graph.runner;
                    // startGraph runs while holding the runner's lock.
                    synchronized (graphRunner.lock) {
                        graphRunner.startGraph();
                    }
                    Trace.endSection();
                    // The graph's surface map is read after start and later passed to the surface
                    // setup coroutine.
                    Map map7 = (Map) ((CameraUseCase) payload).cameraGraphHolder.graphSurfaces.getValue();
                    CameraUseCase cameraUseCase = (CameraUseCase) payload;
                    CameraState cameraState = (CameraState) cameraUseCase.cameraState.getValue();
                    // The active session is used only when the ready state reports ready.
                    // Otherwise the session is null and the binding step below is skipped.
                    CaptureSession captureSession2 = (CaptureSession) (((ReadyState) cameraState.readyState.getValue()).isReady() ? cameraState.activeSession.getValue() : null);
                    if (captureSession2 != null) {
                        List unmodifiableList = Collections.unmodifiableList(captureSession2.config.surfaces);
                        unmodifiableList.getClass();
                        Iterable activeSurfaces = captureSession2.activeSurfaces();
                        activeSurfaces.getClass();
                        Iterator it11 = activeSurfaces.iterator();
                        // First active surface that the session config does not already hold.
                        Object candidate;
                        // candidate stays null when there are no active surfaces or every active
                        // surface is already in the session config.
                        while (true) {
                            if (!it11.hasNext()) {
                                candidate = null;
                                break;
                            }
                            candidate = it11.next();
                            if (!unmodifiableList.contains((SurfaceRef) candidate)) {
                                break;
                            }
                        }
                        SurfaceRef surfaceRef = (SurfaceRef) candidate;
                        if (surfaceRef != null) {
                            // Only that one surface is bound through the graph holder, and the
                            // first binding returned is kept.
                            StreamBinding streamBinding = (StreamBinding) CollectionsUtil.first(cameraUseCase.cameraGraphHolder.bind(ArrayHelper.listOf(surfaceRef)));
                        }
                    }
                    if (LogUtils.isDebugLoggable("CXCP")) {
                        Log.d("CXCP", "Setting up Surfaces with UseCaseSurfaceManager");
                    }
                    // Readiness is read again from the current camera state before surfaces are
                    // set up. If it is not ready, the branch only logs an error.
                    if (((ReadyState) ((CameraState) ((CameraUseCase) payload).cameraState.getValue()).readyState.getValue()).isReady()) {
                        SurfaceManager surfaceManager = (SurfaceManager) ((CameraUseCase) payload).surfaceManager.getValue();
                        CameraState cameraState2 = (CameraState) ((CameraUseCase) payload).cameraState.getValue();
                        surfaceManager.getClass();
                        CompletionHandle completion;
                        // Under the surface manager's lock there are three guards. If
                        // surfaceFuture is already set, the manager is stopped, or checkFlag is
                        // set, IllegalStateException is thrown. A second setup call therefore
                        // fails instead of starting again.
                        synchronized (surfaceManager.lock) {
                            if (surfaceManager.surfaceFuture != null) {
                                throw new IllegalStateException("Surfaces should only be set up once!");
                            }
                            if (surfaceManager.stopped != null) {
                                throw new IllegalStateException("Surfaces being setup after stopped!");
                            }
                            if (surfaceManager.checkFlag != null) {
                                throw new IllegalStateException("Check failed.");
                            }
                            // getClass() rejects a null surface list with NullPointerException
                            // before any use count changes.
                            Object value = cameraState2.surfaces.getValue();
                            value.getClass();
                            List list2 = (List) value;
                            setup:
                            {
                                try {
                                    // Use counts are incremented before any setup starts. If the
                                    // surfaces are already closed, the exception is handed to a
                                    // launched coroutine, and the completion is an immediate
                                    // FALSE. surfaceFuture stays unset in that case.
                                    SurfaceUseCounts.increment(list2);
                                } catch (SurfaceClosedException e) {
                                    if (LogUtils.isWarnLoggable()) {
                                        Log.w("CXCP", "Failed to increment DeferrableSurfaces: Surfaces closed");
                                    }
                                    CoroutineLauncher.launch(surfaceManager.scopeHolder.scope, null, null, new CoroutineBody(cameraState2, e, null, 27), 3);
                                    completion = ImmediateResults.immediate(Boolean.FALSE);
                                    break setup;
                                }
                                // On success, setup runs asynchronously with the camera state, the
                                // manager, the surfaces, the graph's surface map and the started
                                // graph. A listener built from the same surface list is attached,
                                // and the completion is stored in surfaceFuture so the guard above
                                // blocks a repeat.
                                AsyncCompletion asyncCompletion = CoroutineLauncher.async(surfaceManager.scopeHolder.scope, null, null, new SurfaceSetup(cameraState2, surfaceManager, list2, map7, graph, null, 8), 3);
                                completion = asyncCompletion;
                                completion.addListener(new ReleaseListener(2, list2));
                                surfaceManager.surfaceFuture = asyncCompletion;
                            }
                        }
                        // This runs outside the lock and is attached to whichever completion was
                        // chosen, either the immediate FALSE or the async setup.
                        completion.addListener(Callbacks.DIRECT);
                    } else if (LogUtils.isErrorLoggable()) {
                        Log.e("CXCP", "Unable to create capture session due to conflicting configurations");
                    }
                }
                return Unit.INSTANCE;
            case 14:
                // Tag 14 invokes the flusher's stored action.
                ResultKt.throwOnFailure(result);
                ((Action) ((Flusher) payload).action).invoke();
                return Unit.INSTANCE;
            default:
                // The default branch wraps the Quitter payload in a new QuitStateWrapper and
                // returns it.
                ResultKt.throwOnFailure(result);
                return new QuitStateWrapper((Quitter) payload);
        }
    }
}
