/*
 * Holds ready-made UiState values for the video hub previews, one for each screen situation: a
 * populated list, a selected video, paging in progress, paging failed, empty, skeleton, loading
 * and error. Every Loaded value reuses the same sample folders. The populated ones also share the
 * same sample videos, so the previews mainly differ in the flags they set.
 */
package com.brivivio.zalratra.videohubimpl.presentation.screens

import com.brivivio.zalratra.base.annotations.IgnoreByKover
import com.brivivio.zalratra.videohubimpl.presentation.model.VideoHubItem
import com.brivivio.zalratra.videohubimpl.presentation.screens.VideoHubViewModel.PageState
import com.brivivio.zalratra.videohubimpl.presentation.screens.VideoHubViewModel.SectionState
import com.brivivio.zalratra.videohubimpl.presentation.screens.VideoHubViewModel.SectionState.PagingState
import com.brivivio.zalratra.videohubimpl.presentation.screens.VideoHubViewModel.UiState
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toPersistentList

/**
 * Screen states for the video hub previews, built from the PreviewData samples.
 */
@IgnoreByKover
internal object LoadedStateMocks {

    val videoFolders: ImmutableList<VideoHubItem.FolderUi> = PreviewData.sampleFolders

    val populatedUnselected: UiState = UiState.Loaded(
        foldersState = SectionState(data = videoFolders),
        videosState = SectionState(data = PreviewData.sampleVideos),
        pageState = PageState(totalVideoCount = PreviewData.sampleVideos.size),
    )

    /**
     * The first video is picked and its playback URL is being fetched.
     */
    val populatedSelectionDoneFetchingVideoUrl: UiState = UiState.Loaded(
        foldersState = SectionState(data = videoFolders),
        videosState = SectionState(
            data = PreviewData.sampleVideos
                .mapIndexed { index, video -> video.copy(isSelected = index == 0) }
                .toPersistentList(),
        ),
        pageState = PageState(
            totalVideoCount = PreviewData.sampleVideos.size,
            isFetchingVideoUrl = true,
        ),
    )

    /**
     * totalVideoCount is one more than the number of videos held, so one video remains to load;
     * with 4 samples the total would be 5. canLoadMoreVideos together with the Loading paging
     * state shows the next page being fetched.
     */
    val populatedOnLoadMoreVideos: UiState = UiState.Loaded(
        foldersState = SectionState(data = videoFolders),
        videosState = SectionState(
            data = PreviewData.sampleVideos,
            paginationState = PagingState.Loading,
        ),
        pageState = PageState(totalVideoCount = PreviewData.sampleVideos.size + 1, canLoadMoreVideos = true),
    )

    /**
     * Same counts as the load-more state, but the paging state is Error, for a next page that
     * failed to load.
     */
    val populatedOnLoadMoreVideosWithFailure: UiState = UiState.Loaded(
        foldersState = SectionState(data = videoFolders),
        videosState = SectionState(
            data = PreviewData.sampleVideos,
            paginationState = PagingState.Error,
        ),
        pageState = PageState(totalVideoCount = PreviewData.sampleVideos.size + 1, canLoadMoreVideos = true),
    )

    /**
     * Loaded with empty lists, a default PageState and no isLoading flag. It stands for a finished
     * load that found nothing.
     */
    val empty: UiState = UiState.Loaded(
        foldersState = SectionState(data = persistentListOf()),
        videosState = SectionState(data = persistentListOf()),
        pageState = PageState(),
    )

    /**
     * Uses the same empty lists as empty and differs from it only in that both sections are marked
     * isLoading.
     */
    val loadingSkeleton: UiState = UiState.Loaded(
        foldersState = SectionState(data = persistentListOf(), isLoading = true),
        videosState = SectionState(data = persistentListOf(), isLoading = true),
        pageState = PageState(),
    )

    val loading: UiState = UiState.Loading

    val error: UiState = UiState.Error
}
