/*
 * Registers the login terms and conditions screen as a destination that takes no arguments,
 * rendering LoginTermsAndConditionsScreen with a single dependency resolved from the container.
 */
package com.brivivio.zalratra.loginpresentation.destinations

import androidx.compose.runtime.Composable
import com.brivivio.zalratra.loginpresentation.termsandconditions.LoginTermsAndConditionsScreen
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction

object LoginTermsAndConditionsScreenDestination : LoginDirectionDestination {
        operator fun invoke(): Direction = this

        override val baseRoute: String = "login_terms_and_conditions_screen"

        override val route: String = baseRoute

        @Composable
        override fun DestinationScope<Unit>.Content() {
            // The container is built and queried inline; require() infers the wanted type from the
            // screen's parameter.
            LoginTermsAndConditionsScreen(buildDependencies().require())
        }
    }
