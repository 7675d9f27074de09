/*
 * Shows a dark snackbar for each bottom-navigation UI event while the screen is at least started,
 * turning a page-not-available event into a localized message that names the unavailable page.
 */
package com.brivivio.zalratra.navigation

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import com.brivivio.zalratra.corepresentation.R
import com.brivivio.zalratra.corepresentation.components.LocalSnackbarHostState
import com.brivivio.zalratra.corepresentation.components.PctyLegacySnackbarType
import com.brivivio.zalratra.corepresentation.components.showLegacyPctySnackbar
import com.brivivio.zalratra.designsystem.utils.UiText
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

@Composable
internal fun EventsObserver(
    uiEvents: Flow<BottomNavigationBarViewModel.UiEvent>,
    context: Context,
) {
    val snackbarHostState = LocalSnackbarHostState.current
    val scope = rememberCoroutineScope()

    val lifecycleOwner = LocalLifecycleOwner.current
    LaunchedEffect(uiEvents) {
        // Collection is cancelled when the lifecycle drops below STARTED and restarts when it
        // returns, so events are not consumed while the screen is stopped.
        lifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
            uiEvents.collect {
                launch {
                    // Because this when is used as an expression, it must cover every UiEvent
                    // subtype, so a new event type needs its own branch here.
                    val text = when (it) {
                        is BottomNavigationBarViewModel.UiEvent.PageNotAvailable -> {
                            // The page name is resolved to a string first, then passed as the
                            // format argument of module_not_enabled.
                            UiText.StringResource(
                                R.string.module_not_enabled,
                                UiText.StringResource(it.pageResourceId).asString(context),
                            )
                        }
                    }.asString(context)
                    // Launching in the composition scope rather than the lifecycle-bound one keeps
                    // a snackbar that is already showing alive when the lifecycle stops.
                    scope.launch {
                        snackbarHostState.showLegacyPctySnackbar(
                            message = text,
                            type = PctyLegacySnackbarType.Dark,
                        )
                    }
                }
            }
        }
    }
}
