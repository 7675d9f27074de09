/*
 * Ties the terms and conditions screen to a fixed route with no arguments. invoke() returns the
 * object itself as a Direction, and Content() gets a navigator from the destination's dependencies
 * and passes it to the screen.
 */
package com.brivivio.zalratra.profileimpl.presentation.screens.destinations

import androidx.compose.runtime.Composable
import com.brivivio.zalratra.profileimpl.presentation.screens.termsofuse.ProfileTermsAndConditionsScreen
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction

object ProfileTermsAndConditionsScreenDestination : ProfileDirectionDestination {
    override val baseRoute: String = "profile_terms_and_conditions_screen"

    override val route: String = baseRoute

    operator fun invoke(): Direction = this

    @Composable
    override fun DestinationScope<Unit>.Content() {
        // require() picks the navigator out of the built dependencies by its parameter type.
        ProfileTermsAndConditionsScreen(navigator = buildDependencies().require())
    }
}
