/*
 * Declares the argument-free menu route as a destination that is itself its own Direction. Its
 * content takes four navigation callbacks from the dependency container and hands them to
 * MenuScreen.
 */
package com.brivivio.zalratra.homeimpl.presentation.screens.destinations

import androidx.compose.runtime.Composable
import com.brivivio.zalratra.homeimpl.presentation.screens.MenuScreen
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction

object MenuScreenDestination : HomeDirectionDestination {

  override val baseRoute: String = "menu_screen"

  override val route: String = "menu_screen"

  /**
   * No arguments need encoding, so the route is the fixed "menu_screen" and the object is returned
   * as is.
   */
  operator fun invoke(): Direction = this

  @Composable
  override fun DestinationScope<Unit>.Content() {
    val dependenciesContainer = buildDependencies()
    MenuScreen(
      navigateToChatList = dependenciesContainer.require<() -> Unit>(),
      navigateToAiAssistant = dependenciesContainer.require<() -> Unit>(),
      navigateToProfile = dependenciesContainer.require<() -> Unit>(),
      navigateToPortalItem = dependenciesContainer.require<(String) -> Unit>(),
    )
  }
}
