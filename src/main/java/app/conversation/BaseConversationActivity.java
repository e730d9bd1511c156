package app.conversation;

import android.content.Context;

import androidx.lifecycle.ViewModelProvider;

import app.base.BaseActivity;

import aw.a_2;

import com.welvidor.rongim.conversation.ConversationActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import fw.c_2;
import fw.g_2;

/**
 * Base for ConversationActivity; members are injected when the activity's context first becomes
 * available.
 */
public abstract class BaseConversationActivity extends BaseActivity implements c_2 {
  public volatile a_2 componentManager;

  public final Object componentManagerLock = new Object();

  public boolean injected = false;

  public BaseConversationActivity() {
    // Registered in the constructor so the listener is in place before the context-available event
    // fires.
    registerOnContextAvailableListener();
  }

  public final void registerOnContextAvailableListener() {
    addOnContextAvailableListener(new f.d_2() {
      @Override
      public void a(Context context) {
        // The injected flag stops a second event from injecting again.
        inject();
      }
    });
  }

  @Override
  public final a_2 x() {
    // Double-checked locking on a volatile field; only one manager is ever created per activity.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  public a_2 createComponentManager() {
    return new a_2(this);
  }

  /**
   * Injects the members of {@code ConversationActivity} once its context is available. Calling this more than once
   * on the same instance is a no-op.
   */
  public void inject() {
    if (!injected) {
      // The flag is set before the entry point call, so a failure there is not retried by a later
      // event.
      injected = true;
      ((ConversationActivityEntryPoint) o()).inject((ConversationActivity) g_2.a(this));
    }
  }

  @Override
  public final Object o() {
    return x().o();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }
}
