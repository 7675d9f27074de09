/*
 * Bundles the recognition page's event handlers into one object; each lambda takes the filter,
 * recommendation, recognition id or profile that its action concerns, or no argument.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.recognition

import com.brivivio.zalratra.recognitionandrewards.domain.model.RecommendationModel
import com.brivivio.zalratra.recognitionandrewards.domain.model.SocialProfile
import com.brivivio.zalratra.recognitionandrewards.presentation.model.filter.FilterUiModel

/**
 * The callbacks are read-only properties, so a constructed set cannot be swapped out afterwards.
 */
class RecognitionPageCallbacks(
    val onFilterClick: (FilterUiModel) -> Unit,
    val onResetClick: () -> Unit,
    val onRecommendationDismissClick: (RecommendationModel) -> Unit,
    val onRecogniseClick: (RecommendationModel) -> Unit,
    val onRecognitionClick: (recognitionId: String) -> Unit,
    val onLoadMoreRecognitions: () -> Unit,
    val onPullToRefresh: () -> Unit,
    val onGiveRecognitionClick: () -> Unit,
    val onProfileClick: (SocialProfile) -> Unit,
)
