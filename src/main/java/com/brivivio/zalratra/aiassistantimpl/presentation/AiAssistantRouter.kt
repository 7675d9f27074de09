/*
 * Maps an AI assistant navigation target to the Compose Destinations Direction of its screen,
 * serving as the module's stateless ModuleRouter.
 */
package com.brivivio.zalratra.aiassistantimpl.presentation

import com.brivivio.zalratra.aiassistantimpl.presentation.screens.destinations.AiAssistantFeedbackScreenDestination
import com.brivivio.zalratra.aiassistantimpl.presentation.screens.destinations.AiAssistantScreenDestination
import com.brivivio.zalratra.corepresentation.navigation.DestinationTo
import com.brivivio.zalratra.corepresentation.navigation.ModuleRouter
import com.ramcosta.composedestinations.spec.Direction

object AiAssistantRouter : ModuleRouter<DestinationTo.AiAssistant> {
    override fun direction(
        destination: DestinationTo.AiAssistant,
    ): Direction {
        // The when is an expression without else, so the compiler requires every AiAssistant
        // subtype to be handled here. Root copies each optional argument, and each becomes null
        // when navArgs is null, while Feedback passes navArgs whole.
        return when (destination) {
            is DestinationTo.AiAssistant.Root -> AiAssistantScreenDestination(
                launchContext = destination.navArgs?.launchContext,
                productType = destination.navArgs?.productType,
                productTypeDetail = destination.navArgs?.productTypeDetail,
            )

            is DestinationTo.AiAssistant.Feedback -> AiAssistantFeedbackScreenDestination(
                destination.navArgs,
            )
        }
    }
}
