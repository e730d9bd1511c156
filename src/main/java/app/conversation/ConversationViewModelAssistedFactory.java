package app.conversation;

import android.content.res.Resources;

import dagger.internal.DaggerGenerated;

import g6.k0_2;

import lw.f_2;

/**
 * Adapts the delegate to ConversationViewModelFactory. The caller supplies stateHandle and
 * resources, and the delegate's providers supply everything else.
 */
@DaggerGenerated
public final class ConversationViewModelAssistedFactory implements ConversationViewModel.ConversationViewModelFactory {
  public final ConversationViewModelDelegateFactory delegateFactory;

  public ConversationViewModelAssistedFactory(ConversationViewModelDelegateFactory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public ConversationViewModel create(k0_2 stateHandle, Resources resources) {
    return delegateFactory.createConversationViewModel(stateHandle, resources);
  }

  public static uy.a_2<ConversationViewModel.ConversationViewModelFactory> create(
      ConversationViewModelDelegateFactory delegateFactory) {
    // Only one assisted factory is built here, and that instance is what the returned wrapper
    // holds.
    return f_2.a(new ConversationViewModelAssistedFactory(delegateFactory));
  }
}
