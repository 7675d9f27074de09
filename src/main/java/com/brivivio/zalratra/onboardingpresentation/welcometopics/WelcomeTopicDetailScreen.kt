/*
 * Shows the detail page of one welcome topic, looked up by id: a scaffold with a top bar and, once
 * the view model reports a loaded state, a scrolling list with a title, HTML message, optional
 * picture, video area and external links. State flows down from the view model's uiState flow, and
 * every user action goes back up as a method reference on that same view model. One-off events
 * from its uiEvent stream are handed to observeEvents along with the navigator and context.
 * Picture progress makes a round trip: Coil's request listener reports it to the view model, which
 * returns it as pictureLoadingState.
 */
package com.brivivio.zalratra.onboardingpresentation.welcometopics

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Card
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.LineBreak
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.repeatOnLifecycle
import coil3.compose.AsyncImage
import coil3.request.ImageRequest
import coil3.request.crossfade
import com.brivivio.zalratra.base.injector.scopedKoinViewModel
import com.brivivio.zalratra.corepresentation.blockNestedScrolling
import com.brivivio.zalratra.corepresentation.clickableWithRippleEffect
import com.brivivio.zalratra.corepresentation.components.PctyCircularProgressIndicator
import com.brivivio.zalratra.corepresentation.components.PctyExternalLink
import com.brivivio.zalratra.corepresentation.components.PctyHtmlContentWebView
import com.brivivio.zalratra.corepresentation.components.PctyNativeVideoPlayer
import com.brivivio.zalratra.corepresentation.components.PctyScaffold
import com.brivivio.zalratra.corepresentation.components.PctyTopBar
import com.brivivio.zalratra.corepresentation.components.embeddedvideoplayer.PctyEmbeddedVideoPlayer
import com.brivivio.zalratra.corepresentation.routeToExternalUri
import com.brivivio.zalratra.corepresentation.utils.testTag
import com.brivivio.zalratra.designsystem.legacy.color.legacyBackgroundWhite
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextDark
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.legacy.theme.legacyTopBarLabelText
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonType
import com.brivivio.zalratra.designsystem.zest.components.buttons.common.PctyButton
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.onboardingpresentation.R
import com.brivivio.zalratra.onboardingpresentation.domain.model.VideoType
import com.brivivio.zalratra.onboardingpresentation.navigation.OnboardingScreenNavigator

@Composable
fun WelcomeTopicDetailScreen(
    navigator: OnboardingScreenNavigator,
    id: String,
) {
    val context = LocalContext.current
    // The topic id is passed as the view-model parameter, so the view model is created for this
    // specific topic.
    val model = scopedKoinViewModel<WelcomeTopicDetailViewModel>(parameters = id)
    // Starting from Loading makes the scaffold show its loading state before the first emission,
    // and collection pauses while the lifecycle is below STARTED.
    val uiState = model.uiState.collectAsStateWithLifecycle(initialValue = UiState.Loading).value

    // Only Loading sets isLoading; Empty leaves the body blank without a loading indicator.
    PctyScaffold(
        backgroundColor = legacyBackgroundWhite,
        isLoading = uiState is UiState.Loading,
        topBar = {
            PctyTopBar(
                title = { PctyTopBarTextLabel(stringResource(R.string.onboarding_welcome_topics_title)) },
                titleAlignment = Alignment.CenterStart,
                navigationIcon = { PctyTopBarBackButton(onClick = model::navigateUp) },
                actions = { PctyTopBarCloseButton(onClick = model::navigateToHome) },
            )
        }
    ) {
        // Loading and Empty both draw nothing in the body, so only Loaded produces content.
        when (uiState) {
            is UiState.Loading, is UiState.Empty -> Unit
            is UiState.Loaded -> WelcomeTopicDetailScreenContent(
                uiState = uiState,
                onPictureClick = model::onPictureClick,
                onPictureLoadingRetryClick = model::onRetryFetchPictureUrl,
                onPictureLoadingStateChange = model::onPictureLoadingChange,
                onVideoRetryClick = model::onVideoRetryClick,
                onVideoTap = model::onVideoTap,
                onRotateToLandscape = model::onRotateToLandscape,
                onFullscreenButtonClick = model::onVideoFullScreenButtonClick,
                onExternalLinkClick = model::onExternalLinkClick
            )
        }
    }

    val uiEvent = model.uiEvent
    val lifecycle = LocalLifecycleOwner.current.lifecycle

    // The effect restarts only if uiEvent returns a different object. repeatOnLifecycle cancels
    // observeEvents when the screen drops below STARTED and calls it again on each return to
    // STARTED, so events are handled only while the screen is visible.
    LaunchedEffect(uiEvent) {
        lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
            observeEvents(uiEvent, navigator, context)
        }
    }
}

