/*
 * Registers the punch flow screen as a navigation destination that takes no arguments, and renders
 * it. The screen gets a ScreenNavigator from the dependency container, receivers for results sent
 * back by the cost center picker and camera destinations, and a back navigator that returns a
 * PunchFlowResult to its caller.
 */
package com.brivivio.zalratra.punchimpl.screens.destinations

import android.net.Uri
import androidx.compose.runtime.Composable
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.punch.domain.flow.PunchFlowResult
import com.brivivio.zalratra.punchimpl.screens.costcenter.CostCenterPickerViewModel
import com.brivivio.zalratra.punchimpl.screens.flow.PunchFlowScreen
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.scope.resultBackNavigator
import com.ramcosta.composedestinations.scope.resultRecipient
import com.ramcosta.composedestinations.spec.Direction

object PunchFlowScreenDestination : PunchDirectionDestination {

    /**
     * The object itself is the Direction, so callers navigate with PunchFlowScreenDestination().
     */
    operator fun invoke(): Direction = this

    override val baseRoute = "punch_flow_screen"

    // No arguments, so the route is the base route itself.
    override val route = baseRoute

    @Composable
    override fun DestinationScope<Unit>.Content() {
        val dependenciesContainer = buildDependencies()
        // Each recipient is keyed by the sending destination, so Uri results come only from the
        // camera screen and Result values only from the cost center picker.
        PunchFlowScreen(
            dependenciesContainer.require<ScreenNavigator>(),
            resultRecipient<CostCenterPickerScreenDestination, CostCenterPickerViewModel.Result>(),
            resultRecipient<PunchCameraScreenDestination, Uri>(),
            resultBackNavigator<PunchFlowResult>()
        )
    }
}
