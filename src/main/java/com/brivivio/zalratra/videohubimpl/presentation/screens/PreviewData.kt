/*
 * Holds fixed sample folders and videos as immutable lists. They sit in the companion, so they can
 * be read without creating an instance.
 */
package com.brivivio.zalratra.videohubimpl.presentation.screens

import com.brivivio.zalratra.base.annotations.IgnoreByKover
import com.brivivio.zalratra.videohubimpl.presentation.model.VideoHubItem

import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf

@IgnoreByKover
class PreviewData {
    companion object {
        /**
         * Neither folder sets a file count, so both have a null trailingInfo.
         */
        internal val sampleFolders: ImmutableList<VideoHubItem.FolderUi> = persistentListOf(
            VideoHubItem.FolderUi(
                id = "0",
                title = "Folder 1"
            ),
            VideoHubItem.FolderUi(
                id = "1",
                title = "Folder 2"
            ),
        )

        /**
         * The ids here do not collide with the folder ids. Both videos have no folder and no
         * playback or thumbnail URL, and keep the default unselected, visible state. The second
         * video has a long title and a duration with an hours part.
         */
        internal val sampleVideos: ImmutableList<VideoHubItem.VideoUi> = persistentListOf(
            VideoHubItem.VideoUi(
                id = "3",
                title = "SampleVideo.mp4",
                slug = "slug3",
                formattedDuration = "4:00",
                folderId = null,
            ),
            VideoHubItem.VideoUi(
                id = "4",
                title = "SampleVideo_very_long_name_that_will_not_fit_to_the_first_row.mp4",
                slug = "slug4",
                formattedDuration = "1:03:16",
                folderId = null,
            ),
        )
    }
}
