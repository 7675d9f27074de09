/*
 * Turns a key function of index and item into an index-only key lookup over the given items.
 */
package com.brivivio.zalratra.videohubimpl.presentation.screens

import com.brivivio.zalratra.videohubimpl.presentation.model.VideoHubItem

@Suppress("ALL")
private class LoadedVideoKey(
	private val key: (index: Int, item: VideoHubItem) -> Any,
	private val items: List<VideoHubItem>,
) : (Int) -> Any {
	override fun invoke(index: Int): Any = key(index, items[index])
}
