/*
 * Gives this activity a Hilt component that is built lazily, and injects its members once. The
 * constructor registers a listener that calls inject() when a context becomes available. inject()
 * reaches the component through generatedComponent(), which creates the component manager on first
 * use. The default view model factory is wrapped so that Hilt view models resolve through the same
 * component.
 */
package app.conversation;

import android.content.Context;

import androidx.lifecycle.ViewModelProvider;

import app.base.BaseActivity;

import dagger.hilt.android.internal.managers.ActivityComponentManager;

import com.welvidor.rongim.conversation.ConversationActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class BaseConversationActivity extends BaseActivity implements GeneratedComponentManagerHolder {
  /**
   * Volatile so that a manager published inside the lock is seen fully built by threads that read
   * it without locking.
   */
  public volatile ActivityComponentManager componentManager;

  public final Object componentManagerLock = new Object();

  public boolean injected = false;

  public BaseConversationActivity() {
    registerOnContextAvailableListener();
  }

  public final void registerOnContextAvailableListener() {
    addOnContextAvailableListener(new androidx.activity.contextaware.OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  @Override
  public final ActivityComponentManager componentManager() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        // Second check inside the lock: two threads can both pass the outer null test, and only
        // the first should create the manager.
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  public ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  /**
   * Injects the members of {@code ConversationActivity} once its context is available. Calling this more than once
   * on the same instance is a no-op.
   */
  public void inject() {
    // The flag is set before the entry point runs, so a call that throws is not retried.
    if (!injected) {
      injected = true;
      ((ConversationActivityEntryPoint) generatedComponent()).inject(UnsafeCasts.<ConversationActivity>unsafeCast(this));
    }
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }
}
