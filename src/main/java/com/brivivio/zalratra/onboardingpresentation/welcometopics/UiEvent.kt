package com.brivivio.zalratra.onboardingpresentation.welcometopics

import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent

/**
 * One-off events of the welcome topic detail screen; only the link and picture events carry a URL.
 */
sealed interface UiEvent : PctyUiEvent {
    data object Close : UiEvent
    data object NavigateUp : UiEvent
    data class OpenExternalLink(val url: String) : UiEvent
    data class OpenPictureDetail(val url: String) : UiEvent
}
