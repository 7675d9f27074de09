/*
 * Feeds each UI event from the flow to a collector built from the screen's context, snackbar host,
 * navigator, delete-dialog callback and view model, launching the handling in the calling scope.
 */
package com.brivivio.zalratra.chatimpl.presentation.screens

import android.content.Context

import androidx.compose.material.SnackbarHostState

import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

internal suspend fun CoroutineScope.collectUiEvents(
    source: Flow<PctyUiEvent>,
    context: Context,
    snackbarHostState: SnackbarHostState,
    navigator: ScreenNavigator,
    showDeleteChatDialog: (String) -> Unit,
    viewModel: ChatListViewModel,
) {
    // collect suspends until the flow completes or the scope is cancelled, so this call does not
    // return while events keep arriving.
    source.collect(
        UiEventCollector(
            scope = this,
            context = context,
            snackbarHostState = snackbarHostState,
            navigator = navigator,
            showDeleteChatDialog = showDeleteChatDialog,
            viewModel = viewModel,
        ),
    )
}
