package com.brivivio.zalratra.calendarimpl.presentation.screen.eventdetail

import android.content.Context
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow

/**
 * Hands the event detail screen's one-off events to [EventObservingEffectCollector], which
 * handles each in its own coroutine of this collection's scope.
 */
internal suspend fun Flow<EventDetailViewModel.UiEvent>.collectUiEvents(
    navigator: ScreenNavigator,
    context: Context,
) = coroutineScope {
    collect(EventObservingEffectCollector(this, navigator, context))
}
