package com.brivivio.zalratra.profileimpl.presentation.screens.destinations

import androidx.compose.runtime.Composable
import com.brivivio.zalratra.profileimpl.presentation.screens.feedback.ProfileSubmitFeedbackScreenImpl
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction

object ProfileSubmitFeedbackScreenImplDestination : ProfileDirectionDestination {
    override val baseRoute: String = "profile_submit_feedback_screen_impl"

    /**
     * No argument placeholders here, so the route equals baseRoute.
     */
    override val route: String = baseRoute

    operator fun invoke(): Direction = this

    @Composable
    override fun DestinationScope<Unit>.Content() {
        // One container is built and both require() calls read from it, so navigator and
        // navigateToAiAssistant resolve by type from the same dependencies.
        val dependencyContainer = buildDependencies()
        ProfileSubmitFeedbackScreenImpl(
            navigator = dependencyContainer.require(),
            navigateToAiAssistant = dependencyContainer.require(),
        )
    }
}
