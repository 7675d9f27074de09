/*
 * Describes the welcome topic screen as empty, loading or loaded.
 */
package com.brivivio.zalratra.onboardingpresentation.welcometopics

import com.brivivio.zalratra.onboardingpresentation.domain.model.WelcomeTopic

sealed interface UiState {
    data object Empty : UiState
    data object Loading : UiState
    /**
     * Only the loaded state carries data: the topic, its video state and its picture loading
     * state.
     */
    data class Loaded(
        val welcomeTopicDetail: WelcomeTopic,
        val videoUiState: VideoUiState,
        val pictureLoadingState: PictureLoadingState,
    ) : UiState
}
