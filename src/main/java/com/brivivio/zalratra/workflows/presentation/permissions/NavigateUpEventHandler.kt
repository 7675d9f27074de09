/*
 * Routes one UI event to navigation: a NavigateUp event calls the navigator's navigateUp and
 * suspends until that call returns.
 */
package com.brivivio.zalratra.workflows.presentation.permissions

import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator

internal class NavigateUpEventHandler(
    private val event: WorkflowsPermissionsViewModel.UiEvent,
    private val navigator: ScreenNavigator
) {

    suspend fun handle() {
        when (event) {
            is WorkflowsPermissionsViewModel.UiEvent.NavigateUp -> navigator.navigateUp()
        }
    }
}
