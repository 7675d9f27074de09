/*
 * Declares eleven callbacks for user actions on recognitions, profiles, recommendations, filters
 * and settings. None returns a value, so any result must reach the caller some other way.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.recognition

import com.brivivio.zalratra.recognitionandrewards.domain.model.RecommendationModel
import com.brivivio.zalratra.recognitionandrewards.domain.model.SocialProfile
import com.brivivio.zalratra.recognitionandrewards.presentation.model.filter.FilterUiModel

interface RecognitionContract {
    fun onRecognitionClick(recognitionId: String)
    fun onProfileClick(socialProfile: SocialProfile)
    fun onLoadMoreRecognitions()
    /**
     * Both recommendation callbacks take the whole RecommendationModel rather than an id, unlike
     * onRecognitionClick.
     */
    fun onRecommendationDismissClick(recommendation: RecommendationModel)
    fun onRecognizeClick(recommendation: RecommendationModel)
    fun onPullToRefresh()
    fun onFilterClick(filter: FilterUiModel)
    fun onResetFiltersButtonClick()
    fun onCloseSettingsCalloutClick()
    fun onOpenSettingsClick()
    fun onGiveRecognitionClick()
}
