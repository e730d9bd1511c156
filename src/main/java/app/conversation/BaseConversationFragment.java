/*
 * Base for a conversation fragment: it wraps the host context, builds the fragment component on
 * first demand and injects the fragment's members once. Both onAttach overloads call
 * initContextWrapper() before inject(), so the wrapper exists before injection. A second inject()
 * call does nothing because of the injected flag. getContext() and onGetLayoutInflater() hand out
 * wrapped contexts, so code that uses them resolves through the same component.
 */
package app.conversation;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.MainThread;
import androidx.lifecycle.ViewModelProvider;

import common.CommonBaseFragment;
import conversation.ConversationFragment;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

public abstract class BaseConversationFragment extends CommonBaseFragment implements GeneratedComponentManagerHolder {
  public boolean disableGetContext;

  public boolean injected = false;

  public ContextWrapper contextWrapper;

  public volatile FragmentComponentManager componentManager;

  public final Object componentManagerLock = new Object();

  @Override
  public Context getContext() {
    // Until initContextWrapper() first runs, disableGetContext is false, so a missing base context
    // gives null. Once initContextWrapper() has set the flag, the wrapper built earlier is
    // returned even when the base context is gone.
    if (super.getContext() == null && !disableGetContext) {
      return null;
    }
    initContextWrapper();
    return contextWrapper;
  }

  @Override
  public final FragmentComponentManager componentManager() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  public final void initContextWrapper() {
    if (contextWrapper == null) {
      // Built once per instance and reused on later attaches, which is why onAttach(Activity)
      // checks that the activity has not changed.
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      disableGetContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  public FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  /**
   * Injects the members of {@code ConversationFragment} through its entry point. Calling this more than once on the
   * same instance is a no-op.
   */
  public void inject() {
    if (!injected) {
      injected = true;
      ((ConversationFragmentEntryPoint) generatedComponent()).inject(UnsafeCasts.<ConversationFragment>unsafeCast(this));
    }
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
    // The inflater is cloned rather than changed, so views inflated by this fragment get the
    // wrapped context.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @CallSuper
  @Override
  @MainThread
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrappedContext = contextWrapper;
    // Throws IllegalStateException when a wrapper from an earlier attach belongs to a different
    // activity, that is, when the fragment was kept across hosts.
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
