/*
 * Collects UI events from the given flow only while the lifecycle is at least STARTED, and hands
 * each collection to collectVestwellEvents with the navigator, snackbar host, context and shared
 * toast holder.
 */
package com.brivivio.zalratra.retirementnativeimpl.vestwell.presentation.screen

import android.content.Context
import android.widget.Toast
import androidx.compose.material3.SnackbarHostState
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.Flow

internal suspend fun observeVestwellEvents(
    lifecycle: Lifecycle,
    source: Flow<PctyUiEvent>,
    navigator: ScreenNavigator,
    snackbarHostState: SnackbarHostState,
    context: Context,
    toast: Ref.ObjectRef<Toast?>,
) {
    // repeatOnLifecycle cancels this block when the lifecycle drops below STARTED and restarts it
    // on return, so the call suspends until the lifecycle is destroyed.
    lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
        collectVestwellEvents(source, navigator, snackbarHostState, context, toast)
    }
}
