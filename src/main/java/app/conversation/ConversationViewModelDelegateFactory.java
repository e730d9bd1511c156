/*
 * Builds ConversationViewModel instances from a mix of caller-supplied and injected values.
 * createConversationViewModel() takes the SavedStateHandle and Resources from the caller and
 * fetches six dependencies for the constructor through newInstance(). It then sets the two
 * remaining fields with ConversationViewModelMembersInjector's static setters. The assisted
 * factory forwards each create() call here, so every view model gets fresh get() results from all
 * eight providers.
 */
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

import androidx.lifecycle.SavedStateHandle;
import javax.inject.Provider;

import report.ReportUseCase;

import remark.RemarkRepository;

import greeting.list.GreetingRepository;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ConversationViewModelDelegateFactory {
  /**
   * Eight providers: the first six feed the constructor in this order, and the last two are
   * field-injected after construction.
   */
  public final Provider<RemarkRepository> remarkRepositoryProvider;

  public final Provider<ReportUseCase> reportUseCaseProvider;

  public final Provider<GreetingRepository> greetingRepositoryProvider;

  public final Provider<UserInMemoryDatasource> userInMemoryDatasourceProvider;

  public final Provider<SharedPreferences> spProvider;

  public final Provider<LocalUserInfoDao> localUserInfoDaoProvider;

  public final Provider<LocalSystemMessage> systemMessageProvider;

  public final Provider<IMConnectManager> imConnectManagerProvider;

  public ConversationViewModelDelegateFactory(Provider<RemarkRepository> remarkRepositoryProvider,
      Provider<ReportUseCase> reportUseCaseProvider,
      Provider<GreetingRepository> greetingRepositoryProvider,
      Provider<UserInMemoryDatasource> userInMemoryDatasourceProvider,
      Provider<SharedPreferences> spProvider, Provider<LocalUserInfoDao> localUserInfoDaoProvider,
      Provider<LocalSystemMessage> systemMessageProvider,
      Provider<IMConnectManager> imConnectManagerProvider) {
    this.remarkRepositoryProvider = remarkRepositoryProvider;
    this.reportUseCaseProvider = reportUseCaseProvider;
    this.greetingRepositoryProvider = greetingRepositoryProvider;
    this.userInMemoryDatasourceProvider = userInMemoryDatasourceProvider;
    this.spProvider = spProvider;
    this.localUserInfoDaoProvider = localUserInfoDaoProvider;
    this.systemMessageProvider = systemMessageProvider;
    this.imConnectManagerProvider = imConnectManagerProvider;
  }

  /**
   * Each call builds a new view model; nothing is reused between calls.
   */
  public ConversationViewModel createConversationViewModel(SavedStateHandle stateHandle,
      Resources resources) {
    // The two caller-supplied values come first, then the six provider results in the order
    // newInstance() declares them. Providers are read left to right, so a throwing get() stops
    // creation before the view model exists.
    ConversationViewModel instance = newInstance(stateHandle, resources, remarkRepositoryProvider.get(), reportUseCaseProvider.get(), greetingRepositoryProvider.get(), userInMemoryDatasourceProvider.get(), spProvider.get(), localUserInfoDaoProvider.get());
    // These two calls mirror ConversationViewModelMembersInjector.injectMembers(); a member added there must
    // be added here as well.
    ConversationViewModelMembersInjector.injectSystemMessage(instance, systemMessageProvider.get());
    // systemMessage and imConnectManager are assigned only after the constructor returns, so
    // constructor code sees them as null.
    ConversationViewModelMembersInjector.injectImConnectManager(instance, imConnectManagerProvider.get());
    return instance;
  }

  /**
   * Stores the providers without calling any of them; the factory holds no view model of its own.
   */
  public static ConversationViewModelDelegateFactory create(
      Provider<RemarkRepository> remarkRepositoryProvider, Provider<ReportUseCase> reportUseCaseProvider,
      Provider<GreetingRepository> greetingRepositoryProvider,
      Provider<UserInMemoryDatasource> userInMemoryDatasourceProvider,
      Provider<SharedPreferences> spProvider, Provider<LocalUserInfoDao> localUserInfoDaoProvider,
      Provider<LocalSystemMessage> systemMessageProvider,
      Provider<IMConnectManager> imConnectManagerProvider) {
    return new ConversationViewModelDelegateFactory(remarkRepositoryProvider, reportUseCaseProvider, greetingRepositoryProvider, userInMemoryDatasourceProvider, spProvider, localUserInfoDaoProvider, systemMessageProvider, imConnectManagerProvider);
  }

  public static ConversationViewModel newInstance(SavedStateHandle stateHandle, Resources res,
      RemarkRepository remarkRepository, ReportUseCase reportUseCase,
      GreetingRepository greetingRepository, UserInMemoryDatasource userInMemoryDatasource,
      SharedPreferences sp, LocalUserInfoDao localUserInfoDao) {
    // Parameter order here fixes the constructor argument order; stateHandle and res are passed
    // straight through.
    return new ConversationViewModel(stateHandle, res, remarkRepository, reportUseCase, greetingRepository, userInMemoryDatasource, sp, localUserInfoDao);
  }
}
