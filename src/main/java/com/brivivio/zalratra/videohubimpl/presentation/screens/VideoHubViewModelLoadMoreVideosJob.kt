/*
 * Loads more videos only when the loaded state allows it, marking paging as Loading first.
 */
package com.brivivio.zalratra.videohubimpl.presentation.screens

import kotlinx.coroutines.flow.update

private suspend fun VideoHubViewModel.loadMoreVideosJob(state: VideoHubViewModel.UiState.Loaded) {
    if (state.canLoadMoreVideos) {
        videosState.update { currentState ->
            currentState.copy(
                pagingState = VideoHubViewModel.SectionState.PagingState.Loading,
            )
        }
        // The offset is the count already held, so 20 loaded videos ask for items from 20.
        fetchVideos(
            parentFolderId = navArgs.folderId,
            offset = videosState.value.data.size,
        )
    }
}
