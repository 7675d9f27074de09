/*
 * Registers the account switch screen as an argument-free navigation destination. Because it takes
 * no arguments, the object serves as its own spec and Direction, and its route is just the base
 * route. It renders the screen with a ScreenNavigator taken from the destination's dependencies.
 */
package com.brivivio.zalratra.accountswitchimpl.presentation.destinations

import androidx.compose.runtime.Composable
import com.brivivio.zalratra.accountswitchimpl.presentation.AccountSwitchScreen
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.DirectionDestinationSpec
import com.ramcosta.composedestinations.spec.Direction

/**
 * Destination for the account switch screen.
 *
 * Route: "account_switch_screen"
 */
object AccountSwitchScreenDestination : DirectionDestinationSpec {

  /**
   * Returns the object itself, so callers can navigate with `AccountSwitchScreenDestination()`.
   */
  operator fun invoke(): Direction = this

  override val baseRoute = "account_switch_screen"

  /**
   * Nothing is appended to the base route because there are no arguments.
   */
  override val route = baseRoute

  @Composable
  override fun DestinationScope<Unit>.Content() {
    // `require` fails if no ScreenNavigator was supplied to this destination's dependencies.
    AccountSwitchScreen(buildDependencies().require<ScreenNavigator>())
  }
}
