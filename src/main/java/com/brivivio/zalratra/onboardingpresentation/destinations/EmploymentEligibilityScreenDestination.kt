/*
 * Registers the employment eligibility screen as an onboarding destination with a fixed route and
 * no arguments. Its content takes the shared onboarding navigator from the destination's
 * dependencies and a recipient for DropdownPickerResult values returned by the dropdown picker
 * destination. The screen receives both, so it can open the picker and read what was picked.
 */
package com.brivivio.zalratra.onboardingpresentation.destinations

import androidx.compose.runtime.Composable
import com.brivivio.zalratra.onboardingpresentation.components.forms.DropdownPickerResult
import com.brivivio.zalratra.onboardingpresentation.employmenteligibility.EmploymentEligibilityScreen
import com.brivivio.zalratra.onboardingpresentation.navigation.OnboardingScreenNavigator
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.resultRecipient
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction

object EmploymentEligibilityScreenDestination : OnboardingDirectionDestination {
    override val baseRoute: String = "employment_eligibility_screen"

    /**
     * The route equals the base route because no arguments are appended.
     */
    override val route: String = baseRoute

    operator fun invoke(): Direction = this

    @Composable
    override fun DestinationScope<Unit>.Content() {
        val navigator = buildDependencies().require<OnboardingScreenNavigator>()
        val resultRecipient = resultRecipient<DropdownPickerScreenDestination, DropdownPickerResult>()
        EmploymentEligibilityScreen(navigator = navigator, resultRecipient = resultRecipient)
    }
}
