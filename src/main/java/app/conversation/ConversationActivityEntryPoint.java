package app.conversation;

import com.welvidor.rongim.conversation.ConversationActivity;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Entry point that BaseConversationActivity.inject() casts generatedComponent() to, so it can inject
 * ConversationActivity members.
 */
@OriginatingElement(
    topLevelClass = ConversationActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface ConversationActivityEntryPoint {
  void inject(ConversationActivity activity);
}
