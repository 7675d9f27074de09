package com.brivivio.zalratra.videohubimpl.presentation.screens

import com.brivivio.zalratra.corepresentation.navigation.AnyScreenNavigator
import com.ramcosta.composedestinations.result.ResultBackNavigator

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

internal suspend fun CoroutineScope.collectVideoHubEvents(
	source: Flow<VideoHubViewModel.UiEvent>,
	navigator: AnyScreenNavigator,
	resultBackNavigator: ResultBackNavigator<VideoHubResult>,
) {
	source.collect { event ->
		launch {
			when (event) {
				is VideoHubViewModel.UiEvent.NavigateToFolder -> {
					navigator.navigate(event.direction)
				}
				is VideoHubViewModel.UiEvent.ReturnVideoToCaller -> {
					// Pops to the target, keeping it, before navigating back with the result.
					navigator.popUpTo(event.direction.route, inclusive = false)
					resultBackNavigator.navigateBack(event.result)
				}
				is VideoHubViewModel.UiEvent.CloseFlowToDestination -> {
					navigator.popUpTo(event.direction.route, inclusive = true)
				}
			}
		}
	}
}
