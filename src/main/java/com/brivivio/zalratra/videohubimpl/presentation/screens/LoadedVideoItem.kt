/*
 * Renders one video row of a lazy list by index, passing a constant true flag where folder rows
 * pass the last-item check.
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
private class LoadedVideoItem(
	private val items: List<VideoHubItem.VideoUi>,
	private val onItemClick: (VideoHubItem) -> Unit,
) {
	@Composable
	fun invoke(
		scope: LazyItemScope,
		index: Int,
	) {
		val item = items[index]
		// The click handler captures this item, and the test tag reuses the index for locating
		// video rows.
		VideoHubItemRow(
			item,
			true,
			{ onItemClick(item) },
			Modifier.testTag(VideoHubTestIds.videoItem(index)),
		)
	}
}
