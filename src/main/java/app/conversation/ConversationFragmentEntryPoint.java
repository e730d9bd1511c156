package app.conversation;

import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

import xv.c_2;

/**
 * Entry point that BaseConversationFragment.inject() casts the fragment component to, so it can
 * inject ConversationFragment.
 */
@OriginatingElement(
    topLevelClass = ConversationFragment.class
)
@GeneratedEntryPoint
@InstallIn(c_2.class)
public interface ConversationFragmentEntryPoint {
  void inject(ConversationFragment fragment);
}
