package com.brivivio.zalratra.recognitionandrewards.domain.model

import com.brivivio.zalratra.recognitionandrewards.domain.model.detail.Comment
import com.brivivio.zalratra.recognitionandrewards.domain.model.detail.Reaction

/**
 * Wrapper type for comments and reactions unique to a given social association like recognitionId or impressionId.
 *
 */
data class SocialIntegration(
    val type: SocialIntegrationType,
    val itemId: String,
    val comments: List<Comment>,
    val reactions: List<Reaction>,
    val stats: RecognitionStats?
) {
    /**
     * rawValue is the lowercase text form, so compare incoming strings against it, not against
     * name, whose capitalisation differs.
     */
    enum class SocialIntegrationType(val rawValue: String) {
        Impression("impression"),
        Recognition("recognition"),
    }
}