@Composable
fun WelcomeTopicDetailScreenContent(
    uiState: UiState.Loaded,
    onPictureClick: (String) -> Unit,
    onPictureLoadingRetryClick: (pictureFileKey: String) -> Unit,
    onPictureLoadingStateChange: (PictureLoadingState) -> Unit,
    onVideoRetryClick: (VideoUiState.Error) -> Unit,
    onVideoTap: (VideoType) -> Unit,
    onRotateToLandscape: () -> Unit,
    onFullscreenButtonClick: () -> Unit,
    onExternalLinkClick: (String) -> Unit,
) {
    // The test tag lets UI tests find and scroll this list.
    LazyColumn(modifier = Modifier.testTag(WelcomeTopicsTestIds.detailScrollableContainer)) {
        item {
            Text(
                text = uiState.welcomeTopicDetail.title,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = spacing.space_xl)
                    .padding(
                        top = spacing.space_2xl,
                        bottom = spacing.space_xl
                    ),
                color = legacyTextDark,
                style = legacyTopBarLabelText,
            )
        }

        item {
            PctyHtmlContentWebView(
                htmlContent = uiState.welcomeTopicDetail.message,
                modifier = Modifier
                    .blockNestedScrolling()
                    .padding(spacing.space_lg),
            )
        }

        // The picture row exists only when the topic has a file key. Retry refetches by that key,
        // while display uses pictureUrl, which can still be null. With a null URL, the row shows
        // only the placeholder for the current state.
        uiState.welcomeTopicDetail.pictureFileKey?.let { pictureFileKey ->
            item {
                PictureItem(
                    pictureUrl = uiState.welcomeTopicDetail.pictureUrl,
                    state = uiState.pictureLoadingState,
                    onPictureClick = onPictureClick,
                    onRetryClick = { onPictureLoadingRetryClick(pictureFileKey) },
                    onPictureLoadingStateChange = onPictureLoadingStateChange,
                )
            }
        }

        // The video row is always added; for VideoUiState.Empty, VideoItem draws nothing, so the
        // row has no height.
        item {
            VideoItem(
                state = uiState.videoUiState,
                onVideoRetryClick = onVideoRetryClick,
                onVideoTap = onVideoTap,
                onRotateToLandscape = onRotateToLandscape,
                onFullscreenButtonClick = onFullscreenButtonClick,
            )
        }

        if (uiState.welcomeTopicDetail.externalLinks.isNotEmpty()) {
            // Each link becomes its own row, and a click passes only that link's URL up to the
            // view model.
            items(uiState.welcomeTopicDetail.externalLinks) { link ->
                PctyExternalLink(
                    onClick = { onExternalLinkClick(link.url) },
                    modifier = Modifier.padding(spacing.space_xl),
                    title = link.displayName.asString(),
                )
            }
        }
    }
}

/**
 * Stacks a state placeholder and the image in one box whose background colour comes from the
 * state. The fixed-height placeholder holds space until the image has a size.
 */
