/*
 * Holds the Compose animation used when the punch pager screen state changes.
 */
package com.brivivio.zalratra.punch.screens.punchpager.activity

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ContentTransform
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith

/**
 * Both animations run at once with default specs, so new content fades in while old content fades
 * out.
 */
private val PunchPagerActivityContentTransform: AnimatedContentTransitionScope<PunchPagerActivityViewModel.ScreenUiState>.() -> ContentTransform = {
    fadeIn() togetherWith fadeOut()
}
