/*
 * Registers the decline-to workflows screen as a navigation destination that takes no arguments
 * and is shown as a bottom sheet. The object itself is the Direction that callers navigate with.
 * Its content builds the screen from a ScreenNavigator taken from the destination's dependencies.
 */
package com.brivivio.zalratra.workflows.presentation.destinations

import androidx.compose.runtime.Composable
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.workflows.presentation.declineto.WorkflowsDeclineToScreen
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.DestinationStyle
import com.ramcosta.composedestinations.spec.DestinationStyleBottomSheet
import com.ramcosta.composedestinations.spec.Direction

/**
 * Destination spec for the "Decline To" workflows screen, opened as a bottom sheet.
 */
public object WorkflowsDeclineToScreenDestination :
    WorkflowsDirectionDestination {

  override val baseRoute: String = "workflows_decline_to_screen"

  /**
   * With no arguments, the route is just the base route.
   */
  override val route: String = baseRoute

  override val style: DestinationStyle = DestinationStyleBottomSheet

  public operator fun invoke(): Direction = this

  @Composable
  override fun DestinationScope<Unit>.Content() {
    // require throws when no ScreenNavigator was provided as a dependency.
    WorkflowsDeclineToScreen(
        buildDependencies().require<ScreenNavigator>(),
    )
  }
}
