/*
 * Builds the screen state for one welcome topic and turns user actions on that screen into
 * analytics calls and one-off UI events. The init block combines the topic flow with three private
 * state flows (video, picture URL and picture load) into one cold uiState flow. While mapping each
 * topic, that mapping writes the video state and may start a signed picture URL fetch, and these
 * writes feed back into the same combine. Click handlers record an analytics action and then send
 * a UiEvent through the channel. Video and picture retries go back into the same fetch helpers
 * with forceFetch set.
 */
package com.brivivio.zalratra.onboardingpresentation.welcometopics

import androidx.core.text.HtmlCompat
import com.brivivio.zalratra.analytics.domain.usecases.TrackAnalyticsActionUseCase
import com.brivivio.zalratra.base.extensions.isNotNullOrEmpty
import com.brivivio.zalratra.base.injector.UserSessionViewModel
import com.brivivio.zalratra.base.injector.ViewModelWithParameters
import com.brivivio.zalratra.base.logging.LogCategory
import com.brivivio.zalratra.base.logging.Logger
import com.brivivio.zalratra.coredata.repository.VideoProduct
import com.brivivio.zalratra.coredomain.usecases.FetchLegacyVideoUrlUseCase
import com.brivivio.zalratra.corepresentation.utils.UiEventChannel
import com.brivivio.zalratra.corepresentation.utils.launch
import com.brivivio.zalratra.onboardingpresentation.analytics.AnalyticsVideoType
import com.brivivio.zalratra.onboardingpresentation.analytics.AnalyticsWelcomeMessageElementType
import com.brivivio.zalratra.onboardingpresentation.analytics.analyticsWelcomeTopicDetailBackClick
import com.brivivio.zalratra.onboardingpresentation.analytics.analyticsWelcomeTopicDetailCloseClick
import com.brivivio.zalratra.onboardingpresentation.analytics.analyticsWelcomeTopicDetailExternalLinkClick
import com.brivivio.zalratra.onboardingpresentation.analytics.analyticsWelcomeTopicDetailPictureClick
import com.brivivio.zalratra.onboardingpresentation.analytics.analyticsWelcomeTopicDetailScreenPresentation
import com.brivivio.zalratra.onboardingpresentation.analytics.analyticsWelcomeTopicDetailVideoClick
import com.brivivio.zalratra.onboardingpresentation.analytics.analyticsWelcomeTopicDetailVideoFullScreenClick
import com.brivivio.zalratra.onboardingpresentation.analytics.analyticsWelcomeTopicDetailVideoViewedInLandscape
import com.brivivio.zalratra.onboardingpresentation.domain.model.VideoType
import com.brivivio.zalratra.onboardingpresentation.domain.model.WelcomeTopic
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.GetSignedFileUrlUseCase
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.GetWelcomeTopicDetailUseCase
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.onEach
import timber.log.Timber

/**
 * The id is read only once, in init, to choose the topic flow, and getWelcomeTopicDetailUseCase is
 * not kept as a field.
 */
