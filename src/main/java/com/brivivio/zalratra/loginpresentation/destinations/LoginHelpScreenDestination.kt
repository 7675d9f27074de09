/*
 * Registers the login help screen as a destination that takes no arguments and renders
 * LoginHelpScreen with four dependencies taken from the scope's container.
 */
package com.brivivio.zalratra.loginpresentation.destinations

import androidx.compose.runtime.Composable
import com.brivivio.zalratra.loginpresentation.help.LoginHelpScreen
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction

object LoginHelpScreenDestination : LoginDirectionDestination {
        /**
         * Returns the object itself, because a destination without arguments is already a complete
         * Direction to navigate to.
         */
        operator fun invoke(): Direction = this

        override val baseRoute: String = "login_help_screen"

        /**
         * Route equals baseRoute because there are no arguments to append.
         */
        override val route: String = baseRoute

        @Composable
        override fun DestinationScope<Unit>.Content() {
            val dependenciesContainer = buildDependencies()
            LoginHelpScreen(
                dependenciesContainer.require(),
                dependenciesContainer.require(),
                dependenciesContainer.require(),
                dependenciesContainer.require()
            )
        }
    }
