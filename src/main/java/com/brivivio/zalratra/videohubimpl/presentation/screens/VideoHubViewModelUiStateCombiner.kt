/*
 * Folds the folder section, video section and page state into one UiState, checked in order: any
 * initial loading gives Loading, then a folder initial error with no videos gives Error, else
 * Loaded.
 */
package com.brivivio.zalratra.videohubimpl.presentation.screens

import com.brivivio.zalratra.videohubimpl.presentation.model.VideoHubItem

private fun combineUiState(
    foldersState: VideoHubViewModel.SectionState<VideoHubItem.FolderUi>,
    videosState: VideoHubViewModel.SectionState<VideoHubItem.VideoUi>,
    pageState: VideoHubViewModel.PageState,
): VideoHubViewModel.UiState =
    when {
        foldersState.isInitialLoading || videosState.isInitialLoading -> VideoHubViewModel.UiState.Loading
        // A folder error while videos exist still gives Loaded, so those videos stay visible.
        foldersState.isInitialError && videosState.data.isEmpty() -> VideoHubViewModel.UiState.Error
        else -> VideoHubViewModel.UiState.Loaded(
            foldersState = foldersState,
            videosState = videosState,
            pageState = pageState,
        )
    }