@Suppress("TooManyFunctions")
class WelcomeTopicDetailViewModel(
    id: String,
    getWelcomeTopicDetailUseCase: GetWelcomeTopicDetailUseCase,
    private val fetchLegacyVideoUrlUseCase: FetchLegacyVideoUrlUseCase,
    private val getSignedFileUrlUseCase: GetSignedFileUrlUseCase,
    private val trackAnalyticsActionUseCase: TrackAnalyticsActionUseCase,
) : ViewModelWithParameters<String>(), UserSessionViewModel {
    /**
     * Written by the set*VideoState helpers and read by combine, so each write here makes uiState
     * emit again with the latest topic.
     */
    private val videoUiState: MutableStateFlow<VideoUiState> =
        MutableStateFlow(VideoUiState.Empty)
    /**
     * Tracks the signed URL request. pictureLoadingState tracks the image load that follows, which
     * the UI reports through onPictureLoadingChange.
     */
    private val pictureUrlLoadingState = MutableStateFlow<PictureLoadingState>(PictureLoadingState.Initial)
    private val pictureLoadingState = MutableStateFlow<PictureLoadingState>(PictureLoadingState.Initial)

    /**
     * One-off navigation and link events. They go through a channel so that each one is handled
     * once instead of being replayed the way state would be.
     */
    private val _uiEvent = UiEventChannel<UiEvent>()
    val uiEvent = _uiEvent.receiveAsFlow()

    val uiState: Flow<UiState>
    /**
     * Kept on the view model and not in the flow, so a new collection of uiState after a
     * configuration change does not report the screen presentation again.
     */
    private var hasTrackedScreenPresentation = false

    init {
        uiState = combine(
            getWelcomeTopicDetailUseCase(id).distinctUntilChanged(),
            videoUiState,
            pictureUrlLoadingState,
            pictureLoadingState,
        ) { welcomeTopicDetail, videoUiState, pictureUrlLoadingState, pictureLoadingState ->
            if (welcomeTopicDetail != null) {
                // Runs on every combine emission, including the ones caused by its own writes to
                // videoUiState. The native branch only fetches while the state is Empty, and
                // StateFlow drops a value equal to the current one, so the feedback settles
                // instead of looping.
                when (welcomeTopicDetail.videoType) {
                    VideoType.Link ->
                        setLinkVideoState(welcomeTopicDetail)
                    VideoType.LegacyEmbedded,
                    VideoType.Embedded ->
                        setEmbeddedVideoState(welcomeTopicDetail)
                    VideoType.VidGrid ->
                        setNativeVideoState(welcomeTopicDetail)
                    VideoType.Unknown,
                    VideoType.None ->
                        setEmptyVideoState()
                }

                // Fetches only while both picture states are Initial. Once fetchPictureUrl sets
                // Loading, later emissions skip this, and only a UI report of Initial through
                // onPictureLoadingChange re-enables it.
                welcomeTopicDetail.pictureFileKey?.let { pictureFileKey ->
                    if (pictureUrlLoadingState == PictureLoadingState.Initial &&
                        pictureLoadingState == PictureLoadingState.Initial
                    ) {
                        fetchPictureUrl(pictureFileKey, false)
                    }
                }

                // Only the emitted copy has its message normalized. The upstream topic is left
                // unchanged, so distinctUntilChanged still compares raw values.
                UiState.Loaded(
                    welcomeTopicDetail = welcomeTopicDetail.copy(
                        message = welcomeTopicDetail.message.normalizeHtml(),
                    ),
                    videoUiState = videoUiState,
                    pictureLoadingState = calculatePictureLoadingState(pictureUrlLoadingState, pictureLoadingState),
                )
            } else {
                // A null topic yields Empty, and the screen presentation is not tracked until a
                // Loaded state arrives.
                UiState.Empty
            }
        }.onEach { uiState ->
            if (uiState is UiState.Loaded && !hasTrackedScreenPresentation) {
                trackScreenPresentation(uiState.welcomeTopicDetail)
                hasTrackedScreenPresentation = true
            }
        }
    }

    fun onVideoRetryClick(videoUiState: VideoUiState.Error) {
        // Only a native failure carries a videoId to fetch again, with forceFetch set so the Empty
        // guard is bypassed. A GenericFail from a link or embedded video has nothing to retry
        // here.
        when (videoUiState) {
            is VideoUiState.Error.NativeFail -> {
                setNativeVideoState(
                    videoId = videoUiState.videoId,
                    forceFetch = true,
                )
            }
            else -> { /* empty */ }
        }
    }

    fun onExternalLinkClick(url: String) {
        launch {
            trackAnalyticsActionUseCase(analyticsWelcomeTopicDetailExternalLinkClick())
            val normalizedUrl = if (url.startsWith("http")) url else "https://$url"
            _uiEvent.send(UiEvent.OpenExternalLink(normalizedUrl))
        }
    }

    fun onVideoFullScreenButtonClick() {
        trackAnalyticsActionUseCase(
            analyticsWelcomeTopicDetailVideoFullScreenClick()
        )
    }

    fun onRotateToLandscape() {
        trackAnalyticsActionUseCase(
            analyticsWelcomeTopicDetailVideoViewedInLandscape()
        )
    }

    fun onVideoTap(videoType: VideoType) {
        // Unknown and None map to null, so tapping without a playable video records no analytics.
        when (videoType) {
            VideoType.Unknown,
            VideoType.None -> null
            VideoType.Link -> AnalyticsVideoType.Link
            VideoType.Embedded,
            VideoType.LegacyEmbedded -> AnalyticsVideoType.Embedded
            VideoType.VidGrid -> AnalyticsVideoType.Custom
        }?.let { analyticsVideoType ->
            trackAnalyticsActionUseCase(
                analyticsWelcomeTopicDetailVideoClick(
                    videoType = analyticsVideoType
                )
            )
        }
    }

    fun onPictureClick(url: String) {
        launch {
            trackAnalyticsActionUseCase(analyticsWelcomeTopicDetailPictureClick())
            _uiEvent.send(UiEvent.OpenPictureDetail(url))
        }
    }

    fun navigateUp() {
        launch {
            trackAnalyticsActionUseCase(analyticsWelcomeTopicDetailBackClick())
            _uiEvent.send(UiEvent.NavigateUp)
        }
    }

    fun navigateToHome() {
        launch {
            trackAnalyticsActionUseCase(analyticsWelcomeTopicDetailCloseClick())
            _uiEvent.send(UiEvent.Close)
        }
    }

    fun onRetryFetchPictureUrl(pictureUrl: String) {
        fetchPictureUrl(pictureUrl, true)
    }

    fun onPictureLoadingChange(pictureLoadingState: PictureLoadingState) {
        // The same UI-reported value goes to both flows, so a Loaded report makes
        // calculatePictureLoadingState return Loaded and an Error report returns Error.
        this.pictureUrlLoadingState.value = pictureLoadingState
        this.pictureLoadingState.value = pictureLoadingState
    }

    private fun fetchPictureUrl(pictureUrl: String, forceFetch: Boolean): Job = launch {
        // Skips the request while one is in flight, so a retry tap during loading does nothing.
        if (pictureUrlLoadingState.value == PictureLoadingState.Loading) return@launch

        this@WelcomeTopicDetailViewModel.pictureUrlLoadingState.value = PictureLoadingState.Loading

        // With forceFetch false this is the automatic first load from init. With true it comes
        // from onRetryFetchPictureUrl.
        val result = getSignedFileUrlUseCase(pictureUrl, forceFetch)

        if (result.isSuccess) {
            // A successful URL moves the image stage to Loading, so the combined state stays
            // Loading until the UI reports the image load result.
            pictureLoadingState.value = PictureLoadingState.Loading

            this@WelcomeTopicDetailViewModel.pictureUrlLoadingState.value = PictureLoadingState.Loaded
        }

        // A failure sets both stages to Error, so the combined state shows Error whatever the UI
        // last reported.
        result.exceptionOrNull()?.also {
            pictureLoadingState.value = PictureLoadingState.Error
            this@WelcomeTopicDetailViewModel.pictureUrlLoadingState.value = PictureLoadingState.Error
        }
    }

    private fun calculatePictureLoadingState(
        pictureUrlLoading: PictureLoadingState,
        pictureLoading: PictureLoadingState,
    ) = when {
        // Loading wins over Error, and Loaded needs both stages. For example URL Loaded with image
        // Loading gives Loading, URL Error gives Error, and URL Loaded with image Initial falls
        // through to Initial.
        pictureUrlLoading == PictureLoadingState.Loading ||
            pictureLoading == PictureLoadingState.Loading -> PictureLoadingState.Loading
        pictureUrlLoading == PictureLoadingState.Error ||
            pictureLoading == PictureLoadingState.Error -> PictureLoadingState.Error
        pictureUrlLoading == PictureLoadingState.Loaded &&
            pictureLoading == PictureLoadingState.Loaded -> PictureLoadingState.Loaded
        else -> PictureLoadingState.Initial
    }

    private fun setNativeVideoState(
        welcomeTopicDetail: WelcomeTopic,
    ) {
        // A signed URL already present on the topic is shown directly with no network call.
        // Without one, the id-based overload fetches it.
        when (val signedUrl = welcomeTopicDetail.videoSignedUrl) {
            null -> setNativeVideoState(welcomeTopicDetail.videoId)
            else -> videoUiState.value = VideoUiState.Loaded.Native(
                videoUrl = signedUrl,
                title = welcomeTopicDetail.videoTitle.orEmpty(),
            )
        }
    }

    /**
     * A null videoId leaves the state as it is. The Empty check stops repeated combine emissions
     * from starting more fetches once Loading or a result has been written.
     */
    private fun setNativeVideoState(videoId: String?, forceFetch: Boolean = false) {
        if (videoId != null &&
            (this.videoUiState.value is VideoUiState.Empty || forceFetch)
        ) {
            launch {
                // Loading is set before the suspending call, which also makes the Empty guard
                // reject further non-forced calls while this fetch runs.
                videoUiState.value = VideoUiState.Loading
                videoUiState.value = fetchLegacyVideoUrlUseCase(
                        videoId = videoId,
                        videoProduct = VideoProduct.MobileClient,
                        logCategory = LogCategory.Onboarding,
                    ).fold(
                        onSuccess = { fetchedVideo ->
                            fetchedVideo.signedUrl?.let { signedUrl ->
                                VideoUiState.Loaded.Native(
                                    videoUrl = signedUrl,
                                    title = fetchedVideo.title.orEmpty(),
                                )
                            } ?: run {
                                // A successful response without a signed URL is treated like a
                                // failure. It keeps the videoId so onVideoRetryClick can fetch
                                // again.
                                Logger.warning(
                                    message = "Failed to fetch url for video: WelcomeTopicDetailViewModel#setNativeVideoState: video" +
                                        "SignedUrl is null",
                                    category = LogCategory.Onboarding,
                                )
                                VideoUiState.Error.NativeFail(videoId)
                            }
                        },
                        onFailure = { exception ->
                            Logger.warning(
                                message = "Failed to fetch url for video: WelcomeTopicDetailViewModel#setNativeVideoState: " +
                                    "video could not be fetched: $exception",
                                category = LogCategory.Onboarding,
                            )
                            VideoUiState.Error.NativeFail(videoId)
                        }
                        )
                    }
                }
        }

    private fun setLinkVideoState(welcomeTopicDetail: WelcomeTopic) {
        // A missing videoUrl yields GenericFail, which onVideoRetryClick ignores because there is
        // nothing to fetch again.
        videoUiState.value = welcomeTopicDetail.videoUrl?.let { videoUrl ->
            VideoUiState.Loaded.Link(
                videoUrl = videoUrl,
                title = welcomeTopicDetail.videoTitle.orEmpty(),
            )
        } ?: run {
            Logger.warning(
                message = "Failed to fetch url for video: WelcomeTopicDetailViewModel#setLinkVideoState: video url is null",
                category = LogCategory.Onboarding,
            )
            VideoUiState.Error.GenericFail
        }
    }

    private fun setEmbeddedVideoState(welcomeTopicDetail: WelcomeTopic) {
        // Logs every video field of the topic at info level before the embedded markup is parsed.
        Timber.i(
            "Video: ${welcomeTopicDetail.videoEmbedded} " +
                "-videoUrl ${welcomeTopicDetail.videoUrl} " +
                "-videoSignedUrl ${welcomeTopicDetail.videoSignedUrl} " +
                "- videoTitle: ${welcomeTopicDetail.videoTitle}"
        )

        // HtmlCompat.fromHtml parses the stored markup and toString keeps its plain text, so an
        // escaped value such as "&lt;iframe&gt;" comes out as "<iframe>".
        videoUiState.value = welcomeTopicDetail.videoEmbedded?.let { videoEmbedded ->
            val url = HtmlCompat.fromHtml(
                videoEmbedded,
                HtmlCompat.FROM_HTML_MODE_COMPACT
            )

            VideoUiState.Loaded.Embedded(url.toString())
        } ?: run {
            Logger.warning(
                message = "Failed to load video: WelcomeTopicDetailViewModel#setEmbeddedVideoState: videoEmbedded is null",
                category = LogCategory.Onboarding,
            )
            VideoUiState.Error.GenericFail
        }
    }

    private fun setEmptyVideoState() {
        // Used for Unknown and None, so a topic without a video resets any earlier video state.
        videoUiState.value = VideoUiState.Empty
    }

    private fun trackScreenPresentation(welcomeTopicDetail: WelcomeTopic) {
        // A set, so each element type appears at most once. For example a message "Hi" with a Link
        // video and a null pictureUrl reports Message and Video.
        val messageElements = mutableSetOf<AnalyticsWelcomeMessageElementType>()
        if (welcomeTopicDetail.message.isNotEmpty()) {
            messageElements.add(AnalyticsWelcomeMessageElementType.Message)
        }
        when (welcomeTopicDetail.videoType) {
            VideoType.Unknown,
            VideoType.None -> Unit
            VideoType.Link,
            VideoType.LegacyEmbedded,
            VideoType.Embedded,
            VideoType.VidGrid -> messageElements.add(AnalyticsWelcomeMessageElementType.Video)
        }
        // Uses pictureUrl, while the picture fetch in init is started from pictureFileKey.
        if (welcomeTopicDetail.pictureUrl.isNotNullOrEmpty()) {
            messageElements.add(AnalyticsWelcomeMessageElementType.Image)
        }

        trackAnalyticsActionUseCase(
            analyticsWelcomeTopicDetailScreenPresentation(
                messageElementTypes = messageElements,
            )
        )
    }

    /**
     * Only &lt; and &gt; are decoded. Other entities such as &amp; are left as they are.
     */
    private fun String.normalizeHtml() = replace("&lt;", "<").replace("&gt;", ">")
}
