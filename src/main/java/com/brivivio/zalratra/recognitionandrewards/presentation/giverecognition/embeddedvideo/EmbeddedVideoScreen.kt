/*
 * Builds the screen for attaching an embedded video link to a recognition, driven entirely by a
 * view model resolved from Koin. The screen collects the view model's UI state and renders either
 * a link-entry form or a preview of the resolved video. User actions go back to the view model as
 * method references. One-off events come back through a separate flow and end the screen by
 * returning a url and html result to the caller. The private composables only receive state and
 * callbacks, which is what lets the previews render them with fixed states and no-op lambdas.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.giverecognition.embeddedvideo

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import com.brivivio.zalratra.base.injector.GlobalViewModel
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.corepresentation.components.PctyAutofocus
import com.brivivio.zalratra.corepresentation.components.PctyBottomBar
import com.brivivio.zalratra.corepresentation.components.PctyInputText
import com.brivivio.zalratra.corepresentation.components.PctyLinearProgressIndicator
import com.brivivio.zalratra.corepresentation.components.PctyListHeader
import com.brivivio.zalratra.corepresentation.components.PctyScaffold
import com.brivivio.zalratra.corepresentation.components.PctyTextFieldHelperText
import com.brivivio.zalratra.corepresentation.components.PctyTopBar
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.designsystem.legacy.color.legacyBackgroundWhite
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonType
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonWidth
import com.brivivio.zalratra.designsystem.zest.components.buttons.common.PctyButton
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.recognitionandrewards.R
import com.brivivio.zalratra.recognitionandrewards.presentation.components.EmbeddedVideoAttachment
import com.ramcosta.composedestinations.result.ResultBackNavigator
import kotlinx.coroutines.launch
import org.koin.viewmodel.defaultExtras
import org.koin.viewmodel.resolveViewModel

@Composable
fun EmbeddedVideoScreen(
    navigator: ScreenNavigator,
    resultBackNavigator: ResultBackNavigator<EmbeddedVideoScreenNavigationResult>,
) {
    // Resolve the view model in the Koin scope that matches its lifetime
    val koinScope = if (EmbeddedVideoViewModel::class is GlobalViewModel) {
        // The check is made on the class reference, and whichever branch runs decides which Koin
        // scope supplies the view model's dependencies.
        Injector.getGlobalScope()
    } else {
        Injector.getUserSessionScope()
    }
    // Without an owner, checkNotNull throws IllegalStateException with this message instead of
    // failing later inside the view model lookup.
    val viewModelStoreOwner = checkNotNull(LocalViewModelStoreOwner.current) {
        "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
    }
    // Tying the view model to the owner's ViewModelStore, with no key, means recompositions on
    // this owner get the same instance back instead of building a new one.
    val viewModel = resolveViewModel(
        vmClass = EmbeddedVideoViewModel::class,
        viewModelStore = viewModelStoreOwner.viewModelStore,
        key = null,
        extras = defaultExtras(viewModelStoreOwner),
        qualifier = null,
        scope = koinScope,
        parameters = null,
    )

    // collectAsStateWithLifecycle only collects while the lifecycle is at least STARTED, and the
    // delegate reads the latest emitted state on each recomposition.
    val viewState by viewModel.uiState.collectAsStateWithLifecycle()
    // The event flow is read directly rather than as state, because each event should be handled
    // once and not replayed on recomposition.
    val uiEvent = viewModel.uiEvent
    val lifecycle = LocalLifecycleOwner.current.lifecycle

    // Keyed on the flow instance, so the effect restarts only if the view model hands out a
    // different event flow.
    LaunchedEffect(uiEvent) {
        // repeatOnLifecycle cancels the collection when the screen drops below STARTED and starts
        // a fresh one on return, so no event is handled while the screen is in the background.
        lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
            uiEvent.collect { event ->
                launch {
                    // The result passed back is built only from the event's url and html, so the
                    // caller receives exactly what the view model put into the event.
                    when (event) {
                        is EmbeddedVideoViewModel.UiEvent.NavigateBackWithResult -> resultBackNavigator.navigateBack(
                            result = EmbeddedVideoScreenNavigationResult(
                                url = event.url,
                                html = event.html,
                            )
                        )
                    }
                }
            }
        }
    }

    // Kotlin creates a new instance for each function reference, so these are remembered per
    // navigator or view model to give Content the same lambdas on every recomposition.
    Content(
        state = viewState,
        onNavigateUp = remember(navigator) { navigator::navigateUp },
        onUrlChange = remember(viewModel) { viewModel::onUrlChange },
        onUploadDifferentVideoClick = remember(viewModel) { viewModel::onUploadDifferentVideoButtonClick },
        onAddVideoClick = remember(viewModel) { viewModel::onAddVideoButtonClick },
        onDeleteAttachmentClick = remember(viewModel) { viewModel::onDeleteAttachmentIconButtonClick },
    )
}

/**
 * Content's scaffold always shows a top bar with a close action, and its body switches on the
 * state type.
 */
