/*
 * Builds enum navigation types so that AiAssistantLaunchContext and
 * AiAssistantFeedbackReactionNavArg values can travel as Compose Destinations route arguments.
 */
package com.brivivio.zalratra.aiassistantimpl.presentation.screens.navtype

import com.brivivio.zalratra.coredomain.model.AiAssistantLaunchContext
import com.brivivio.zalratra.corepresentation.navigation.navargs.aiassistant.AiAssistantFeedbackReactionNavArg
import com.ramcosta.composedestinations.navargs.primitives.DestinationsEnumNavType

val aiAssistantLaunchContextEnumNavType = DestinationsEnumNavType(
    AiAssistantLaunchContext::class.java
)

val aiAssistantFeedbackReactionNavArgEnumNavType = DestinationsEnumNavType(
    AiAssistantFeedbackReactionNavArg::class.java
)
