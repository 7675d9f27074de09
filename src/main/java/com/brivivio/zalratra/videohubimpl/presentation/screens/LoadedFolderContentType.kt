package com.brivivio.zalratra.videohubimpl.presentation.screens

import com.brivivio.zalratra.videohubimpl.presentation.model.VideoHubItem

@Suppress("ALL")
private class LoadedFolderContentType(
	private val items: List<VideoHubItem>,
) : (Int) -> Any? {
	// Folder rows carry no content type; the item is still read to check the index.
	override fun invoke(index: Int): Any? {
		// Out-of-range indexes throw here instead of quietly returning null.
		items[index]
		return null
	}
}
