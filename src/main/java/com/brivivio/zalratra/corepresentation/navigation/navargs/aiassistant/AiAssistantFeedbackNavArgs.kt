/*
 * Holds a session string, message id and reaction for one feedback as a single Parcelable value.
 */
package com.brivivio.zalratra.corepresentation.navigation.navargs.aiassistant

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class AiAssistantFeedbackNavArgs(
    val aiAssistantSession: String,
    val messageId: String,
    val feedbackReaction: AiAssistantFeedbackReactionNavArg
) : Parcelable
