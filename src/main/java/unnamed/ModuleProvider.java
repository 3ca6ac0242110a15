/*
 * A single InstanceProvider whose get() builds a different object for each id. It casts the source
 * and dependency fields to the types that id expects, reads values from them and wires those
 * values into the result. Each id must be paired with matching objects, because a mismatch fails
 * with ClassCastException at call time. Several ids read timeouts or switches from the shared
 * FlagProvider flags and executors from static AdBridge fields. Ids 25, 27 and 28 build their
 * ContextBridge through create().
 */
package unnamed;

import android.content.Context;
import android.view.View;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledExecutorService;

import org.json.JSONObject;

// Builds one of several dependencies, chosen by id.
public final class ModuleProvider implements InstanceProvider {
    /**
     * Chooses the branch in get(); any value outside 0 to 28 takes the default branch.
     */
    public final int id;
    /**
     * Declared only as Object; each id casts it to a different owner or provider type.
     */
    public final Object source;
    /**
     * Also cast differently for each id. For some ids it is only called through get(); for others
     * it is cast to a more specific provider or module type.
     */
    public final DependencyProvider dependency;

    public ModuleProvider(Object source, DependencyProvider dependency, int id) {
        this.id = id;
        this.source = source;
        this.dependency = dependency;
    }

    /**
     * Reads the context from a ContextHolder whose owner is a ContextOwner, wraps it in a
     * ContextAdapter, adds the executor taken from the dependency, and returns a new bridge on
     * each call.
     */
    public ContextBridge create() {
        Context context = ((ContextOwner) ((ContextHolder) this.source).owner).getContext();
        ContextAdapter contextAdapter = new ContextAdapter(context);
        BackgroundExecutor executor = (BackgroundExecutor) this.dependency.get();
        return new ContextBridge(18, contextAdapter, executor);
    }

