/*
 * Renders one folder row of a lazy list from its index, telling the shared row component whether
 * this folder is the last one according to the loaded state.
 */
package com.brivivio.zalratra.videohubimpl.presentation.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.brivivio.zalratra.corepresentation.utils.testTag
import com.brivivio.zalratra.videohub.presentation.VideoHubTestIds
import com.brivivio.zalratra.videohubimpl.presentation.components.VideoHubItemRow
import com.brivivio.zalratra.videohubimpl.presentation.model.VideoHubItem

@Suppress("ALL")
private class LoadedFolderItem(
	private val items: List<VideoHubItem.FolderUi>,
	private val uiState: VideoHubViewModel.UiState.Loaded,
	private val onItemClick: (VideoHubItem) -> Unit,
) {
	@Composable
	fun invoke(
		scope: LazyItemScope,
		index: Int,
	) {
		val item = items[index]
		// The test tag is built from the same index, so tests locate folder rows by position.
		VideoHubItemRow(
			item,
			!uiState.isLastFolderItem(index),
			{ onItemClick(item) },
			Modifier.testTag(VideoHubTestIds.folderItem(index)),
		)
	}
}
