/*
 * Registers the camera screen as a navigation destination that takes no arguments and is shown as
 * a bottom sheet. Its content hands that screen a navigator that can send a
 * ChatConversationCameraResult back to the screen that opened it.
 */
package com.brivivio.zalratra.chatimpl.presentation.screens.destinations

import androidx.compose.runtime.Composable

import com.brivivio.zalratra.chatimpl.presentation.screens.conversation.ChatConversationCameraResult
import com.brivivio.zalratra.chatimpl.presentation.screens.conversation.ChatConversationCameraScreen
import com.ramcosta.composedestinations.scope.resultBackNavigator
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.DestinationStyle
import com.ramcosta.composedestinations.spec.DestinationStyleBottomSheet
import com.ramcosta.composedestinations.spec.Direction

public object ChatConversationCameraScreenDestination :
    ChatDirectionDestination {
  public override val baseRoute: String = "chat_conversation_camera_screen"

  public override val route: String = "chat_conversation_camera_screen"

  public override val style: DestinationStyle = DestinationStyleBottomSheet

  /**
   * Returns the object itself, because with no arguments the route is always the fixed string
   * above.
   */
  public operator fun invoke(): Direction = this

  @Composable
  override fun DestinationScope<Unit>.Content() {
    // The matching recipient is created in ChatConversationScreenDestination, keyed by this
    // destination and the same result type.
    val resultBackNavigator = resultBackNavigator<ChatConversationCameraResult>()
    ChatConversationCameraScreen(navigator = resultBackNavigator)
  }
}
