/*
 * Defines the navigation destination for the pay screen, which takes one required boolean,
 * useInnerSecurity, carried as a path segment. Callers build a Direction through invoke, which
 * serializes the flag into the route. On arrival, argsFrom reads the flag back from a Bundle or a
 * SavedStateHandle. Content then gathers dependencies and opens PayScreen with the flag and a
 * receiver for string results from the camera destination.
 */
package com.brivivio.zalratra.portalspresentation.screens.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NamedNavArgument
import androidx.navigation.navArgument
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.portalspresentation.screens.pay.PayScreen
import com.ramcosta.composedestinations.navargs.primitives.DestinationsBooleanNavType
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.scope.resultRecipient
import com.ramcosta.composedestinations.spec.Direction

object PayScreenDestination : PortalsTypedDestination<PayScreenDestination.NavArgs> {

  /**
   * Unpacks the args and delegates to the boolean overload, so both entry points build the same
   * route.
   */
  override operator fun invoke(navArgs: NavArgs): Direction = with(navArgs) {
    invoke(useInnerSecurity)
  }

  operator fun invoke(
    useInnerSecurity: Boolean,
  ): Direction {
    // The serialized flag fills the {useInnerSecurity} placeholder declared in route.
    return Direction(
      route = "$baseRoute/${DestinationsBooleanNavType.serializeValue(useInnerSecurity)}"
    )
  }

  override val baseRoute = "pay_screen"

  override val route = "$baseRoute/{useInnerSecurity}"

  override val arguments: List<NamedNavArgument>
    get() = listOf(
      navArgument("useInnerSecurity") {
        type = DestinationsBooleanNavType
      }
    )

  @Composable
  override fun DestinationScope<NavArgs>.Content() {
    val dependenciesContainer = buildDependencies()
    val (useInnerSecurity) = navArgs
    PayScreen(
      dependenciesContainer.require<ScreenNavigator>(),
      useInnerSecurity,
      resultRecipient<PortalCameraScreenDestination, String>(),
      dependenciesContainer.require(),
      dependenciesContainer.require(),
    )
  }

  /**
   * A missing flag throws instead of falling back to a default.
   */
  override fun argsFrom(bundle: Bundle?): NavArgs {
    return NavArgs(
      useInnerSecurity = DestinationsBooleanNavType.safeGet(bundle, "useInnerSecurity")
        ?: throw RuntimeException("'useInnerSecurity' argument is mandatory, but was not present!"),
    )
  }

  override fun argsFrom(savedStateHandle: SavedStateHandle): NavArgs {
    return NavArgs(
      useInnerSecurity = DestinationsBooleanNavType.get(savedStateHandle, "useInnerSecurity")
        ?: throw RuntimeException("'useInnerSecurity' argument is mandatory, but was not present!"),
    )
  }

  data class NavArgs(
    val useInnerSecurity: Boolean,
  )
}