@Composable
private fun PictureItem(
    pictureUrl: String?,
    state: PictureLoadingState,
    onPictureClick: (String) -> Unit,
    onRetryClick: () -> Unit,
    onPictureLoadingStateChange: (PictureLoadingState) -> Unit,
) {
    val context = LocalContext.current
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = spacing.space_xl)
            .clip(MaterialTheme.shapes.large)
            .background(color = state.backgroundColor),
        contentAlignment = Alignment.TopStart,
    ) {
        when (state) {
            // Initial is drawn like Loading, so a spinner appears even before the image listener's
            // onStart fires.
            PictureLoadingState.Loading, PictureLoadingState.Initial -> PictureItemLoading()
            PictureLoadingState.Error -> PictureItemError(onRetryClick = onRetryClick)
            // In the Loaded state, the image alone sets the box height.
            PictureLoadingState.Loaded -> Unit
        }

        // In the Error state, the image leaves composition and its remembered request is
        // discarded. When a retry moves the state away from Error, the branch comes back and
        // builds a fresh request, which starts a new load.
        if (pictureUrl != null && state != PictureLoadingState.Error) {
            // Keyed on the URL so that the recompositions caused by the listener's own state
            // updates don't rebuild the request and restart the load. The listener lambdas
            // captured on the first build are the ones used afterwards.
            val imageRequest = remember(pictureUrl) {
                // The listener maps Coil callbacks to states: start gives Loading, success gives
                // Loaded, and both error and cancel give Error. A cancelled load therefore also
                // shows the retry button.
                ImageRequest.Builder(context)
                    .data(pictureUrl)
                    .crossfade(true)
                    .listener(
                        onStart = { onPictureLoadingStateChange(PictureLoadingState.Loading) },
                        onCancel = { onPictureLoadingStateChange(PictureLoadingState.Error) },
                        onError = { _, _ -> onPictureLoadingStateChange(PictureLoadingState.Error) },
                        onSuccess = { _, _ ->
                            onPictureLoadingStateChange(PictureLoadingState.Loaded)
                        },
                    )
                    .build()
            }

            // The image is drawn over the placeholder in the same box. A click passes the URL, not
            // the file key, to onPictureClick.
            AsyncImage(
                model = imageRequest,
                contentDescription = null,
                modifier = Modifier
                    .testTag(WelcomeTopicsTestIds.imageItem)
                    .fillMaxWidth()
                    .clickableWithRippleEffect { onPictureClick(pictureUrl) },
                contentScale = ContentScale.FillWidth,
            )
        }
    }
}

@Composable
private fun PictureItemLoading() {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(picturePlaceholderHeight),
        contentAlignment = Alignment.Center,
    ) {
        PctyCircularProgressIndicator()
    }
}

@Composable
private fun PictureItemError(
    onRetryClick: () -> Unit,
) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(picturePlaceholderHeight),
        contentAlignment = Alignment.Center,
    ) {
        Column(
            modifier = Modifier.wrapContentSize(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                text = stringResource(R.string.onboarding_welcome_topics_picture_loading_error_message),
                modifier = Modifier
                    .padding(horizontal = spacing.space_4xl)
                    .fillMaxWidth(),
                style = MaterialTheme.typography.body1.copy(
                    lineBreak = LineBreak.Heading,
                ),
                textAlign = TextAlign.Center,
            )
            // The button is centred on its own, even though the column aligns children to the
            // start.
            PctyButton(
                text = stringResource(com.brivivio.zalratra.corepresentation.R.string.components_button_retry),
                type = PctyButtonType.Common.Primary,
                onClick = onRetryClick,
                modifier = Modifier
                    .align(Alignment.CenterHorizontally)
                    .padding(top = spacing.space_xl)
                    .padding(horizontal = spacing.space_xl),
            )
        }
    }
}

/**
 * Shared by both placeholders so the loading and error states take up the same space.
 */
private val picturePlaceholderHeight = 186.dp

