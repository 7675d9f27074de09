/*
 * Declares a navigation destination with no arguments that shows SteppedUpAuthBottomSheetFlow in a
 * bottom sheet. The route is a fixed string, so the object itself serves as the Direction to
 * navigate to. Content resolves a BasicNavigator from the destination's dependency container and
 * hands it to the flow.
 */
package com.brivivio.zalratra.securityarea.presentation.destinations

import androidx.compose.runtime.Composable
import com.brivivio.zalratra.corepresentation.navigation.BasicNavigator
import com.brivivio.zalratra.securityarea.presentation.steppedupauthentication.SteppedUpAuthBottomSheetFlow
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.DestinationStyle
import com.ramcosta.composedestinations.spec.DestinationStyleBottomSheet
import com.ramcosta.composedestinations.spec.Direction

public object SteppedUpAuthBottomSheetFlowDestination : SecurityareaDirectionDestination {
    override val baseRoute: String =
        "stepped_up_auth_bottom_sheet_flow"

    /**
     * The route equals baseRoute because there are no arguments to append to it.
     */
    override val route: String = baseRoute

    /**
     * The bottom sheet style makes the library host this content in a sheet rather than as a full
     * screen.
     */
    override val style: DestinationStyle =
        DestinationStyleBottomSheet

    /**
     * Returns this object, because a route without arguments is already a complete Direction.
     */
    public operator fun invoke(): Direction = this

    @Composable
    override fun DestinationScope<Unit>.Content() {
        val basicNavigator: BasicNavigator = buildDependencies().require<BasicNavigator>()
        SteppedUpAuthBottomSheetFlow(
            basicNavigator = basicNavigator,
        )
    }
}
