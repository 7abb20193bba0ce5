/*
 * Acts as the lifecycle, saved-state and view-model store owner for a Fragment, creating its
 * lifecycle registry and saved-state controller lazily. Each owner getter calls ensureInitialized
 * first, so the first access builds both objects once. handleLifecycleEvent does not call it, so
 * lifecycleRegistry must already be non-null when it runs. getDefaultViewModelCreationExtras
 * gathers the application, this owner and the fragment's arguments for view-model factories.
 */
package unnamed;

import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;

import androidx.fragment.app.Fragment;

import java.util.Map;

public final class FragmentOwnerDelegate
implements HasDefaultViewModelProviderFactory, SavedStateRegistryOwner, ViewModelStoreOwner {
    public LifecycleRegistry lifecycleRegistry = null;
    public SavedStateController savedStateController = null;
    public final Fragment fragment;
    public final ViewModelStore viewModelStore;

    public FragmentOwnerDelegate(Fragment fragment, ViewModelStore viewModelStore) {
        this.fragment = fragment;
        this.viewModelStore = viewModelStore;
    }

    public final void handleLifecycleEvent(LifecycleEvent lifecycleEvent) {
        this.lifecycleRegistry.handleLifecycleEvent(lifecycleEvent);
    }

    /**
     * The null check makes repeated calls no-ops. Inside the block, the registry is attached
     * before enableSavedState receives this owner.
     */
    public final void ensureInitialized() {
        if (this.lifecycleRegistry == null) {
            this.lifecycleRegistry = new LifecycleRegistry(this, true);
            SavedStateRegistryImpl savedStateRegistryImpl = new SavedStateRegistryImpl(this, new LambdaRef(this, 26));
            this.savedStateController = new SavedStateController(savedStateRegistryImpl);
            savedStateRegistryImpl.performAttach();
            BlueLightCutSettings.enableSavedState(this);
        }
    }

    @Override
    public final CreationExtras getDefaultViewModelCreationExtras() {
        Fragment fragment = this.fragment;
        Context applicationContext = fragment.requireContext().getApplicationContext();
        Application application;
        // Unwrap context wrappers until the Application is reached
        while (true) {
            // Application is itself a ContextWrapper, so the Application test must come after the
            // wrapper test. A wrapper around the Application resolves on the second pass, and a
            // non-wrapper context ends the loop with null.
            if (!(applicationContext instanceof ContextWrapper)) {
                application = null;
                break;
            }
            if (applicationContext instanceof Application) {
                application = (Application)applicationContext;
                break;
            }
            applicationContext = ((ContextWrapper)applicationContext).getBaseContext();
        }
        MutableCreationExtras mutableCreationExtras = new MutableCreationExtras(0);
        Map map = mutableCreationExtras.extras;
        // Without an Application, the key is left out rather than stored as null.
        if (application != null) {
            map.put(AndroidViewModelFactory.APPLICATION_KEY, application);
        }
        map.put(BlueLightCutSettings.VIEW_MODEL_STORE_OWNER, this);
        map.put(BlueLightCutSettings.SAVED_STATE_REGISTRY_OWNER, this);
        if (fragment.getArguments() != null) {
            map.put(BlueLightCutSettings.DEFAULT_ARGS, fragment.getArguments());
        }
        return mutableCreationExtras;
    }

    @Override
    public final Lifecycle getLifecycle() {
        this.ensureInitialized();
        return this.lifecycleRegistry;
    }

    @Override
    public final SavedStateRegistry getSavedStateRegistry() {
        this.ensureInitialized();
        return this.savedStateController.savedStateRegistry;
    }

    @Override
    public final ViewModelStore getViewModelStore() {
        this.ensureInitialized();
        return this.viewModelStore;
    }
}
