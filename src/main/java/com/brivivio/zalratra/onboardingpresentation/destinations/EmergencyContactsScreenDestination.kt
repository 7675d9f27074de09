/*
 * Registers the emergency contacts screen as an argument-free onboarding destination. When
 * composed, it takes the onboarding navigator from the destination's dependencies and a recipient
 * for Boolean results from the contact form destination, then passes both to the screen.
 */
package com.brivivio.zalratra.onboardingpresentation.destinations

import androidx.compose.runtime.Composable
import com.brivivio.zalratra.onboardingpresentation.emergencycontacts.EmergencyContactsScreen
import com.brivivio.zalratra.onboardingpresentation.navigation.OnboardingScreenNavigator
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.resultRecipient
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction

object EmergencyContactsScreenDestination : OnboardingDirectionDestination {
    override val baseRoute: String = "emergency_contacts_screen"

    override val route: String = baseRoute

    /**
     * Invoking the object returns itself as the Direction, because the route has no arguments to
     * fill in.
     */
    operator fun invoke(): Direction = this

    @Composable
    override fun DestinationScope<Unit>.Content() {
        val navigator = buildDependencies().require<OnboardingScreenNavigator>()
        // The source destination and the Boolean type must match what the form destination sends
        // back.
        val resultRecipient = resultRecipient<EmergencyContactFormScreenDestination, Boolean>()
        EmergencyContactsScreen(navigator = navigator, resultRecipient = resultRecipient)
    }
}
