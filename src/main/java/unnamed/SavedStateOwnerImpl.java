/*
 * Saved-state and lifecycle owner built over a SavedStateDelegate key-value store, whose map calls
 * it forwards unchanged. The constructor restores a controller from a Bundle stored under the
 * saved-state registry key, then registers a provider under that same key. Otherwise the
 * controller and the lifecycle registry are created lazily on first use. Only ensureController
 * creates the controller, so performRestore runs through it at most once per instance.
 */
package unnamed;

import android.os.Bundle;

import java.util.Map;

import kotlin.jvm.functions.Function0;

public final class SavedStateOwnerImpl implements SavedStateRegistryOwner, SavedStateRegistryProvider {
	public final SavedStateDelegate delegate;
	public LifecycleRegistryImpl lifecycleRegistry;
	public SavedStateController controller;

	public final SavedStateController ensureController(Bundle savedState) {
		SavedStateController current = this.controller;
		// savedState is used only when the controller is first created; later calls ignore it. For
		// example, getSavedStateRegistry passes null and receives the already-restored controller
		// when one exists.
		if (current == null) {
			SavedStateRegistryImpl registry = new SavedStateRegistryImpl(this, new CaseDispatchFunction0(this, 26));
			SavedStateController created = new SavedStateController(registry);
			this.controller = created;
			created.performRestore(savedState);
			return created;
		}

		return current;
	}

	@Override
	public Map getAll() {
		return this.delegate.getAll();
	}

	@Override
	public Object get(String key) {
		return this.delegate.get(key);
	}

	@Override
	public boolean contains(Object value) {
		return this.delegate.contains(value);
	}

	@Override
	public ProviderEntry registerProvider(String key, Function0 provider) {
		return this.delegate.registerProvider(key, provider);
	}

	public SavedStateOwnerImpl(SavedStateDelegate delegate) {
		this.delegate = delegate;
		Object restored = delegate.get("androidx.savedstate.SavedStateRegistry");
		// A missing or non-Bundle value counts as nothing saved, and the controller is then not
		// created until getSavedStateRegistry asks for it.
		Bundle savedState = restored instanceof Bundle ? (Bundle) restored : null;
		if (savedState != null) {
			this.ensureController(savedState);
		}

		// The provider is registered whether or not anything was restored.
		delegate.registerProvider("androidx.savedstate.SavedStateRegistry", new CaseDispatchFunction0(this, 24));
	}

	@Override
	public LifecycleBase getLifecycle() {
		LifecycleRegistryImpl registry = this.lifecycleRegistry;
		// The registry is created on first request and reused afterwards.
		if (registry == null) {
			registry = new LifecycleRegistryImpl(this, false);
			this.lifecycleRegistry = registry;
		}

		return registry;
	}

	@Override
	public SavedStateStore getSavedStateRegistry() {
		return this.ensureController(null).registry;
	}
}
