/*
 * Collects UI events until the flow completes, passing each one to a UiEventCollector tied to the
 * calling scope and navigator.
 */
package com.brivivio.zalratra.portalspresentation.screens.pay

import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

internal suspend fun CoroutineScope.collectUiEvents(
    uiEvents: Flow<PctyUiEvent>,
    navigator: ScreenNavigator,
) = uiEvents.collect(UiEventCollector(this, navigator))
