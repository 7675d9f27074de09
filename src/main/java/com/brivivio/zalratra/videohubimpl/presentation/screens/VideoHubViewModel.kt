/*
 * Drives a screen that lists the folders and videos of one folder level, lets the user mark a
 * single video and returns that video to the screen that opened the flow. Folders and videos load
 * in parallel into two section flows, and `uiState` combines them with page-wide flags. Videos are
 * paged by offset: the first page replaces the list and later pages are appended. The chosen video
 * is tracked both in `selectedVideo` and in each item's `isSelected` flag, and
 * `clearSelectedVideo` resets both. Navigation and results leave through `uiEvent` as one-off
 * events.
 */
package com.brivivio.zalratra.videohubimpl.presentation.screens

import android.text.format.DateUtils
import androidx.lifecycle.viewModelScope
import com.brivivio.zalratra.analytics.domain.usecases.TrackAnalyticsActionUseCase
import com.brivivio.zalratra.base.injector.UserSessionViewModel
import com.brivivio.zalratra.base.injector.ViewModelWithParameters
import com.brivivio.zalratra.coredomain.usecases.IsOnlineUseCase
import com.brivivio.zalratra.corepresentation.navigation.navargs.videohub.VideoHubArgs
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import com.brivivio.zalratra.corepresentation.utils.UiEventChannel
import com.brivivio.zalratra.corepresentation.utils.launch
import com.brivivio.zalratra.corepresentation.utils.stateInWhileSubscribed
import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.videohub.R
import com.brivivio.zalratra.videohub.domain.model.Folder
import com.brivivio.zalratra.videohub.domain.model.Video
import com.brivivio.zalratra.videohub.domain.usecase.FetchFoldersUseCase
import com.brivivio.zalratra.videohub.domain.usecase.FetchVideoUrlUseCase
import com.brivivio.zalratra.videohub.domain.usecase.FetchVideosUseCase
import com.brivivio.zalratra.videohub.presentation.VideoHubDirectionProvider
import com.brivivio.zalratra.videohub.presentation.VideoHubNavigationResult
import com.brivivio.zalratra.videohubimpl.domain.model.analytics.VideoHubAnalyticsEvent
import com.brivivio.zalratra.videohubimpl.presentation.model.VideoHubItem
import com.brivivio.zalratra.videohubimpl.presentation.screens.VideoHubViewModel.SectionState.PagingState
import com.ramcosta.composedestinations.spec.Direction
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toPersistentList
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update

/**
 * `navArgs.folderId` picks the folder level whose contents are loaded, and every fetch passes it
 * on; `initialDirection` uses null for the hub root.
 */
