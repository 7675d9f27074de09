/*
 * Maps view-model UI events to ScreenNavigator calls: ShowCommunity opens the community activity
 * detail, passing type before id, and NavigateUp goes back.
 */
package com.brivivio.zalratra.homeimpl.presentation.screens.impression

import com.brivivio.zalratra.corepresentation.navigation.DestinationTo
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

// Handles each UI event of the impression detail screen in its own coroutine.
internal suspend fun CoroutineScope.observeUiEvents(
  source: Flow<PctyUiEvent>,
  navigator: ScreenNavigator,
) {
  // Collecting suspends until the flow ends, and launching a coroutine per event keeps a slow
  // navigation from delaying later events.
  source.collect { event ->
    launch {
      // Any event that is not an ImpressionDetailViewModel.UiEvent makes this cast throw
      // ClassCastException inside the launched coroutine.
      when (val uiEvent = event as ImpressionDetailViewModel.UiEvent) {
        is ImpressionDetailViewModel.UiEvent.ShowCommunity -> {
          navigator.navigate(
            DestinationTo.Community.communityActivityDetail(
              uiEvent.type,
              uiEvent.id,
            )
          )
        }

        is ImpressionDetailViewModel.UiEvent.NavigateUp -> navigator.navigateUp()
      }
    }
  }
}
