/*
 * Pairs a URL with display text; isLoading is false unless set.
 */
package com.brivivio.zalratra.onboardingpresentation.domain.model

import com.brivivio.zalratra.designsystem.utils.UiText

data class ExternalLink(
    val url: String,
    val displayName: UiText,
    val isLoading: Boolean = false
)
