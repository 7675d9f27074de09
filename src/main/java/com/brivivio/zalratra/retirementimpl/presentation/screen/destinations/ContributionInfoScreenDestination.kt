/*
 * Declares the argument-free contribution info destination, shown as a bottom sheet. Its Content
 * renders ContributionInfoScreen with a navigator taken from the destination's dependencies.
 */
package com.brivivio.zalratra.retirementimpl.presentation.screen.destinations

import androidx.compose.runtime.Composable
import com.brivivio.zalratra.retirementimpl.presentation.screen.home.contributioninfo.ContributionInfoScreen
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.DestinationStyle
import com.ramcosta.composedestinations.spec.DestinationStyleBottomSheet
import com.ramcosta.composedestinations.spec.Direction

object ContributionInfoScreenDestination : RetirementDirectionDestination {

    override val baseRoute: String = "contribution_info_screen"

    override val route: String = baseRoute

    override val style: DestinationStyle = DestinationStyleBottomSheet

    /**
     * With no arguments the route needs no filling in, so the object itself serves as the
     * Direction.
     */
    operator fun invoke(): Direction = this

    @Composable
    override fun DestinationScope<Unit>.Content() {
        ContributionInfoScreen(
            navigator = buildDependencies().require()
        )
    }
}
