/*
 * Models the rows of the video hub list as a sealed type with two cases, folders and videos. Both
 * cases share an id, a title and an optional trailing text.
 */
package com.brivivio.zalratra.videohubimpl.presentation.model

sealed interface VideoHubItem {
    val id: String
    val title: String
    val trailingInfo: String?

    data class FolderUi(
        override val id: String,
        override val title: String,
        private val fileCount: String? = null
    ) : VideoHubItem {
        // The file count is private, so outside code reads it only through trailingInfo. As a
        // constructor property it still counts in equals, hashCode and copy.
        override val trailingInfo = fileCount
    }

    data class VideoUi(
        override val id: String,
        override val title: String,
        val slug: String,
        private val formattedDuration: String? = null,
        val playbackUrl: String? = null,
        val thumbnailUrl: String? = null,
        val folderId: String? = null,
        val isSelected: Boolean = false,
        val isVisible: Boolean = true
    ) : VideoHubItem {
        /**
         * A null duration leaves trailingInfo null, just as a missing file count does for folders.
         */
        override val trailingInfo = formattedDuration
    }
}