@Composable
private fun VideoItem(
    state: VideoUiState,
    onVideoRetryClick: (VideoUiState.Error) -> Unit,
    onVideoTap: (VideoType) -> Unit,
    onRotateToLandscape: () -> Unit,
    onFullscreenButtonClick: () -> Unit,
) {
    // Padding comes before fillMaxWidth, so the 16:9 ratio applies to the width inside the
    // padding. For example, a 320dp content width gives a height of 180dp.
    val ratioModifier = Modifier
        .padding(spacing.space_xl)
        .fillMaxWidth()
        .aspectRatio(ratio = 16f / 9f)
    val context = LocalContext.current
    when (state) {
        is VideoUiState.Empty -> Unit
        is VideoUiState.Loading -> {
            Box(
                modifier = ratioModifier,
                contentAlignment = Alignment.TopStart,
            ) {
                // The indicator fills the 16:9 box and draws the rounded background itself, so the
                // box only fixes the size.
                PctyCircularProgressIndicator(modifier = Modifier
                    .fillMaxSize()
                    .background(
                        MaterialTheme.colors.background,
                        MaterialTheme.shapes.large,
                    ))
            }
        }

        is VideoUiState.Error -> {
            // The background is added after the ratio modifier, so it is drawn inside the padding
            // with the large rounded shape.
            Column(
                modifier = ratioModifier
                    .background(MaterialTheme.colors.background, MaterialTheme.shapes.large),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.Start,
            ) {
                Text(
                    text = stringResource(R.string.onboarding_welcome_topics_video_loading_error_message),
                    modifier = Modifier
                        .padding(horizontal = spacing.space_4xl)
                        .fillMaxWidth(),
                    style = MaterialTheme.typography.body1.copy(lineBreak = LineBreak.Heading),
                    textAlign = TextAlign.Center,
                )
                // Only native playback failures can be retried
                if (state is VideoUiState.Error.NativeFail) {
                    // The exact NativeFail state is passed back, so the view model receives
                    // whatever that state carries.
                    PctyButton(
                        text = stringResource(com.brivivio.zalratra.corepresentation.R.string.components_button_retry),
                        type = PctyButtonType.Common.Primary,
                        onClick = { onVideoRetryClick(state) },
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(top = spacing.space_xl)
                            .padding(horizontal = spacing.space_xl)
                    )
                }
            }
        }

        is VideoUiState.Loaded.Native -> {
            // Taps on the native player are reported as VideoType.VidGrid. Fullscreen and rotation
            // requests go straight to the view model.
            PctyNativeVideoPlayer(
                uri = state.videoUrl,
                onFullscreenButtonClick = onFullscreenButtonClick,
                onRotateToLandscape = onRotateToLandscape,
                onVideoTap = { onVideoTap(VideoType.VidGrid) },
                modifier = ratioModifier,
                tag = state.title,
            )
        }

        is VideoUiState.Loaded.Embedded -> {
            // The card clips the embedded HTML player to the large rounded shape inside the same
            // 16:9 area.
            Card(
                modifier = ratioModifier,
                shape = MaterialTheme.shapes.large,
            ) {
                PctyEmbeddedVideoPlayer(
                    embeddedVideoHtml = state.html,
                    onVideoTap = { onVideoTap(VideoType.Embedded) },
                    onFullScreenButtonClick = { isFullscreen ->
                        if (isFullscreen) {
                            onFullscreenButtonClick()
                        }
                    },
                )
            }
        }

        is VideoUiState.Loaded.Link -> {
            // This variant has no in-app player: the tap is reported first, then the URL is opened
            // outside the app through the context.
            PctyExternalLink(
                onClick = {
                    onVideoTap(VideoType.Link)
                    context.routeToExternalUri(state.videoUrl)
                },
                modifier = Modifier.padding(spacing.space_xl),
                title = state.title,
            )
        }
    }
}

@Preview
@Composable
private fun VideoItemPreview() {
    // The preview uses the Empty state, which VideoItem renders as nothing, so it shows only the
    // theme's surface.
    LegacyBrivivioTheme {
        VideoItem(
            state = VideoUiState.Empty,
            onVideoRetryClick = {},
            onVideoTap = {},
            onRotateToLandscape = {},
            onFullscreenButtonClick = {},
        )
    }
}
