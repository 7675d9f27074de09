/*
 * Turns screen events from a flow into navigation or into opening an external link, handling each
 * event in its own coroutine.
 */
package com.brivivio.zalratra.onboardingpresentation.welcometopics

import android.content.Context
import com.brivivio.zalratra.corepresentation.routeToExternalUri
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import com.brivivio.zalratra.onboardingpresentation.destinations.OnboardingHomeScreenDestination
import com.brivivio.zalratra.onboardingpresentation.navigation.OnboardingDestinationTo
import com.brivivio.zalratra.onboardingpresentation.navigation.OnboardingScreenNavigator
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

/**
 * Suspends until the source flow completes or the calling scope is cancelled, so it runs as long
 * as the caller's coroutine does.
 */
internal suspend fun CoroutineScope.observeEvents(
    source: Flow<PctyUiEvent>,
    navigator: OnboardingScreenNavigator,
    context: Context
) {
    source.collect { event ->
        launch {
            // Events must be UiEvent instances, and the when handles each of its four cases.
            when (val uiEvent = event as UiEvent) {
                is UiEvent.Close -> navigator.popUpTo(
                    OnboardingHomeScreenDestination
                )

                is UiEvent.NavigateUp -> navigator.navigateUp()
                is UiEvent.OpenExternalLink -> context.routeToExternalUri(uiEvent.url)

                is UiEvent.OpenPictureDetail -> navigator.navigate(
                    OnboardingDestinationTo.ImageDetail(uiEvent.url)
                )
            }
        }
    }
}
