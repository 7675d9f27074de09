/*
 * Defines a bottom-sheet navigation destination that carries one required ImpressionDetailNavArgs
 * value, encoded into the route path by impressionDetailNavArgsNavType. Calling invoke turns the
 * value into a Direction of the form "impression_detail_screen/<encoded data>", and either
 * argsFrom overload decodes it again from a Bundle or SavedStateHandle. Content builds the
 * dependency container, takes a ScreenNavigator from it and passes that with the decoded data to
 * ImpressionDetailScreen.
 */
package com.brivivio.zalratra.homeimpl.presentation.screens.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NamedNavArgument
import androidx.navigation.navArgument
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.corepresentation.navigation.impression.ImpressionDetailNavArgs
import com.brivivio.zalratra.homeimpl.presentation.screens.impression.ImpressionDetailScreen
import com.brivivio.zalratra.homeimpl.presentation.screens.navtype.impressionDetailNavArgsNavType
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.DestinationStyle
import com.ramcosta.composedestinations.spec.DestinationStyleBottomSheet
import com.ramcosta.composedestinations.spec.Direction

object ImpressionDetailScreenDestination : HomeTypedDestination<ImpressionDetailScreenDestination.NavArgs> {

  override val baseRoute: String = "impression_detail_screen"

  /**
   * The {data} placeholder is a path segment, so the argument cannot be left out, and its name
   * must match the "data" key used in arguments and both argsFrom overloads.
   */
  override val route: String = "impression_detail_screen/{data}"

  override val style: DestinationStyle = DestinationStyleBottomSheet

  /**
   * Delegates to the single-value overload so both ways of navigating produce the same route
   * string.
   */
  override fun invoke(navArgs: NavArgs): Direction = invoke(navArgs.data)

  /**
   * The value is written with the same nav type that argsFrom later reads it with, so the two must
   * stay in step for the data to round-trip.
   */
  operator fun invoke(data: ImpressionDetailNavArgs): Direction =
      Direction("$baseRoute/${impressionDetailNavArgsNavType.serializeValue(data)}")

  override val arguments: List<NamedNavArgument> = listOf(
    navArgument("data") {
      type = impressionDetailNavArgsNavType
    }
  )

  @Composable
  override fun DestinationScope<NavArgs>.Content() {
    val dependenciesContainer = buildDependencies()
    val data = navArgs.data
    ImpressionDetailScreen(
	navigator = dependenciesContainer.require<ScreenNavigator>(),
	data = data
    )
  }

  override fun argsFrom(bundle: Bundle?): NavArgs {
    // NavArgs.data is non-null, so a missing or unreadable argument throws at once instead of
    // producing a default.
    val data = impressionDetailNavArgsNavType.safeGet(bundle, "data")
      ?: throw RuntimeException("'data' argument is mandatory, but was not present!")
    return NavArgs(data)
  }

  override fun argsFrom(savedStateHandle: SavedStateHandle): NavArgs {
    // Applies the same mandatory rule when the arguments are read from a SavedStateHandle instead
    // of a Bundle.
    val data = impressionDetailNavArgsNavType.get(savedStateHandle, "data")
      ?: throw RuntimeException("'data' argument is mandatory, but was not present!")
    return NavArgs(data)
  }

  data class NavArgs(
    val data: ImpressionDetailNavArgs,
  )
}
