package app.conversation;

import android.content.SharedPreferences;
import android.content.res.Resources;

import app.voice.IMConnectManager;

import com.welvidor.ivp.core.data.UserInMemoryDatasource;
import com.welvidor.ivp.core.data.dao.LocalUserInfoDao;
import com.welvidor.rongim.message.LocalSystemMessage;

import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import g6.k0_2;

import report.ReportUseCase;

import remark.RemarkRepository;

import greeting.list.GreetingRepository;

/**
 * Builds ConversationViewModel from two caller values and six provided constructor arguments, then
 * sets two members that the constructor does not take.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ConversationViewModelDelegateFactory {
  public final uy.a_2<RemarkRepository> remarkRepositoryProvider;

  public final uy.a_2<ReportUseCase> reportUseCaseProvider;

  /**
   * Although named as a use case, this provider is typed GreetingRepository; it fills the
   * aliasSendGreetUseCase constructor slot.
   */
  public final uy.a_2<GreetingRepository> aliasSendGreetUseCaseProvider;

  public final uy.a_2<UserInMemoryDatasource> userInMemoryDatasourceProvider;

  public final uy.a_2<SharedPreferences> spProvider;

  public final uy.a_2<LocalUserInfoDao> localUserInfoDaoProvider;

  public final uy.a_2<LocalSystemMessage> systemMessageProvider;

  public final uy.a_2<IMConnectManager> imConnectManagerProvider;

  public ConversationViewModelDelegateFactory(uy.a_2<RemarkRepository> remarkRepositoryProvider,
      uy.a_2<ReportUseCase> reportUseCaseProvider,
      uy.a_2<GreetingRepository> aliasSendGreetUseCaseProvider,
      uy.a_2<UserInMemoryDatasource> userInMemoryDatasourceProvider,
      uy.a_2<SharedPreferences> spProvider, uy.a_2<LocalUserInfoDao> localUserInfoDaoProvider,
      uy.a_2<LocalSystemMessage> systemMessageProvider,
      uy.a_2<IMConnectManager> imConnectManagerProvider) {
    this.remarkRepositoryProvider = remarkRepositoryProvider;
    this.reportUseCaseProvider = reportUseCaseProvider;
    this.aliasSendGreetUseCaseProvider = aliasSendGreetUseCaseProvider;
    this.userInMemoryDatasourceProvider = userInMemoryDatasourceProvider;
    this.spProvider = spProvider;
    this.localUserInfoDaoProvider = localUserInfoDaoProvider;
    this.systemMessageProvider = systemMessageProvider;
    this.imConnectManagerProvider = imConnectManagerProvider;
  }

  public ConversationViewModel createConversationViewModel(k0_2 stateHandle,
      Resources resources) {
    // The constructor runs first, so systemMessage and imConnectManager are not yet assigned while
    // it runs and it must not rely on them.
    ConversationViewModel instance = newInstance(stateHandle, resources, remarkRepositoryProvider.get(), reportUseCaseProvider.get(), aliasSendGreetUseCaseProvider.get(), userInMemoryDatasourceProvider.get(), spProvider.get(), localUserInfoDaoProvider.get());
    // These two calls mirror ConversationViewModelMembersInjector.a(); a member added there must
    // be added here as well.
    ConversationViewModelMembersInjector.injectSystemMessage(instance, systemMessageProvider.get());
    ConversationViewModelMembersInjector.injectImConnectManager(instance, imConnectManagerProvider.get());
    return instance;
  }

  /**
   * Argument order matches the constructor. The eight provider types all differ, so a misordered
   * call does not compile.
   */
  public static ConversationViewModelDelegateFactory create(
      uy.a_2<RemarkRepository> remarkRepositoryProvider, uy.a_2<ReportUseCase> reportUseCaseProvider,
      uy.a_2<GreetingRepository> aliasSendGreetUseCaseProvider,
      uy.a_2<UserInMemoryDatasource> userInMemoryDatasourceProvider,
      uy.a_2<SharedPreferences> spProvider, uy.a_2<LocalUserInfoDao> localUserInfoDaoProvider,
      uy.a_2<LocalSystemMessage> systemMessageProvider,
      uy.a_2<IMConnectManager> imConnectManagerProvider) {
    return new ConversationViewModelDelegateFactory(remarkRepositoryProvider, reportUseCaseProvider, aliasSendGreetUseCaseProvider, userInMemoryDatasourceProvider, spProvider, localUserInfoDaoProvider, systemMessageProvider, imConnectManagerProvider);
  }

  /**
   * Argument order follows the ConversationViewModel constructor, with the two caller values first
   * and SharedPreferences and LocalUserInfoDao last.
   */
  public static ConversationViewModel newInstance(k0_2 stateHandle, Resources res,
      RemarkRepository remarkRepository, ReportUseCase reportUseCase,
      GreetingRepository aliasSendGreetUseCase, UserInMemoryDatasource userInMemoryDatasource,
      SharedPreferences sp, LocalUserInfoDao localUserInfoDao) {
    return new ConversationViewModel(stateHandle, res, remarkRepository, reportUseCase, aliasSendGreetUseCase, userInMemoryDatasource, sp, localUserInfoDao);
  }
}
