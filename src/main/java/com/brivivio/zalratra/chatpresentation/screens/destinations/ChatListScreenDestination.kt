/*
 * Registers the chat list screen as a destination with no arguments and renders it. Content builds
 * the scope's dependency container and looks up, by type, a screen navigator, an injector and a
 * result recipient for the chat detail destination's nullable Boolean result. It then passes them
 * to ChatListScreen in that order.
 */
package com.brivivio.zalratra.chatpresentation.screens.destinations

import androidx.compose.runtime.Composable
import com.brivivio.zalratra.chatpresentation.screens.ChatListScreen
import com.ramcosta.composedestinations.navigation.DestinationDependenciesContainerImpl
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction

public object ChatListScreenDestination : ChatDirectionDestination {
  /**
   * Because the object is itself a Direction, invoking it returns the object, ready to hand to a
   * navigate call.
   */
  public operator fun invoke(): Direction = this

  public override val baseRoute: String = "chat_list_screen"

  /**
   * The route equals the base route because there are no arguments to append.
   */
  public override val route: String = baseRoute

  @Composable
  public override fun Content(scope: DestinationScope<Unit>) {
    val dependenciesContainer =
        scope.buildDependencies() as DestinationDependenciesContainerImpl
    ChatListScreen(
        dependenciesContainer.require<com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator>(false),
        dependenciesContainer.require<com.brivivio.zalratra.base.injector.Injector>(false),
        dependenciesContainer.require<com.ramcosta.composedestinations.result.OpenResultRecipient<com.brivivio.zalratra.chatpresentation.screens.destinations.ChatDetailScreenDestination, kotlin.Boolean?>>(false),
    )
  }
}
