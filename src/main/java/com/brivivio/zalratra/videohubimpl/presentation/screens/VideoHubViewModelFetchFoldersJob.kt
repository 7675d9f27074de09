/*
 * Loads the folders under the navigated folder id and writes the result into foldersState; both
 * branches clear the initial-loading flag so the combined UI state can leave Loading.
 */
package com.brivivio.zalratra.videohubimpl.presentation.screens

import kotlinx.collections.immutable.toPersistentList

private suspend fun VideoHubViewModel.fetchFoldersJob() {
    // On success the folder list is replaced wholesale, not appended, and error takes
    // SectionState's default.
    fetchFoldersUseCase
        .fetchFolders(parentFolderId = navArgs.folderId)
        .fold(
            onSuccess = { folders ->
                foldersState.value = VideoHubViewModel.SectionState(
                    data = folders.map { it.mapToUi() }.toPersistentList(),
                    isInitialLoading = false,
                )
            },
            onFailure = { error ->
                // Keeps the folders already shown and resets the paging state
                foldersState.value = VideoHubViewModel.SectionState(
                    data = foldersState.value.data,
                    isInitialLoading = false,
                    error = error,
                )
            },
        )
}
