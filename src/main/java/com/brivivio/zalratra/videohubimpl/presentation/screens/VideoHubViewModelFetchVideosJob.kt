/*
 * Fetches videos for the navigated folder with fetchVideos's default offset.
 */
package com.brivivio.zalratra.videohubimpl.presentation.screens

private suspend fun VideoHubViewModel.fetchVideosJob() {
    fetchVideos(parentFolderId = navArgs.folderId)
}
