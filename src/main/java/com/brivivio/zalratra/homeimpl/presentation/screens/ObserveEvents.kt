/*
 * Collects the home screen's UI event flow by handing each event to a HomeEventCollector bound to
 * the receiver scope and the screen's dependencies.
 */
package com.brivivio.zalratra.homeimpl.presentation.screens

import android.content.Context

import androidx.compose.animation.core.Animatable
import androidx.compose.material.SnackbarHostState

import com.google.accompanist.permissions.PermissionState
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

/**
 * Suspends until the source flow completes or the calling coroutine is cancelled.
 */
internal suspend fun CoroutineScope.observeEvents(
    source: Flow<PctyUiEvent>,
    navigator: ScreenNavigator,
    snackbarHostState: SnackbarHostState,
    context: Context,
    notificationPermission: PermissionState,
    viewModel: HomeViewModel,
    promotedContentAnimation: Animatable<Float, *>,
) {
    // The receiver scope is passed on, so each event's handler coroutine belongs to the caller's
    // scope and is cancelled with it.
    source.collect(
        HomeEventCollector(
            scope = this,
            navigator = navigator,
            snackbarHostState = snackbarHostState,
            context = context,
            notificationPermission = notificationPermission,
            viewModel = viewModel,
            promotedContentAnimation = promotedContentAnimation,
        ),
    )
}
