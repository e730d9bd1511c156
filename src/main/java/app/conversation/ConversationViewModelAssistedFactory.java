/*
 * Adapts ConversationViewModelDelegateFactory to the ConversationViewModelFactory interface. The
 * caller supplies the state handle and resources, and the delegate adds the injected dependencies.
 */
package app.conversation;

import android.content.res.Resources;

import dagger.internal.DaggerGenerated;

import androidx.lifecycle.SavedStateHandle;
import dagger.internal.InstanceFactory;
import javax.inject.Provider;

@DaggerGenerated
public final class ConversationViewModelAssistedFactory implements ConversationViewModel.ConversationViewModelFactory {
  public final ConversationViewModelDelegateFactory delegateFactory;

  public ConversationViewModelAssistedFactory(ConversationViewModelDelegateFactory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public ConversationViewModel create(SavedStateHandle stateHandle, Resources resources) {
    return delegateFactory.createConversationViewModel(stateHandle, resources);
  }

  public static Provider<ConversationViewModel.ConversationViewModelFactory> create(
      ConversationViewModelDelegateFactory delegateFactory) {
    // The provider wraps this one factory instance, so every get() returns the same object.
    return InstanceFactory.create(new ConversationViewModelAssistedFactory(delegateFactory));
  }
}