    @Override
    public final Object get() {
        switch (this.id) {
            case 0: {
                Context context = (Context) ((InstanceHolder) this.source).instance;
                ConfigModule module = (ConfigModule) this.dependency;
                // The holder's instance is read directly, while the ConfigSource is taken from its
                // provider at call time.
                ConfigHolder holder = (ConfigHolder) module.holder.instance;
                ConfigSource configSource = (ConfigSource) module.sourceProvider.get();
                ContextBridge bridge = new ContextBridge(9, holder, configSource);
                return new ConfigResult(context, bridge);
            }
            case 1:
                // Both maps are read from their providers at call time and passed in order: the
                // source's map first, the dependency's map second.
                return new MapMerger((Map) ((MapProvider) this.source).get(), (Map) ((MapProvider) this.dependency).get());
            case 2: {
                Set set = (Set) ((SetProvider) this.dependency).get();
                // Passes the dependency's current set to the source's build, so the result
                // reflects that set as of this call.
                return ((AdLoaderContext) this.source).build(set);
            }
            case 3: {
                SignalTask signalTask = ((SignalModule) this.source).primarySignal();
                ScheduledExecutorService service = (ScheduledExecutorService) this.dependency.get();
                ConfigFlag flag = AdFlags.primarySignalTimeout;
                // The flag value is an Integer that is unboxed and widened to long, so a stored
                // 2000 becomes a 2000L timeout for a DelayedTask scheduled on the service. A
                // missing flag unboxes null and throws NullPointerException.
                long timeout = ((Integer) FlagProvider.instance.flags.get(flag)).intValue();
                return new DelayedTask(signalTask, timeout, service);
            }
            case 4: {
                ServiceClient client = ((ServiceModule) this.source).clientProvider.provide();
                ServiceTask serviceTask = new ServiceTask(2, client);
                ScheduledExecutorService service = (ScheduledExecutorService) this.dependency.get();
                ConfigFlag flag = AdFlags.serviceSignalTimeout;
                // Same timeout pattern as id 3, read from the service-signal flag.
                long timeout = ((Integer) FlagProvider.instance.flags.get(flag)).intValue();
                return new DelayedTask(serviceTask, timeout, service);
            }
            case 5: {
                SignalTask signalTask = ((SignalModule) this.source).secondarySignal();
                ScheduledExecutorService service = (ScheduledExecutorService) this.dependency.get();
                ConfigFlag flag = AdFlags.secondarySignalTimeout;
                // Same timeout pattern as id 3, read from the secondary-signal flag.
                long timeout = ((Integer) FlagProvider.instance.flags.get(flag)).intValue();
                return new DelayedTask(signalTask, timeout, service);
            }
            case 6: {
                ConfigFlag flag = AdFlags.useAlternateSource;
                // Unboxing means a missing flag throws NullPointerException before either
                // candidate is built.
                boolean enabled = (Boolean) FlagProvider.instance.flags.get(flag);
                // Both candidates are built; the flag picks which one is returned.
                Object alternate = ((FlagSource) this.source).build();
                AdSource fallback = ((FlagOwner) this.dependency).build();
                // true != enabled is the same as !enabled: false returns fallback and true returns
                // alternate.
                return true != enabled ? fallback : alternate;
            }
            case 7: {
                AdEventSource events = (AdEventSource) ((NativeAdOwner) this.source).module.events;
                Executor executor = (Executor) this.dependency.get();
                return new NativeAdBridge(events, executor);
            }
            case 8: {
                String value = (String) ((ValueProvider) this.dependency).get();
                CachedValue cached = (CachedValue) ((CacheSource) this.source).cachedValue;
                // A value already cached on the source is returned as is. Otherwise a new
                // CachedValue is returned without being stored, so each such call makes a new one.
                return cached == null ? new CachedValue(value) : cached;
            }
            case 9: {
                ((ContextOwner) this.dependency).getContext();
                Context context = (Context) ((CacheSource) this.source).context;
                Checks.checkNotNull(context);
                return context;
            }
            case 10: {
                Set set = (Set) ((SetProvider) this.dependency).get();
                ServiceInstance serviceInstance = (ServiceInstance) this.source;
                // The holder is created once for each ServiceInstance and kept on it. Later calls
                // still fetch the set each time, but they return the stored holder and ignore that
                // set.
                if (serviceInstance.setHolder == null) {
                    serviceInstance.setHolder = new ServiceSetHolder(set);
                }
                ServiceSetHolder setHolder = serviceInstance.setHolder;
                Checks.checkNotNull(setHolder);
                return setHolder;
            }
            case 11: {
                ConfigData configData = (ConfigData) ((DependencyProvider) this.source).get();
                ResponseInfo responseInfo = ((ResponseSource) this.dependency).component.responseInfo();
                return new ResponseHolder(configData, responseInfo);
            }
            case 12: {
                ResponseValue responseValue = (ResponseValue) ((ValueProvider) this.dependency).get();
                Set set = ((ContextBridge) this.source).toSet(responseValue);
                Checks.checkNotNull(set);
                return set;
            }
            case 13: {
                Executor executor = (Executor) this.dependency.get();
                AdEventSource events = (AdEventSource) ((ContextBridge) this.source).value;
                EventTask eventTask = new EventTask(1, events);
                return new ExecutorBridge(eventTask, executor);
            }
            case 14: {
                ResponseData responseData = ((ResponseSource) this.source).data();
                JSONObject json = (JSONObject) ((ConfigCarrier) this.dependency).source.json;
                Checks.checkNotNull(json);
                return new ConfigJson(responseData, json);
            }
            case 15: {
                NativeAdState adState = ((AdAssetsModule) this.source).assetsProvider.provide();
                AssetsTask assetsTask = new AssetsTask(adState);
                Executor executor = (Executor) this.dependency.get();
                return new ExecutorBridge(assetsTask, executor);
            }
            case 16: {
                BackgroundExecutor executor = AdBridge.defaultExecutor;
                Checks.checkNotNull(executor);
                ViewContext viewContext = ((ViewSource) this.source).create();
                AdWebView webView = (AdWebView) ((ValueProvider) this.dependency).get();
                return new WebViewLoader(0, executor, viewContext, webView);
            }
            case 17: {
                InstreamListener listener = (InstreamListener) ((InstreamProvider) this.source).get();
                NativeAdState adState = ((NativeAdProvider) this.dependency).provide();
                InstreamAdHolder adHolder = new InstreamAdHolder("com.google.android.gms.ads.internal.instream.client.IInstreamAd");
                View mediaView;
                // mediaView is read under adState's own lock; content and host are read after the
                // lock is released.
                synchronized (adState) {
                    mediaView = adState.mediaView;
                }
                adHolder.view = mediaView;
                adHolder.content = adState.getContent();
                adHolder.listener = listener;
                // A new holder starts neither released nor closed. If a host exists, the holder is
                // attached to it before being returned.
                adHolder.released = false;
                adHolder.closed = false;
                if (adState.getHost() != null) {
                    adState.getHost().attach(adHolder);
                }
                return adHolder;
            }
            case 18: {
                AdSettings adSettings = (AdSettings) ((ValueProvider) this.source).get();
                ResponseData responseData = ((ResponseSource) this.dependency).data();
                return new AdSettingsBridge(adSettings, responseData);
            }
            case 19: {
                ViewHolderDelegate delegate = ViewHolderDelegate.from(((ConfigWrapper) this.source).provider.provide());
                ViewState viewState = (ViewState) ((ValueProvider) this.dependency).get();
                return new ViewHolderBridge(delegate, viewState);
            }
            case 20: {
                ViewSettings viewSettings = (ViewSettings) ((ValueProvider) this.source).get();
                Map map = (Map) ((MapProvider) this.dependency).get();
                return new SettingsMapHolder(viewSettings, map);
            }
            case 21: {
                CallbackContext callbackContext = (CallbackContext) ((InstanceHolder) this.source).instance;
                CallbackConfig callbackConfig = (CallbackConfig) ((CallbackModule) this.dependency).holder.instance;
                CallbackHolder callbackHolder = new CallbackHolder(19, callbackConfig);
                return new CallbackBridge(callbackContext, callbackHolder);
            }
            case 22: {
                BackgroundExecutor secondaryExecutor = AdBridge.secondaryExecutor;
                Checks.checkNotNull(secondaryExecutor);
                BackgroundExecutor executor = AdBridge.defaultExecutor;
                Checks.checkNotNull(executor);
                Context context = (Context) ((ContextWrapperSource) this.source).contextProvider.get();
                ContextFactory contextFactory = new ContextFactory(context, executor, 0);
                LazyValue lazyValue = ValueProvider.lazy((ProviderOwner) this.dependency);
                return new LoaderBridge(secondaryExecutor, executor, contextFactory, lazyValue, 7);
            }
            case 23: {
                Map map = (Map) ((MapOwner) this.source).map;
                BackgroundExecutor executor = AdBridge.defaultExecutor;
                Checks.checkNotNull(executor);
                Set set = (Set) ((SetOwner) this.dependency).setProvider.get();
                SetWrapper setWrapper = new SetWrapper(set);
                return new MapLoader(map, executor, setWrapper);
            }
            case 24: {
                BackgroundExecutor executor = AdBridge.defaultExecutor;
                Checks.checkNotNull(executor);
                RequestSource requestSource = ((ContextHolder) this.source).createRequest();
                LazyValue lazyValue = ValueProvider.lazy((ProviderOwner) this.dependency);
                return new ProviderLoader(3, executor, requestSource, lazyValue);
            }
            case 25:
                // Gives the same kind of result as calling create() directly.
                return create();
            case 26: {
                ResponseFactory responseFactory = ((SourceOwner) this.source).create();
                TimeSource timeSource = ((ClockProvider) this.dependency).get();
                return new ResponseLoader(responseFactory, timeSource);
            }
            case 27: {
                // The source here is another ModuleProvider, and only its create() is used, so
                // that provider's id has no effect.
                ContextBridge bridge = ((ModuleProvider) this.source).create();
                TimeSource timeSource = ((ClockProvider) this.dependency).get();
                return new ContextLoader(bridge, timeSource);
            }
            case 28: {
                LoaderInput loaderInput = (LoaderInput) ((ValueProvider) this.source).get();
                // Builds the same ContextLoader that id 27 would, by taking the nested
                // ModuleProvider's source and dependency directly, and then pairs it with the
                // loader input.
                ModuleProvider provider = (ModuleProvider) this.dependency;
                ContextBridge bridge = ((ModuleProvider) provider.source).create();
                TimeSource timeSource = ((ClockProvider) provider.dependency).get();
                ContextLoader contextLoader = new ContextLoader(bridge, timeSource);
                return new SettingsMapHolder(loaderInput, contextLoader);
            }
            default: {
                ExecutorSource executorSource = (ExecutorSource) this.source;
                // Any id outside 0 to 28 lands here: a ServiceRequest on the default executor,
                // wrapped in a DelayedTask whose timeout comes from the requestTimeout flag.
                BackgroundExecutor executor = AdBridge.defaultExecutor;
                Checks.checkNotNull(executor);
                ServiceClient client = executorSource.clientProvider.provide();
                ServiceStatus status = (ServiceStatus) executorSource.statusProvider.get();
                ServiceRequest serviceRequest = new ServiceRequest(executor, client, 0);
                ScheduledExecutorService service = (ScheduledExecutorService) this.dependency.get();
                ConfigFlag flag = AdFlags.requestTimeout;
                long timeout = ((Integer) FlagProvider.instance.flags.get(flag)).intValue();
                return new DelayedTask(serviceRequest, timeout, service);
            }
        }
    }
}
