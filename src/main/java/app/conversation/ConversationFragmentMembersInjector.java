/*
 * Writes the fragment's injected fields from providers held since construction.
 * ConversationFragmentEntryPoint obtains an injector through create(). injectMembers() then pulls
 * one value from each provider and passes it to a static setter for that field. The setters are
 * public and static, so code that already holds a value can set one field without building an
 * injector.
 */
package app.conversation;

import auth.AuthController;
import conversation.ConversationFragment;

import com.welvidor.rongim.message.LocalSystemMessage;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import app.strings.RealCertStatusManager;

import gift.GiftViewModel;

import javax.inject.Provider;
import taskpoint.TaskPointDatasource;

/**
 * Sets six fields on ConversationFragment. Each injectMembers call takes a fresh get() from every provider,
 * so repeated calls can assign new objects unless a binding is scoped.
 */
@DaggerGenerated
@QualifierMetadata
public final class ConversationFragmentMembersInjector implements MembersInjector<ConversationFragment> {
  /**
   * The six provider fields are final and set only in the constructor; each is read once per
   * injectMembers call.
   */
  public final Provider<GiftViewModel.GiftViewModelFactory> giftVMFactoryProvider;

  public final Provider<LocalSystemMessage> systemMessageProvider;

  public final Provider<ConversationViewModel.ConversationViewModelFactory> conversationVMFactoryProvider;

  public final Provider<RealCertStatusManager> realCertStatusManagerProvider;

  public final Provider<AuthController> authControllerProvider;

  public final Provider<TaskPointDatasource> taskPointDatasourceProvider;

  public ConversationFragmentMembersInjector(
      Provider<GiftViewModel.GiftViewModelFactory> giftVMFactoryProvider,
      Provider<LocalSystemMessage> systemMessageProvider,
      Provider<ConversationViewModel.ConversationViewModelFactory> conversationVMFactoryProvider,
      Provider<RealCertStatusManager> realCertStatusManagerProvider,
      Provider<AuthController> authControllerProvider,
      Provider<TaskPointDatasource> taskPointDatasourceProvider) {
    // Providers are stored, not resolved: no get() runs until injectMembers.
    this.giftVMFactoryProvider = giftVMFactoryProvider;
    this.systemMessageProvider = systemMessageProvider;
    this.conversationVMFactoryProvider = conversationVMFactoryProvider;
    this.realCertStatusManagerProvider = realCertStatusManagerProvider;
    this.authControllerProvider = authControllerProvider;
    this.taskPointDatasourceProvider = taskPointDatasourceProvider;
  }

  /**
   * Arguments are matched by position. Every provider type differs, so a call with the arguments
   * out of order fails to compile instead of crossing fields.
   */
  public static MembersInjector<ConversationFragment> create(
      Provider<GiftViewModel.GiftViewModelFactory> giftVMFactoryProvider,
      Provider<LocalSystemMessage> systemMessageProvider,
      Provider<ConversationViewModel.ConversationViewModelFactory> conversationVMFactoryProvider,
      Provider<RealCertStatusManager> realCertStatusManagerProvider,
      Provider<AuthController> authControllerProvider,
      Provider<TaskPointDatasource> taskPointDatasourceProvider) {
    // Each call returns a new injector; nothing is cached.
    return new ConversationFragmentMembersInjector(giftVMFactoryProvider, systemMessageProvider, conversationVMFactoryProvider, realCertStatusManagerProvider, authControllerProvider, taskPointDatasourceProvider);
  }

  @Override
  public void injectMembers(ConversationFragment instance) {
    // Fields are set in declaration order. If a provider's get() throws, the fields set before it
    // keep their new values and the later ones are left as they were.
    injectGiftVMFactory(instance, giftVMFactoryProvider.get());
    injectSystemMessage(instance, systemMessageProvider.get());
    injectConversationVMFactory(instance, conversationVMFactoryProvider.get());
    injectRealCertStatusManager(instance, realCertStatusManagerProvider.get());
    injectAuthController(instance, authControllerProvider.get());
    injectTaskPointDatasource(instance, taskPointDatasourceProvider.get());
  }

  /**
   * No null check: whatever the provider returns, null included, is stored. The annotation string
   * names the field this method writes.
   */
  @InjectedFieldSignature("com.welvidor.rongim.conversation.ConversationFragment.giftVMFactory")
  public static void injectGiftVMFactory(ConversationFragment instance,
      GiftViewModel.GiftViewModelFactory giftVMFactory) {
    // Assigning directly from another package requires the field to be public.
    instance.giftVMFactory = giftVMFactory;
  }

  @InjectedFieldSignature("com.welvidor.rongim.conversation.ConversationFragment.systemMessage")
  public static void injectSystemMessage(ConversationFragment instance,
      LocalSystemMessage systemMessage) {
    instance.systemMessage = systemMessage;
  }

  @InjectedFieldSignature("com.welvidor.rongim.conversation.ConversationFragment.conversationVMFactory")
  public static void injectConversationVMFactory(ConversationFragment instance,
      ConversationViewModel.ConversationViewModelFactory conversationVMFactory) {
    instance.conversationVMFactory = conversationVMFactory;
  }

  @InjectedFieldSignature("com.welvidor.rongim.conversation.ConversationFragment.realCertStatusManager")
  public static void injectRealCertStatusManager(ConversationFragment instance,
      RealCertStatusManager realCertStatusManager) {
    instance.realCertStatusManager = realCertStatusManager;
  }

  @InjectedFieldSignature("com.welvidor.rongim.conversation.ConversationFragment.authController")
  public static void injectAuthController(ConversationFragment instance,
      AuthController authController) {
    instance.authController = authController;
  }

  @InjectedFieldSignature("com.welvidor.rongim.conversation.ConversationFragment.taskPointDatasource")
  public static void injectTaskPointDatasource(ConversationFragment instance,
      TaskPointDatasource taskPointDatasource) {
    instance.taskPointDatasource = taskPointDatasource;
  }
}
