/*
 * Holds a reaction to one assistant message plus optional details, Parcelable so it can travel in
 * an Android bundle.
 */
package com.brivivio.zalratra.aiassistantimpl.presentation.screens

import android.os.Parcelable
import com.brivivio.zalratra.corepresentation.navigation.navargs.aiassistant.AiAssistantFeedbackReactionNavArg
import kotlinx.parcelize.Parcelize

@Parcelize
data class AiAssistantFeedbackResult(
    val messageId: String,
    val id: String?,
    val reaction: AiAssistantFeedbackReactionNavArg,
    val additionalText: String?,
    val chips: List<String>?
) : Parcelable