@Composable
private fun Content(
    state: EmbeddedVideoViewModel.UiState,
    onNavigateUp: () -> Unit,
    onUrlChange: (String) -> Unit,
    onUploadDifferentVideoClick: () -> Unit,
    onAddVideoClick: () -> Unit,
    onDeleteAttachmentClick: () -> Unit,
) {
    PctyScaffold(
        modifier = Modifier.fillMaxSize(),
        topBar = {
            PctyTopBar(
                showDivider = true,
                title = { Text(text = stringResource(R.string.rnr_embedded_video_embed_video)) },
                titleAlignment = Alignment.CenterStart,
                actions = { PctyTopBarCloseActionIcon(onNavigateUp) },
            )
        },
        bottomBar = {
            if (state is EmbeddedVideoViewModel.UiState.Video) {
                // The bottom bar is only drawn for the Video state; in the Link state the slot
                // stays empty and nothing can be added until a video is resolved.
                PctyBottomBar {
                    Column(
                        modifier = Modifier.padding(spacing.space_xl),
                        verticalArrangement = Arrangement.spacedBy(spacing.space_md),
                        horizontalAlignment = Alignment.Start,
                    ) {
                        // Primary action; forwards straight to the view model's add handler.
                        PctyButton(
                            text = stringResource(R.string.rnr_embedded_video_add_a_video),
                            type = PctyButtonType.Common.Primary,
                            onClick = onAddVideoClick,
                            width = PctyButtonWidth.Fill,
                        )
                        // Tertiary action beneath the primary one; forwards to the view model's
                        // handler for choosing another video.
                        PctyButton(
                            text = stringResource(R.string.rnr_embedded_video_upload_different_video),
                            type = PctyButtonType.Common.Tertiary,
                            onClick = onUploadDifferentVideoClick,
                            width = PctyButtonWidth.Fill,
                        )
                    }
                }
            }
        },
        backgroundColor = legacyBackgroundWhite,
    ) {
        // Each of the two state types gets its own body, and the callbacks each body needs are
        // passed down to it.
        when (state) {
            is EmbeddedVideoViewModel.UiState.Link -> LinkContent(
                link = state,
                onUrlChange = onUrlChange,
            )

            is EmbeddedVideoViewModel.UiState.Video -> VideoContent(
                video = state,
                onDeleteAttachmentClick = onDeleteAttachmentClick,
            )
        }
    }
}

