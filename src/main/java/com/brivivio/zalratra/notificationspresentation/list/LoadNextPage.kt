package com.brivivio.zalratra.notificationspresentation.list

import com.brivivio.zalratra.notificationspresentation.list.model.NotificationListUiState

internal suspend fun loadNextPage(model: NotificationListViewModel, nextPageToken: String?) {
    // A null token means there are no more pages, so the use case is never called.
    if (nextPageToken == null) {
        model.pagingState.value = NotificationListUiState.PagingState.End
        return
    }

    model.pagingState.value = NotificationListUiState.PagingState.Loading
    // the first parameter keeps its default value
    val result = model.loadNotificationsPageUseCase(pageToken = nextPageToken)
    // On failure the state becomes Error. On success it stays Loading here.
    if (result.exceptionOrNull() != null) {
        model.pagingState.value = NotificationListUiState.PagingState.Error
    }
    // A failure keeps the current token, so the next call retries the same page.
    if (result.isSuccess) model.nextPageToken = result.getOrNull()
}
