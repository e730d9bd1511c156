/*
 * Supplies the conversation screen's dependencies in the fragment scope.
 * ConversationFragmentProviders lists the providers that an entry point exposes so a fragment's
 * members can be injected by hand. ConversationModule builds the conversation view model's
 * factory: it passes providers of its eight dependencies to the delegate factory, wraps that in
 * the assisted factory and returns the factory's result. Because each argument is a Provider, the
 * module hands on suppliers rather than instances.
 */
package app.conversation

import android.content.SharedPreferences
import app.strings.RealCertStatusManager
import app.voice.IMConnectManager
import auth.AuthController
import com.welvidor.ivp.core.data.UserInMemoryDatasource
import com.welvidor.ivp.core.data.dao.LocalUserInfoDao
import com.welvidor.rongim.message.LocalSystemMessage
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.components.FragmentComponent
import gift.GiftViewModel
import greeting.list.GreetingRepository
import javax.inject.Provider
import remark.RemarkRepository
import report.ReportUseCase
import taskpoint.TaskPointDatasource

/** What ConversationFragmentEntryPoint hands to the hand-written ConversationFragmentMembersInjector. */
interface ConversationFragmentProviders {
    /**
     * Every member returns a Provider, so the caller decides when, and how often, to get a value.
     */
    fun giftVMFactory(): Provider<GiftViewModel.GiftViewModelFactory>
    fun systemMessage(): Provider<LocalSystemMessage>
    fun conversationVMFactory(): Provider<ConversationViewModel.ConversationViewModelFactory>
    fun realCertStatusManager(): Provider<RealCertStatusManager>
    fun authController(): Provider<AuthController>
    fun taskPointDatasource(): Provider<TaskPointDatasource>
}

/**
 * The module is installed in FragmentComponent, so the factory can be injected only into
 * fragment-scoped bindings. It has no scope annotation, so Dagger calls the provider method again
 * for each injection.
 */
@Module
@InstallIn(FragmentComponent::class)
object ConversationModule {
    /** The hand-written assisted factory over the hand-written delegate factory. */
    @Provides
    fun conversationViewModelFactory(
        remarkRepository: Provider<RemarkRepository>,
        reportUseCase: Provider<ReportUseCase>,
        greetingRepository: Provider<GreetingRepository>,
        userInMemoryDatasource: Provider<UserInMemoryDatasource>,
        sp: Provider<SharedPreferences>,
        localUserInfoDao: Provider<LocalUserInfoDao>,
        systemMessage: Provider<LocalSystemMessage>,
        imConnectManager: Provider<IMConnectManager>,
    ): ConversationViewModel.ConversationViewModelFactory = ConversationViewModelAssistedFactory.create(
        ConversationViewModelDelegateFactory.create(
            remarkRepository, reportUseCase, greetingRepository, userInMemoryDatasource, sp, localUserInfoDao, systemMessage, imConnectManager,
        ),
    ).get()
}
