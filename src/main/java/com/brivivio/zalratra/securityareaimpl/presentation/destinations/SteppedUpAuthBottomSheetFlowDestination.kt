/*
 * Declares an argument-free destination that shows SteppedUpAuthBottomSheetFlow in bottom-sheet
 * style. The flow gets a navigator taken from the dependencies built for this destination.
 */
package com.brivivio.zalratra.securityareaimpl.presentation.destinations

import androidx.compose.runtime.Composable
import com.brivivio.zalratra.securityareaimpl.presentation.steppedupauthentication.SteppedUpAuthBottomSheetFlow
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.DestinationStyle
import com.ramcosta.composedestinations.spec.DestinationStyleBottomSheet
import com.ramcosta.composedestinations.spec.Direction

object SteppedUpAuthBottomSheetFlowDestination : SecurityareaDirectionDestination {
    override val baseRoute = "stepped_up_auth_bottom_sheet_flow"
    /**
     * With no arguments the route is just the base route.
     */
    override val route = baseRoute
    override val style: DestinationStyle = DestinationStyleBottomSheet

    operator fun invoke(): Direction {
        // Through DirectionDestinationSpec the object is itself a Direction for its fixed route,
        // so it returns itself.
        return this
    }

    @Composable
    override fun DestinationScope<Unit>.Content() {
        val dependencies = buildDependencies()
        // require fetches the navigator by type from the dependencies built above, and this flow
        // is not given destinationsNavigator.
        SteppedUpAuthBottomSheetFlow(
            navigator = dependencies.require(),
        )
    }
}
