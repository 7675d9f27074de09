package com.brivivio.zalratra.corepresentation.screens.networklogs

import com.brivivio.zalratra.corepresentation.navigation.DestinationTo
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

/**
 * Collects events from logs screen.
 *
 * @param navigator [ScreenNavigator]
 */
internal suspend fun CoroutineScope.collectEvents(
    event: Flow<LogsViewModel.UiEvent>,
    navigator: ScreenNavigator,
) {
    // Each event gets its own coroutine, so a slow navigation call does not hold up collecting the
    // next event.
    event.collect { uiEvent ->
        launch {
            // All when statements should be exhaustive so that we get a compiler error if we
            // ever add a new event that we are not handling!
            when (uiEvent) {
                is LogsViewModel.UiEvent.ShowLogDetail -> {
                    // The uuid is passed through unchanged, so the detail screen looks up the same
                    // log that was tapped.
                    navigator.navigate(
                        DestinationTo.Core.LogDetailScreen(uiEvent.uuid)
                    )
                }
            }
        }
    }
}