class VideoHubViewModel(
    private val navArgs: VideoHubArgs,
    private val fetchFoldersUseCase: FetchFoldersUseCase,
    private val fetchVideosUseCase: FetchVideosUseCase,
    private val fetchVideoUrlUseCase: FetchVideoUrlUseCase,
    private val isOnlineUseCase: IsOnlineUseCase,
    private val trackAnalyticsActionUseCase: TrackAnalyticsActionUseCase,
    private val directionProvider: VideoHubDirectionProvider,
) : ViewModelWithParameters<VideoHubArgs>(), UserSessionViewModel {

    /**
     * Starts loading with an empty list, so `isInitialLoading` is true until the first fetch
     * result arrives.
     */
    private val _videosState = MutableStateFlow(
        SectionState<VideoHubItem.VideoUi>(
            data = persistentListOf(),
            isLoading = true,
        )
    )

    private val _foldersState = MutableStateFlow(
        SectionState<VideoHubItem.FolderUi>(
            data = persistentListOf(),
            isLoading = true,
        )
    )

    private val _pageState = MutableStateFlow(PageState())

    private val _uiEvent = UiEventChannel<UiEvent>()
    val uiEvent = _uiEvent.receiveAsFlow()

    /**
     * Until the first combined value is emitted, subscribers see `Loading`.
     */
    val uiState: StateFlow<UiState> = stateInWhileSubscribed(
        combine(_foldersState, _videosState, _pageState) { folders, videos, page ->
            when {
                // Error is shown only when both sections failed. If just one fails, `Loaded`
                // carries that section's error and the other section's content still shows.
                videos.error != null && folders.error != null -> UiState.Error
                else -> UiState.Loaded(
                    foldersState = folders,
                    videosState = videos,
                    pageState = page,
                )
            }
        },
        UiState.Loading,
    )

    /**
     * Assumed online until `isOnlineUseCase` emits its first value.
     */
    private val _onlineState = MutableStateFlow(true)
    val onlineState = _onlineState.asStateFlow()

    // Direction back to the hub root, keeping the entry point of the flow
    private val initialDirection = directionProvider.getNavDirection(
        navArgs.copy(folderId = null, folderTitle = null)
    )
    /**
     * Kept in step with the `isSelected` flag in `_videosState`; `clearSelectedVideo` nulls it
     * whenever it clears a flag.
     */
    private var selectedVideo: VideoHubItem.VideoUi? = null

    val folderTitle: String? = navArgs.folderTitle
    /**
     * A null or blank folder title falls back to the generic screen title resource.
     */
    val screenTitle: UiText = if (folderTitle.isNullOrBlank()) {
        UiText.StringResource(R.string.videohub_screen_title)
    } else {
        UiText.DynamicString(folderTitle)
    }

    /**
     * The three jobs run independently, so the banner flag may arrive before or after the lists.
     */
    init {
        observeInternetConnection()
        launch { shouldSetPrivateVideoBanner() }
        launch { fetchFoldersAndVideos() }
    }

    /**
     * Both sections go back to an empty loading state, dropping any partial data, so the
     * full-screen loader shows while retrying.
     */
    fun onRetryButtonClick() {
        launch {
            _foldersState.value = SectionState(
                data = persistentListOf(),
                isLoading = true,
            )
            _videosState.value = SectionState(
                data = persistentListOf(),
                isLoading = true,
            )
            fetchFoldersAndVideos()
        }
    }

    /**
     * `fetchFoldersAndVideos` returns only after both fetches finish, so `isRefreshing` stays true
     * for the whole refresh. `onVideoClick` ignores taps during that time.
     */
    fun onPullToRefresh() {
        launch {
            _pageState.update { it.copy(isRefreshing = true) }
            fetchFoldersAndVideos()
            _pageState.update { it.copy(isRefreshing = false) }
        }
    }

    fun onCloseButtonClick() {
        launch {
            _uiEvent.send(UiEvent.CloseFlowToDestination(initialDirection))
            trackAnalyticsActionUseCase.invoke(VideoHubAnalyticsEvent.videoHubCloseButtonTapped)
        }
    }

    /**
     * Does nothing when no video is selected. If the URL fetch fails, the selected item is
     * returned with the `playbackUrl` it already had.
     */
    fun onSelectVideoClick() {
        selectedVideo?.let { selected ->
            launch {
                _pageState.update { it.copy(isFetchingVideoUrl = true) }
                fetchVideoUrlUseCase.fetchVideoUrl(selected.slug)
                    .onSuccess { sendVideoResult(it.toUi()) }
                    .onFailure { sendVideoResult(selected) }

                trackAnalyticsActionUseCase.invoke(
                    VideoHubAnalyticsEvent.videoHubSelectButtonTapped(
                        entryModule = navArgs.entryModuleName,
                        entryScreen = navArgs.entryScreenName
                    )
                )
            }
        }
    }

    /**
     * Both outcomes of `onSelectVideoClick` end here, so `isFetchingVideoUrl` is cleared only
     * after the result event has been sent.
     */
    private suspend fun sendVideoResult(video: VideoHubItem.VideoUi) {
        _uiEvent.send(
            UiEvent.ReturnVideoToCaller(
                result = VideoHubNavigationResult(
                    video.id,
                    video.slug,
                    video.playbackUrl,
                    video.title
                ),
                direction = initialDirection
            )
        )
        _pageState.update { it.copy(isFetchingVideoUrl = false) }
    }

    /**
     * Ignored unless the state is `Loaded`. The offset is the number of videos already held: with
     * 20 shown, the next request uses offset 20.
     */
    fun onLoadMoreVideos() {
        (uiState.value as? UiState.Loaded)?.let { loadedUiState ->
            launch {
                _videosState.update { it.copy(paginationState = PagingState.Loading) }
                fetchVideos(
                    parentFolderId = navArgs.folderId,
                    offset = loadedUiState.videosState.data.size
                )
            }
        }
    }

    /**
     * Recomputed from the current video list on every read; it is not observable.
     */
    val isActionButtonEnabled get() = _videosState.value.data.any { it.isSelected }

    /**
     * Single selection: each item's flag comes from id equality, so any previously marked video is
     * unmarked in the same update.
     */
    fun onVideoClick(video: VideoHubItem.VideoUi) {
        if (_pageState.value.isRefreshing.not()) {
            selectedVideo = video
            // The state is copied, so isLoading, error and paginationState keep their current
            // values.
            _videosState.update { state ->
                state.copy(
                    data = state.data.map { item ->
                        item.copy(isSelected = item.id == video.id)
                    }.toPersistentList()
                )
            }
        }
    }

    /**
     * The selection is cleared before navigating. The child folder's args keep the entry module
     * and screen names so later analytics events report the same entry point.
     */
    fun onFolderClick(folder: VideoHubItem.FolderUi) {
        launch {
            clearVideoSelectionAndUpdate()
            val args = VideoHubArgs(
                folderId = folder.id,
                folderTitle = folder.title,
                entryModuleName = navArgs.entryModuleName,
                entryScreenName = navArgs.entryScreenName
            )
            _uiEvent.send(
                UiEvent.NavigateToFolder(
                    navArgs = args,
                    direction = directionProvider.getNavDirection(args),
                )
            )
        }
    }

    /**
     * Does nothing when no video is selected.
     */
    private fun clearVideoSelectionAndUpdate() {
        selectedVideo?.let {
            _videosState.update { state ->
                state.copy(
                    data = state.data.clearSelectedVideo(it.id).toPersistentList()
                )
            }
        }
    }

    /**
     * Both results are awaited, so callers such as `onPullToRefresh` continue only after both
     * sections have been updated.
     */
    private suspend fun fetchFoldersAndVideos() = coroutineScope {
        val fetchFoldersJob = async {
            fetchFoldersUseCase.fetchFolders(navArgs.folderId)
                .onSuccess { folders ->
                    val foldersList = folders.map { it.toUi() }.toPersistentList()
                    _foldersState.update {
                        it.copy(data = foldersList, isLoading = false, error = null)
                    }
                }
                .onFailure { error ->
                    _foldersState.update {
                        it.copy(isLoading = false, error = error)
                    }
                }
        }
        val fetchVideosJob = async { fetchVideos(parentFolderId = navArgs.folderId) }
        fetchFoldersJob.await()
        fetchVideosJob.await()
    }

    /**
     * Offset 0 means a first page or a reload. It replaces the list and drops the current
     * selection, because the selected item may no longer be in the new list.
     */
    internal suspend fun fetchVideos(parentFolderId: String?, offset: Int = 0) {
        fetchVideosUseCase.fetchVideos(parentFolderId, offset)
            .onSuccess { videosPage ->
                val loadedVideos = videosPage.videos.map { it.toUi() }
                val currentVideos = when (offset) {
                    0 -> _videosState.value.data.clearSelectedVideo(selectedVideo?.id)
                    else -> _videosState.value.data
                }
                // A first page replaces the list, later pages are appended
                val items = if (offset != 0) currentVideos + loadedVideos else loadedVideos

                _videosState.update {
                    it.copy(
                        data = items.toPersistentList(),
                        isLoading = false,
                        error = null,
                        paginationState = PagingState.Idle
                    )
                }

                // Example: a total of 45 with 40 items held gives `canLoadMoreVideos` true; once
                // 45 are held it becomes false.
                _pageState.update {
                    it.copy(
                        totalVideoCount = videosPage.totalVideoCount,
                        canLoadMoreVideos = videosPage.totalVideoCount > items.count()
                    )
                }
            }
            .onFailure { error ->
                _videosState.update {
                    // Loaded data is kept on failure. A failed first page stays Idle, so the error
                    // shows through `isInitialError` when the list is empty. A failed later page
                    // sets Error, which turns `Loaded.canLoadMoreVideos` off until a later fetch
                    // sets Idle again.
                    it.copy(
                        isLoading = false,
                        error = error,
                        paginationState = if (offset == 0) {
                            PagingState.Idle
                        } else {
                            PagingState.Error
                        }
                    )
                }
            }
    }

    /**
     * Loads separately from the lists; the banner flag lives in `_pageState`, so it does not
     * affect either section's loading state.
     */
    private suspend fun shouldSetPrivateVideoBanner() {
        val shouldShowPrivateVideoBanner = fetchVideosUseCase.containsPrivateVideos(navArgs.folderId)
        _pageState.update { it.copy(showPrivateVideoBanner = shouldShowPrivateVideoBanner) }
    }

    /**
     * As a side effect, `selectedVideo` is nulled for any non-null id, even when no item in the
     * list carries that id.
     */
    private fun List<VideoHubItem.VideoUi>.clearSelectedVideo(selectedVideoId: String?): List<VideoHubItem.VideoUi> {
        if (selectedVideoId == null) return this
        selectedVideo = null
        return map { item ->
            if (item.id == selectedVideoId) item.copy(isSelected = false)
            else item
        }
    }

    /**
     * A missing folder title becomes an empty string.
     */
    private fun Folder.toUi() = VideoHubItem.FolderUi(
        id = this.id,
        title = this.title.orEmpty(),
    )

    /**
     * A missing duration is treated as 0 and shows as "0:00". Every mapped video starts
     * unselected.
     */
    private fun Video.toUi(
    ) = VideoHubItem.VideoUi(
        id = this.id,
        title = this.title.orEmpty(),
        slug = this.slug,
        formattedDuration = (this.videoDuration ?: 0).formatElapsedTrimmed(),
        playbackUrl = this.playbackUrl,
        thumbnailUrl = this.thumbnailUrl,
        folderId = this.folderId,
        isSelected = false,
        isVisible = this.isVisible
    )

    /**
     * Input is milliseconds and integer division drops the remainder, so anything under one second
     * gives "0:00". Example: 65000 gives 65 s, which `formatElapsedTime` renders as "01:05" and
     * the regex trims to "1:05"; 5000 gives "00:05", which trims to "0:05"; hour-long values such
     * as "1:02:05" have no leading zero and stay unchanged.
     */
    private fun Int.formatElapsedTrimmed(): String {
        val total = this / 1000
        if (total <= 0) return "0:00"
        val raw = DateUtils.formatElapsedTime(total.toLong())
        // Drop leading zeros of the first time unit
        return raw.replaceFirst(Regex("^0+(?=\\d+:)"), "")
    }

    /**
     * Collected in `viewModelScope`, so updates continue for the view model's whole lifetime.
     */
    private fun observeInternetConnection() {
        isOnlineUseCase()
            .onEach { _onlineState.value = it }
            .launchIn(viewModelScope)
    }

    sealed interface UiState {
        data object Error : UiState
        data object Loading : UiState

        data class Loaded(
            val foldersState: SectionState<VideoHubItem.FolderUi>,
            val videosState: SectionState<VideoHubItem.VideoUi>,
            val pageState: PageState
        ) : UiState {
            /**
             * Also true during the first load, because `Loaded` is built from empty loading
             * sections; the UI has to check `isInitialLoading` first.
             */
            val isEmptyState = videosState.data.isEmpty() && foldersState.data.isEmpty()
            val showPrivateVideoBanner = pageState.showPrivateVideoBanner
            val isStickVideoHeaderVisible = videosState.data.isNotEmpty()
            /**
             * Both conditions are required, so a page request in flight or a failed page blocks
             * further load-more calls.
             */
            val canLoadMoreVideos = (pageState.canLoadMoreVideos
                    && videosState.paginationState == PagingState.Idle)

            /**
             * True only for the last folder's index and only when videos follow it. Example: with
             * 3 folders, index 2 returns true if the video list is not empty.
             */
            fun isLastFolderItem(index: Int): Boolean {
                val hasVideos = videosState.data.isNotEmpty()
                val isFolderLastItem = foldersState.data.count() == index.plus(1)
                return isFolderLastItem && hasVideos
            }
        }
    }

    /**
     * `isInitialLoading` and `isInitialError` apply only while `data` is empty, so a reload over
     * existing items shows neither.
     */
    data class SectionState<T : Any>(
        val data: ImmutableList<T>,
        val isLoading: Boolean = false,
        val error: Throwable? = null,
        val paginationState: PagingState = PagingState.Idle,
    ) {
        val isInitialLoading = isLoading && data.isEmpty()
        val isInitialError = data.isEmpty() && error != null

        enum class PagingState { Idle, Loading, Error }
    }

    /**
     * `totalVideoCount` and `canLoadMoreVideos` come from the last successful video page; a failed
     * fetch leaves them unchanged.
     */
    data class PageState(
        val totalVideoCount: Int = 0,
        val isRefreshing: Boolean = false,
        val isFetchingVideoUrl: Boolean = false,
        val showPrivateVideoBanner: Boolean = false,
        val canLoadMoreVideos: Boolean = false,
    )

    /**
     * `direction` is nullable in every event, so collectors must handle a missing destination.
     */
    sealed interface UiEvent : PctyUiEvent {
        data class ReturnVideoToCaller(
            val result: VideoHubNavigationResult,
            val direction: Direction?
        ) : UiEvent

        data class CloseFlowToDestination(
            val direction: Direction?
        ) : UiEvent

        data class NavigateToFolder(
            val navArgs: VideoHubArgs,
            val direction: Direction?,
        ) : UiEvent
    }
}
