/*
 * Registers the in-app review feedback screen as a navigation destination that takes no arguments
 * and is shown as a bottom sheet; its Content gets the ScreenNavigator from the destination's
 * dependencies and passes it to the screen.
 */
package com.brivivio.zalratra.inappreviewimpl.presentation.destinations

import androidx.compose.runtime.Composable
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.inappreviewimpl.presentation.InAppReviewFeedbackScreen
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.DestinationStyle
import com.ramcosta.composedestinations.spec.DestinationStyleBottomSheet
import com.ramcosta.composedestinations.spec.Direction

public object InAppReviewFeedbackScreenDestination : InappreviewDirectionDestination {

    /**
     * Lets callers write InAppReviewFeedbackScreenDestination() to get a Direction; since there
     * are no arguments, the object itself is that Direction.
     */
    operator fun invoke(): Direction = this

    override val baseRoute: String = "in_app_review_feedback_screen"

    override val route: String = baseRoute

    override val style: DestinationStyle = DestinationStyleBottomSheet

    @Composable
    override fun DestinationScope<Unit>.Content() {
        InAppReviewFeedbackScreen(buildDependencies().require<ScreenNavigator>())
    }
}
