/*
 * Registers the I9 attachments screen as a navigation destination with a fixed route and no
 * arguments. Its content resolves a dependency from the container and passes two result
 * recipients: one for TypeSelectionResult sent back by the type selection destination and one for
 * AddDocumentsResult sent back by the add documents destination.
 */
package com.brivivio.zalratra.onboardingpresentation.destinations

import androidx.compose.runtime.Composable
import com.brivivio.zalratra.onboardingpresentation.i9attachments.AddDocumentsResult
import com.brivivio.zalratra.onboardingpresentation.i9attachments.I9AttachmentsScreen
import com.brivivio.zalratra.onboardingpresentation.i9attachments.TypeSelectionResult
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.resultRecipient
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction

object I9AttachmentsScreenDestination : OnboardingDirectionDestination {

    /**
     * The route has no arguments, so the object itself is a complete Direction.
     */
    operator fun invoke(): Direction = this

    override val baseRoute = "i9_attachments_screen"

    override val route = baseRoute

    @Composable
    override fun DestinationScope<Unit>.Content() {
        val dependenciesContainer = buildDependencies()
        // Each recipient is keyed by the destination that sends the result and by the result type,
        // so the two results arrive through separate parameters.
        I9AttachmentsScreen(
            dependenciesContainer.require(),
            resultRecipient<I9AttachmentTypeSelectionScreenDestination, TypeSelectionResult>(),
            resultRecipient<I9AttachmentAddDocumentsScreenDestination, AddDocumentsResult>()
        )
    }
}
