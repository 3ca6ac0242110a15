/*
 * Builds a consent form from cached form resources and either shows it at once or posts it to the
 * main thread. Both entry points read the resources held in consentForm and take shared factories
 * and providers from the components of the object the provider returns. They wire these into a
 * ConsentFormFactory behind a new DelegateRef, which is then built into a ConsentForm. The
 * DelegateRef is handed to the LoaderFactory before its delegate is set, and only gets one
 * afterwards. showForm must run on the main thread.
 */
package unnamed;

import android.util.Log;

import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicReference;

public final class ConsentFormLoader {
    /**
     * Form resources read by both methods; while this holds null, no form can be built.
     */
    public final AtomicReference consentForm = new AtomicReference();
    public final FormSource provider;
    public final AtomicReference pendingForm = new AtomicReference();
    public final Executor mainExecutor;

    public ConsentFormLoader(FormSource formSource, Executor executor) {
        this.provider = formSource;
        this.mainExecutor = executor;
    }

    public final void showForm(FormRequest formRequest, LoadCallback loadCallback, boolean immediate) {
        // Enforces main-thread use. The async path has no such check and posts its work to the
        // main handler instead.
        Threads.ensureMainThread();
        ConsentFormResources consentFormResources = (ConsentFormResources) this.consentForm.get();
        if (consentFormResources == null) {
            // Without resources the callback receives a load failure with code 3, and nothing is
            // built.
            loadCallback.onConsentFormLoadFailure(new FormErrorBuilder(3, "No available form can be built.").build());
            return;
        }
        // These components supply the factory, form provider, loader, executor, listener and
        // handler providers used for each form built here.
        SpeechSession speechSession = (SpeechSession) ((PurchaseListener) this.provider.get()).components;
        Factory factory = (Factory) speechSession.factory;
        ProviderRef resourcesProvider = ProviderRef.of(new FactoryWrapper(7, factory));
        Factory resourcesFactory = new Factory(5, consentFormResources);
        // Stays empty until formFactory exists. loaderFactory receives it first, and its delegate
        // is filled in below.
        DelegateRef formDelegate = new DelegateRef();
        Factory sessionFactory = (Factory) speechSession.factory;
        ProviderRef formProvider = (ProviderRef) speechSession.formProvider;
        ConsentLoader loader = (ConsentLoader) speechSession.loader;
        ProviderRef executorProvider = (ProviderRef) speechSession.executorProvider;
        LoaderFactory loaderFactory = new LoaderFactory(sessionFactory, resourcesProvider, formProvider, loader, formDelegate, executorProvider);
        BoundFactory boundFactory = new BoundFactory(7, resourcesProvider, loaderFactory);
        ProviderRef listenerProvider = (ProviderRef) speechSession.listenerProvider;
        ProviderRef handlerProvider = (ProviderRef) speechSession.handlerProvider;
        ProviderRef formFactory = ProviderRef.of(new ConsentFormFactory(sessionFactory, listenerProvider, resourcesProvider, executorProvider, resourcesFactory, boundFactory, handlerProvider));
        // The DelegateRef was just created, so its delegate is expected to be empty here. If one
        // were already set, Checks.illegalState is reached instead.
        if ((ProviderRef) formDelegate.delegate == null) {
            formDelegate.delegate = formFactory;
            ConsentForm consentForm = (ConsentForm) formDelegate.build();
            // immediate is stored on the form before show runs with the request and callback.
            consentForm.immediate = immediate;
            consentForm.show(formRequest, loadCallback);
            return;
        }
        Checks.illegalState();
    }

    public final void showFormAsync() {
        ConsentFormResources consentFormResources = (ConsentFormResources) this.consentForm.get();
        if (consentFormResources == null) {
            // Unlike showForm, there is no callback to notify, so missing resources are only
            // logged.
            Log.e("UserMessagingPlatform", "Failed to load and cache a form due to null consent form resources.");
            return;
        }
        SpeechSession speechSession = (SpeechSession) ((PurchaseListener) this.provider.get()).components;
        Factory factory = (Factory) speechSession.factory;
        ProviderRef resourcesProvider = ProviderRef.of(new FactoryWrapper(7, factory));
        Factory resourcesFactory = new Factory(5, consentFormResources);
        DelegateRef formDelegate = new DelegateRef();
        Factory sessionFactory = (Factory) speechSession.factory;
        ProviderRef formProvider = (ProviderRef) speechSession.formProvider;
        ConsentLoader loader = (ConsentLoader) speechSession.loader;
        ProviderRef executorProvider = (ProviderRef) speechSession.executorProvider;
        LoaderFactory loaderFactory = new LoaderFactory(sessionFactory, resourcesProvider, formProvider, loader, formDelegate, executorProvider);
        BoundFactory boundFactory = new BoundFactory(7, resourcesProvider, loaderFactory);
        ProviderRef listenerProvider = (ProviderRef) speechSession.listenerProvider;
        ProviderRef handlerProvider = (ProviderRef) speechSession.handlerProvider;
        ProviderRef formFactory = ProviderRef.of(new ConsentFormFactory(sessionFactory, listenerProvider, resourcesProvider, executorProvider, resourcesFactory, boundFactory, handlerProvider));
        if ((ProviderRef) formDelegate.delegate == null) {
            formDelegate.delegate = formFactory;
            ConsentForm consentForm = (ConsentForm) formDelegate.build();
            // Marks the form as posted, then hands it to Threads.mainHandler in a FormRunnable
            // with this loader, so the work runs later instead of inside this call.
            consentForm.posted = true;
            Threads.mainHandler.post(new FormRunnable(10, this, consentForm));
            return;
        }
        Checks.illegalState();
    }
}
