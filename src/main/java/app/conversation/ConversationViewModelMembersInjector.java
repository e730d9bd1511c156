/*
 * Sets the two field-injected members of ConversationViewModel. injectMembers() reads both
 * providers and calls the static setters. ConversationViewModelDelegateFactory also calls those
 * setters directly after construction.
 */
package app.conversation;

import app.voice.IMConnectManager;

import com.welvidor.rongim.message.LocalSystemMessage;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;
import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
public final class ConversationViewModelMembersInjector implements MembersInjector<ConversationViewModel> {
  /**
   * Providers are held unresolved. get() runs once per injectMembers call, so repeated injection
   * can replace both fields.
   */
  public final Provider<LocalSystemMessage> systemMessageProvider;

  public final Provider<IMConnectManager> imConnectManagerProvider;

  public ConversationViewModelMembersInjector(Provider<LocalSystemMessage> systemMessageProvider,
      Provider<IMConnectManager> imConnectManagerProvider) {
    this.systemMessageProvider = systemMessageProvider;
    this.imConnectManagerProvider = imConnectManagerProvider;
  }

  public static MembersInjector<ConversationViewModel> create(
      Provider<LocalSystemMessage> systemMessageProvider,
      Provider<IMConnectManager> imConnectManagerProvider) {
    return new ConversationViewModelMembersInjector(systemMessageProvider, imConnectManagerProvider);
  }

  @Override
  public void injectMembers(ConversationViewModel instance) {
    // systemMessage is set before imConnectManager; if the first get() throws, both fields stay
    // unchanged.
    injectSystemMessage(instance, systemMessageProvider.get());
    injectImConnectManager(instance, imConnectManagerProvider.get());
  }

  @InjectedFieldSignature("com.welvidor.rongim.conversation.ConversationViewModel.systemMessage")
  public static void injectSystemMessage(ConversationViewModel instance,
      LocalSystemMessage systemMessage) {
    // Stores the value without a null check and overwrites any earlier value on repeated calls.
    instance.systemMessage = systemMessage;
  }

  @InjectedFieldSignature("com.welvidor.rongim.conversation.ConversationViewModel.imConnectManager")
  public static void injectImConnectManager(ConversationViewModel instance,
      IMConnectManager imConnectManager) {
    instance.imConnectManager = imConnectManager;
  }
}
