package com.brivivio.zalratra.punchimpl.screens.punchrecord

import android.content.Context
import androidx.compose.material.SnackbarHostState
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import kotlinx.coroutines.flow.Flow

/**
 * Collects events from [source] while this lifecycle is at least STARTED; collection is cancelled
 * and restarted by [repeatOnLifecycle] as the lifecycle moves below and back above that state.
 */
internal suspend fun Lifecycle.punchRecordEventEffect(
    source: Flow<PctyUiEvent>,
    navigator: ScreenNavigator,
    snackbarHostState: SnackbarHostState,
    context: Context,
) {
    // repeatOnLifecycle returns only once the lifecycle is DESTROYED, so the caller stays
    // suspended for the whole screen lifetime.
    repeatOnLifecycle(Lifecycle.State.STARTED) {
        // Each restart collects source anew; whether events sent while stopped arrive depends on
        // the flow.
        collectPunchRecordEvents(source, navigator, snackbarHostState, context)
    }
}
