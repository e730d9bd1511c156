/*
 * Exposes ConversationFragment member injection on the fragment component.
 */
package app.conversation;

import conversation.ConversationFragment;
import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

import dagger.hilt.android.components.FragmentComponent;

@OriginatingElement(
    topLevelClass = ConversationFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface ConversationFragmentEntryPoint extends ConversationFragmentProviders {
  default void inject(ConversationFragment fragment) {
    // Builds a new members injector from the six inherited providers on every call. Calls made
    // through BaseConversationFragment.inject() happen at most once per fragment because of its
    // injected flag.
    ConversationFragmentMembersInjector.create(giftVMFactory(), systemMessage(), conversationVMFactory(), realCertStatusManager(), authController(), taskPointDatasource()).injectMembers(fragment);
  }
}
