/*
 * Loads the page for a token, moving pagingState to End when there is no token, to Loading while
 * the request runs and to Error on failure.
 */
package com.brivivio.zalratra.notificationsimpl.presentation.list

import com.brivivio.zalratra.notificationsimpl.presentation.list.model.NotificationListUiState

internal suspend fun NotificationListViewModel.fetchNextPage(pageToken: String?) {
    if (pageToken == null) {
        pagingState.value = NotificationListUiState.PagingState.End
        return
    }
    pagingState.value = NotificationListUiState.PagingState.Loading
    val result = loadNotificationsPageUseCase.invoke(pageToken = pageToken)
    if (result.isFailure) {
        pagingState.value = NotificationListUiState.PagingState.Error
    }
    // A failed load leaves nextPageToken null.
    nextPageToken = result.getOrNull()
}
