/*
 * Maps each in-app review destination from the shared navigation model to the generated screen
 * direction for the Compose Destinations library.
 */
package com.brivivio.zalratra.navigation

import com.brivivio.zalratra.corepresentation.navigation.DestinationTo
import com.brivivio.zalratra.corepresentation.navigation.ModuleRouter
import com.brivivio.zalratra.inappreviewimpl.presentation.destinations.InAppReviewFeedbackScreenDestination
import com.brivivio.zalratra.inappreviewimpl.presentation.destinations.InAppReviewPromptScreenDestination
import com.ramcosta.composedestinations.spec.Direction

object InAppReviewRouter : ModuleRouter<DestinationTo.InAppReview> {
    /**
     * The when has no else branch, so a new InAppReview destination fails to compile until it is
     * mapped here.
     */
    override fun direction(destination: DestinationTo.InAppReview): Direction =
        when (destination) {
            DestinationTo.InAppReview.ReviewPrompt -> InAppReviewPromptScreenDestination
            DestinationTo.InAppReview.SubmitFeedback -> InAppReviewFeedbackScreenDestination
        }
}
