/*
 * Registers the feedback screen as a navigation destination that takes no arguments, with a fixed
 * route, and renders FeedbackScreen with two dependencies pulled from the scope's container.
 */
package com.brivivio.zalratra.loginpresentation.destinations

import androidx.compose.runtime.Composable
import com.brivivio.zalratra.loginpresentation.feedback.FeedbackScreen
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction

object FeedbackScreenDestination : LoginDirectionDestination {
        operator fun invoke(): Direction = this

        override val baseRoute: String = "feedback_screen"

        override val route: String = baseRoute

        @Composable
        override fun DestinationScope<Unit>.Content() {
            // The container is built on each composition; each require() infers its type from
            // FeedbackScreen's parameter.
            val dependenciesContainer = buildDependencies()
            FeedbackScreen(
                dependenciesContainer.require(),
                dependenciesContainer.require()
            )
        }
    }
