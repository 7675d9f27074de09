/*
 * Registers the submission success screen as a navigation destination without arguments whose
 * content needs no dependencies.
 */
package com.brivivio.zalratra.earnedwageaccessimpl.presentation.destinations

import androidx.compose.runtime.Composable
import com.brivivio.zalratra.earnedwageaccessimpl.presentation.submissionsuccess.SubmissionSuccessScreen
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction

object SubmissionSuccessScreenDestination : EarnedwageaccessDirectionDestination {

    /**
     * Returns the object itself as the Direction for navigating here.
     */
    operator fun invoke(): Direction = this

    override val baseRoute = "submission_success_screen"

    override val route = baseRoute

    @Composable
    override fun DestinationScope<Unit>.Content() {
        // No dependency container is built, so the screen gets no navigator from here.
        return SubmissionSuccessScreen()
    }
}
