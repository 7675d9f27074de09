/*
 * Collects UI events from source only while the lifecycle is at least STARTED, and hands each
 * collection to EventObservingEffectCollection together with the navigator, the snackbar host, the
 * fallback error text and the context.
 */
package com.brivivio.zalratra.onboardingpresentation.gopaperless

import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import android.content.Context
import androidx.compose.material.SnackbarHostState
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.brivivio.zalratra.onboardingpresentation.navigation.OnboardingScreenNavigator
import kotlinx.coroutines.flow.Flow

suspend fun goPaperlessEventObservingEffect(
    lifecycle: Lifecycle,
    source: Flow<PctyUiEvent>,
    navigator: OnboardingScreenNavigator,
    snackbarHostState: SnackbarHostState,
    genericErrorMessage: String,
    context: Context,
) = lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
    // repeatOnLifecycle cancels this collection each time the lifecycle drops below STARTED and
    // starts a new one when it comes back, so the call does not return while the screen exists.
    EventObservingEffectCollection(
        source = source,
        navigator = navigator,
        snackbarHostState = snackbarHostState,
        genericErrorMessage = genericErrorMessage,
        context = context,
    ).collect(this)
}
