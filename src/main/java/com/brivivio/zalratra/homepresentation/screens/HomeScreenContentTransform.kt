/*
 * Sets the transition for when the home content switches between screen states: the new state
 * fades in while the old one fades out at the same time.
 */
package com.brivivio.zalratra.homepresentation.screens

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ContentTransform
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith

private val HomeScreenContentTransform: AnimatedContentTransitionScope<HomeViewModel.UiState.ScreenState>.() -> ContentTransform =
    { fadeIn() togetherWith fadeOut() }
