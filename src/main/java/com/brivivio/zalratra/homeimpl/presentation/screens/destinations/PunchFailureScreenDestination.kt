/*
 * Defines a bottom-sheet destination with one optional string argument, rejectionReasonTitle,
 * carried as a query parameter. Calling invoke encodes the title into
 * "punch_failure_screen?rejectionReasonTitle=<value>", and each argsFrom overload reads it back
 * from a Bundle or SavedStateHandle, where null is allowed. Content passes the title and a
 * ScreenNavigator from the dependency container to PunchFailureScreen.
 */
package com.brivivio.zalratra.homeimpl.presentation.screens.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NamedNavArgument
import androidx.navigation.navArgument
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.homeimpl.presentation.screens.punchresults.PunchFailureScreen
import com.ramcosta.composedestinations.navargs.primitives.DestinationsStringNavType
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.DestinationStyle
import com.ramcosta.composedestinations.spec.DestinationStyleBottomSheet
import com.ramcosta.composedestinations.spec.Direction

object PunchFailureScreenDestination : HomeTypedDestination<PunchFailureScreenDestination.NavArgs> {

  override val baseRoute: String = "punch_failure_screen"

  /**
   * The query form lets the argument be absent, which matches nullable = true in arguments and the
   * nullable field in NavArgs.
   */
  override val route: String = "punch_failure_screen?rejectionReasonTitle={rejectionReasonTitle}"

  override val style: DestinationStyle = DestinationStyleBottomSheet

  override fun invoke(navArgs: NavArgs): Direction = invoke(navArgs.rejectionReasonTitle)

  /**
   * The argument name is passed along with the value, so DestinationsStringNavType decides how a
   * null title is written into the query.
   */
  operator fun invoke(rejectionReasonTitle: String?): Direction = Direction(
    "$baseRoute?rejectionReasonTitle=${DestinationsStringNavType.serializeValue("rejectionReasonTitle", rejectionReasonTitle)}"
  )

  override val arguments: List<NamedNavArgument> = listOf(
    navArgument("rejectionReasonTitle") {
      type = DestinationsStringNavType
      // The navigation library only accepts a null value for an argument declared nullable.
      nullable = true
    }
  )

  @Composable
  override fun DestinationScope<NavArgs>.Content() {
    val dependenciesContainer = buildDependencies()
    PunchFailureScreen(
      screenNavigator = dependenciesContainer.require<ScreenNavigator>(),
      reason = navArgs.rejectionReasonTitle
    )
  }

  /**
   * A missing title is not an error here: NavArgs is built with a null rejectionReasonTitle.
   */
  override fun argsFrom(bundle: Bundle?): NavArgs {
    return NavArgs(rejectionReasonTitle = DestinationsStringNavType.safeGet(bundle, "rejectionReasonTitle"))
  }

  /**
   * Reads the same optional key from a SavedStateHandle, so an absent value also yields null.
   */
  override fun argsFrom(savedStateHandle: SavedStateHandle): NavArgs {
    return NavArgs(rejectionReasonTitle = DestinationsStringNavType.get(savedStateHandle, "rejectionReasonTitle"))
  }

  data class NavArgs(
    val rejectionReasonTitle: String?,
  )
}
