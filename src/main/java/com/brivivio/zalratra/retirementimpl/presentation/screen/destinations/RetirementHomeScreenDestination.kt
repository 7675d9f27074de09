/*
 * Declares the argument-free retirement home destination. Calling it yields the object itself as
 * the Direction. Content hands the home screen a navigator from the destination's dependencies,
 * plus a result recipient that delivers YearFilter values sent back from the year picker.
 */
package com.brivivio.zalratra.retirementimpl.presentation.screen.destinations

import androidx.compose.runtime.Composable
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.retirementimpl.domain.model.YearFilter
import com.brivivio.zalratra.retirementimpl.presentation.screen.home.RetirementHomeScreen
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.resultRecipient
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction

object RetirementHomeScreenDestination : RetirementDirectionDestination {

    override val baseRoute: String = "retirement_home_screen"

    override val route: String = baseRoute

    operator fun invoke(): Direction = this

    @Composable
    override fun DestinationScope<Unit>.Content() {
        val screenNavigator: ScreenNavigator = buildDependencies().require()
        // The recipient is typed by destination and result type, so only a YearFilter returned
        // from YearPickerScreenDestination reaches this screen.
        RetirementHomeScreen(
            navigator = screenNavigator,
            yearPickerScreenResult = resultRecipient<YearPickerScreenDestination, YearFilter>(),
        )
    }
}
