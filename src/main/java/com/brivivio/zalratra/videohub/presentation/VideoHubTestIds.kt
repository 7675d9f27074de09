/*
 * Identifiers that UI tests use to find VideoHub elements: fixed tags, index-based tags for list
 * rows, and texts matched either by string resource or by literal string.
 */
package com.brivivio.zalratra.videohub.presentation

import com.brivivio.zalratra.corepresentation.utils.NativeTestId
import com.brivivio.zalratra.videohub.R

/**
 * Object containing all test identifiers for VideoHub components.
 */
object VideoHubTestIds {

    // Root
    val rootView = NativeTestId.Tag("videoHub.root")

    // Action buttons
    val closeButton = NativeTestId.Tag("videoHub.closeButton")
    val selectVideoButton = NativeTestId.Text(R.string.videohub_screen_video_select)

    // Private video banner and empty state (resource-based)
    val privateVideoBannerText = NativeTestId.Text(R.string.videohub_screen_private_video_banner)
    val noDataToPreviewTitle = NativeTestId.Text(R.string.videohub_screen_empty_state)

    // Tags
    fun videoItem(index: Int): NativeTestId.Tag = NativeTestId.Tag("video.item.$index")
    /**
     * The index is put into the tag as is, so folderItem(2) gives "folder.item.2"; these row tags
     * have no "videoHub." prefix.
     */
    fun folderItem(index: Int): NativeTestId.Tag = NativeTestId.Tag("folder.item.$index")

    // Folder texts
    val videoHubRootTitle = NativeTestId.Text("Video Hub")
    /**
     * Literal strings, so they match only when the shown text equals them exactly.
     */
    val emptyFolder = NativeTestId.Text("Empty folder")
    val privateFolder = NativeTestId.Text("Private videos")
    val punchTestingFolder = NativeTestId.Text("Punch testing")
}
