/*
 * Declares the feedback submission screen as a fixed-route destination. Content builds the scope's
 * dependencies and passes the screen the one that matches its parameter type.
 */
package com.brivivio.zalratra.profileimpl.presentation.screens.destinations

import androidx.compose.runtime.Composable
import com.brivivio.zalratra.profileimpl.presentation.screens.feedback.ProfileSubmitFeedbackScreen
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction

object ProfileSubmitFeedbackScreenDestination : ProfileDirectionDestination {
    override val baseRoute: String
        get() = "profile_submit_feedback_screen"
    override val route: String
        get() = "profile_submit_feedback_screen"

    operator fun invoke(): Direction = this

    @Composable
    override fun DestinationScope<Unit>.Content() {
        // require selects the dependency by the type that the screen's parameter expects.
        ProfileSubmitFeedbackScreen(buildDependencies().require())
    }
}
