/*
 * A (RecommendationModel) -> Unit that forwards the given recommendation unchanged to the
 * contract's onRecommendationDismissClick on each call.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.recognition

import com.brivivio.zalratra.recognitionandrewards.domain.model.RecommendationModel

internal class RecommendationDismissHandler(
    private val receiver: RecognitionContract
) : (RecommendationModel) -> Unit {
    override fun invoke(recommendation: RecommendationModel) {
        receiver.onRecommendationDismissClick(recommendation)
    }
}
