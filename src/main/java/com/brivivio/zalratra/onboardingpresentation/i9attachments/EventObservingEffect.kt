package com.brivivio.zalratra.onboardingpresentation.i9attachments

import android.content.Context
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.material.SnackbarHostState
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import com.brivivio.zalratra.onboardingpresentation.navigation.OnboardingScreenNavigator
import com.ramcosta.composedestinations.result.ResultBackNavigator
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

/**
 * Invoke with the scope that should own the per-event handlers.
 */
class EventObservingEffect(
    private val source: Flow<PctyUiEvent>,
    private val navigator: OnboardingScreenNavigator,
    private val resultNavigator: ResultBackNavigator,
    private val galleryPickerLauncher: ManagedActivityResultLauncher<*, *>,
    private val documentPickerLauncher: ManagedActivityResultLauncher<*, *>,
    private val snackbarHostState: SnackbarHostState,
    private val context: Context,
): suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {

        // Suspends until source completes or the calling coroutine is cancelled. Handlers run in
        // scope rather than in this coroutine, so they can outlive it unless scope is cancelled
        // too.
        source.collect(
            EventCollector(
                scope = scope,
                navigator = navigator,
                resultNavigator = resultNavigator,
                galleryPickerLauncher = galleryPickerLauncher,
                documentPickerLauncher = documentPickerLauncher,
                snackbarHostState = snackbarHostState,
                context = context,
            ),
        )
    }
}
