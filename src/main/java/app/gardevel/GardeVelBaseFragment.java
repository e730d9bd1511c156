/*
 * Both onAttach overloads call initContextWrapper() before inject(), so the wrapped context and
 * the disableGetContext flag are in place before any member is injected. The context wrapper is
 * kept for the fragment's life and returned from getContext(). onGetLayoutInflater() builds a
 * separate wrapper around the inflater each time. generatedComponent() is the single path to the
 * component and creates the manager on first use.
 */
package app.gardevel;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.MainThread;
import androidx.lifecycle.ViewModelProvider;

import app.wallet.BaseFragment;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Base for GardeVelFragment: wraps the context, builds the fragment component lazily and injects
 * members once, on attach.
 */
public abstract class GardeVelBaseFragment extends BaseFragment implements GeneratedComponentManagerHolder {
  public boolean disableGetContext;

  public boolean injected = false;

  public ContextWrapper contextWrapper;

  public volatile FragmentComponentManager componentManager;

  public final Object componentManagerLock = new Object();

  @Override
  public Context getContext() {
    // Until initContextWrapper() has run, disableGetContext is false and a null base context gives
    // null. Afterwards the stored wrapper is returned even if the base context has gone.
    if (super.getContext() == null && !disableGetContext) {
      return null;
    }
    initContextWrapper();
    return contextWrapper;
  }

  public final void initContextWrapper() {
    if (contextWrapper == null) {
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      disableGetContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public final FragmentComponentManager componentManager() {
    // The field is volatile, so the unlocked read sees a fully built manager; the locked recheck
    // keeps racing threads from building two.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  public FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  @Override
  @CallSuper
  public void onAttach(Context context) {
    super.onAttach(context);
    initContextWrapper();
    inject();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // A new wrapper is made on every call, unlike the one cached in contextWrapper.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  /**
   * Injects the members of {@code GardeVelFragment} through its entry point. Calling this more than once on the same
   * instance is a no-op.
   */
  public void inject() {
    if (!injected) {
      // The flag flips before the entry point runs, so an exception thrown there is not retried on
      // a later attach.
      injected = true;
      ((GardeVelEntryPoint) generatedComponent()).injectGardeVelFragment(UnsafeCasts.<GardeVelFragment>unsafeCast(this));
    }
  }

  @CallSuper
  @Override
  @MainThread
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrappedContext = contextWrapper;
    // Reattaching to the same activity passes; a wrapper tied to another activity throws
    // IllegalStateException.
    Preconditions.checkState(wrappedContext == null || FragmentComponentManager.findActivity(wrappedContext) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initContextWrapper();
    inject();
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }
}
