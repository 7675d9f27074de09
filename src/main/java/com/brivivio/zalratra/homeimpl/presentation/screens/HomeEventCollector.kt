/*
 * Adapts a flow of home screen UI events to the shared handler. Each emitted event starts a new
 * coroutine in the held scope. That coroutine calls handleHomeUiEvent with the navigator, snackbar
 * host, context, notification permission, view model and animation fixed at construction.
 */
package com.brivivio.zalratra.homeimpl.presentation.screens

import android.content.Context

import androidx.compose.animation.core.Animatable
import androidx.compose.material.SnackbarHostState

import com.google.accompanist.permissions.PermissionState
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

/* Class used to wrap a CoroutineScope and collect the PctyUiEvent objects emitted from
 * the UI by launching each event in the wrapped scope.
 */
internal class HomeEventCollector(
    private val scope: CoroutineScope,
    private val navigator: ScreenNavigator,
    private val snackbarHostState: SnackbarHostState,
    private val context: Context,
    private val notificationPermission: PermissionState,
    private val viewModel: HomeViewModel,
    private val promotedContentAnimation: Animatable<Float, *>,
) : FlowCollector<PctyUiEvent> {
    /**
     * Returns as soon as the coroutine is launched, so the upstream flow keeps emitting while
     * earlier events may still be handled, possibly at the same time.
     */
    override suspend fun emit(event: PctyUiEvent) {
        // Launched jobs are children of the held scope, so cancelling that scope also cancels any
        // event handling still in progress.
        scope.launch {
            handleHomeUiEvent(
                event = event,
                navigator = navigator,
                snackbarHostState = snackbarHostState,
                context = context,
                notificationPermission = notificationPermission,
                viewModel = viewModel,
                promotedContentAnimation = promotedContentAnimation,
            )
        }
    }
}