@Composable
private fun LinkContent(
    link: EmbeddedVideoViewModel.UiState.Link,
    onUrlChange: (String) -> Unit,
) {
    // Remembered so that the autofocus helper and the input's modifier share one requester for as
    // long as this content stays composed.
    val focusRequester = remember { FocusRequester() }

    Box(
        contentAlignment = Alignment.TopStart,
    ) {
        Column(
            modifier = Modifier.padding(
                start = spacing.space_xl,
                top = spacing.space_xs,
                end = spacing.space_xl,
                bottom = spacing.space_xl,
            ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            PctyAutofocus(focusRequester)

            // An empty url is passed on as null: "" becomes null, while "sampleUrl" is passed
            // unchanged.
            PctyInputText(
                label = stringResource(R.string.rnr_embedded_video_embed_video),
                text = link.url.ifEmpty { null },
                onValueChange = onUrlChange,
                modifier = Modifier.focusRequester(focusRequester),
                placeholder = stringResource(R.string.rnr_embedded_video_paste_a_link),
                isError = (link.footer is EmbeddedVideoViewModel.UiState.Link.FooterUiState.IncorrectFormat ||
                        link.footer is EmbeddedVideoViewModel.UiState.Link.FooterUiState.UnavailableVideo),
            )

            Spacer(modifier = Modifier.size(spacing.space_xs))

            // Default shows its message as positive helper text. Both error footers pass an empty
            // positive text and put their message in errorText instead.
            when (link.footer) {
                is EmbeddedVideoViewModel.UiState.Link.FooterUiState.Default -> PctyTextFieldHelperText(
                    positiveText = link.footer.text,
                )

                is EmbeddedVideoViewModel.UiState.Link.FooterUiState.IncorrectFormat,
                is EmbeddedVideoViewModel.UiState.Link.FooterUiState.UnavailableVideo,
                -> PctyTextFieldHelperText(
                    positiveText = "",
                    errorText = link.footer.text,
                )
            }
        }

        // Drawn after the Column inside a top-start Box, so while loading the full-width bar
        // overlays the top of the form rather than pushing it down.
        if (link.isLoading) {
            PctyLinearProgressIndicator(
                modifier = Modifier.fillMaxWidth(),
            )
        }
    }
}

private val EmbeddedVideoViewModel.UiState.Link.FooterUiState.text: String
    @Composable
    get() = stringResource(
        when (this) {
            EmbeddedVideoViewModel.UiState.Link.FooterUiState.Default -> R.string.rnr_embedded_video_works_with_vidgrid_youtube_vimeo
            EmbeddedVideoViewModel.UiState.Link.FooterUiState.IncorrectFormat -> R.string.rnr_embedded_video_incorrect_url_format
            EmbeddedVideoViewModel.UiState.Link.FooterUiState.UnavailableVideo -> R.string.rnr_embedded_video_this_video_is_unavailable
        }
    )

@Composable
private fun VideoContent(
    video: EmbeddedVideoViewModel.UiState.Video,
    onDeleteAttachmentClick: () -> Unit,
) {
    // The modifier adds nothing, so the column takes only the size of its header and attachment.
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        PctyListHeader(startText = stringResource(R.string.rnr_embedded_video_attachment))

        // Renders the html carried by the Video state, and a click on the attachment goes to the
        // delete handler.
        EmbeddedVideoAttachment(
            html = video.html,
            modifier = Modifier.padding(spacing.space_xl),
            onClick = onDeleteAttachmentClick,
        )
    }
}

// region Previews
@Preview
@Composable
private fun LinkContentDefaultPreview() {
    // Default Link state: no url, Default footer, not loading, so neither error styling nor the
    // progress bar appears.
    LegacyBrivivioTheme {
        Content(
            state = EmbeddedVideoViewModel.UiState.Link(),
            onNavigateUp = {},
            onUrlChange = {},
            onUploadDifferentVideoClick = {},
            onAddVideoClick = {},
            onDeleteAttachmentClick = {},
        )
    }
}

@Preview
@Composable
private fun LinkContentUnavailableVideoPreview() {
    // UnavailableVideo with a non-empty url shows the typed text alongside error styling and the
    // unavailable message.
    LegacyBrivivioTheme {
        Content(
            state = EmbeddedVideoViewModel.UiState.Link(
                footer = EmbeddedVideoViewModel.UiState.Link.FooterUiState.UnavailableVideo,
                url = "sampleUrl",
            ),
            onNavigateUp = {},
            onUrlChange = {},
            onUploadDifferentVideoClick = {},
            onAddVideoClick = {},
            onDeleteAttachmentClick = {},
        )
    }
}

@Preview
@Composable
private fun LinkContentIncorrectFormatPreview() {
    // Same as the unavailable preview but with the IncorrectFormat footer, so only the error
    // message text differs.
    LegacyBrivivioTheme {
        Content(
            state = EmbeddedVideoViewModel.UiState.Link(
                footer = EmbeddedVideoViewModel.UiState.Link.FooterUiState.IncorrectFormat,
                url = "sampleUrl",
            ),
            onNavigateUp = {},
            onUrlChange = {},
            onUploadDifferentVideoClick = {},
            onAddVideoClick = {},
            onDeleteAttachmentClick = {},
        )
    }
}

@Preview
@Composable
private fun EmbeddedVideoScreenLinkPreview() {
    // Renders the same default Link state through Content, including the empty bottom bar slot.
    LegacyBrivivioTheme {
        Content(
            state = EmbeddedVideoViewModel.UiState.Link(),
            onNavigateUp = {},
            onUrlChange = {},
            onUploadDifferentVideoClick = {},
            onAddVideoClick = {},
            onDeleteAttachmentClick = {},
        )
    }
}

@Preview
@Composable
private fun EmbeddedVideoScreenLoadingVideoPreview() {
    // Loading with a url shows the progress bar over the top of a field that still holds the
    // entered text.
    LegacyBrivivioTheme {
        Content(
            state = EmbeddedVideoViewModel.UiState.Link(
                url = "sampleUrl",
                isLoading = true,
            ),
            onNavigateUp = {},
            onUrlChange = {},
            onUploadDifferentVideoClick = {},
            onAddVideoClick = {},
            onDeleteAttachmentClick = {},
        )
    }
}
// endregion
