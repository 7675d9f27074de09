/*
 * Turns the view model's UI events into navigation: opening a folder, returning a video result to
 * the caller, or popping back to a destination.
 */
package com.brivivio.zalratra.videohubimpl.presentation.screens

import com.brivivio.zalratra.corepresentation.navigation.AnyDestination
import com.brivivio.zalratra.corepresentation.navigation.AnyScreenNavigator
import com.brivivio.zalratra.videohub.presentation.VideoHubNavigationResult
import com.ramcosta.composedestinations.result.ResultBackNavigator

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

internal suspend fun CoroutineScope.collectVideoHubEvents(
	source: Flow<VideoHubViewModel.UiEvent>,
	navigator: AnyScreenNavigator<AnyDestination>,
	resultBackNavigator: ResultBackNavigator<VideoHubNavigationResult>,
) {
	source.collect { event ->
		launch {
			when (event) {
				is VideoHubViewModel.UiEvent.NavigateToFolder -> {
					event.direction?.let { navigator.navigate(it) }
				}
				is VideoHubViewModel.UiEvent.ReturnVideoToCaller -> {
					// Pops back to the route while keeping it on the stack, then delivers the
					// result even when direction is null.
					event.direction?.let { navigator.popUpTo(it.route, inclusive = false) }
					resultBackNavigator.navigateBack(event.result)
				}
				is VideoHubViewModel.UiEvent.CloseFlowToDestination -> {
					event.direction?.let { navigator.popUpTo(it.route, inclusive = true) }
				}
			}
		}
	}
}
