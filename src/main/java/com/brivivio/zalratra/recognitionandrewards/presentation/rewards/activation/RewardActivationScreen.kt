/*
 * Builds the reward activation screen in Compose. The public RewardActivationScreen gets
 * RewardActivationViewModel from Koin, keyed by externalRefId. It collects the view model's
 * UiState while the lifecycle is started and passes it to a stateless internal overload. The
 * overload takes only state and callbacks, and the previews call it directly. Loading state shows
 * a shimmer skeleton, Error shows an error page with retry, and Loaded shows an optional header
 * image, a title and up to two step cards. Card and close clicks go back to view model methods
 * through the callbacks.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.rewards.activation

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import com.brivivio.zalratra.base.injector.GlobalViewModel
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.corepresentation.components.LocalSnackbarHostStateProvider
import com.brivivio.zalratra.corepresentation.components.PctyErrorPage
import com.brivivio.zalratra.corepresentation.components.PctyHtmlText
import com.brivivio.zalratra.corepresentation.components.PctyScaffold
import com.brivivio.zalratra.corepresentation.components.PctyShimmerBox
import com.brivivio.zalratra.corepresentation.components.PctyTopBar
import com.brivivio.zalratra.designsystem.R as DesignSystemR
import com.brivivio.zalratra.designsystem.legacy.color.legacyBlack
import com.brivivio.zalratra.designsystem.legacy.color.legacyGraphite100
import com.brivivio.zalratra.designsystem.legacy.color.legacyGraphite200
import com.brivivio.zalratra.designsystem.legacy.color.legacyGraphite300
import com.brivivio.zalratra.designsystem.legacy.color.legacyGraphite400
import com.brivivio.zalratra.designsystem.legacy.color.legacyLightGray
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextDark
import com.brivivio.zalratra.designsystem.legacy.color.legacyWhite
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.legacy.theme.legacyBody1Bold
import com.brivivio.zalratra.designsystem.legacy.theme.legacyBody2Regular
import com.brivivio.zalratra.designsystem.legacy.theme.legacyCaptionListItem
import com.brivivio.zalratra.designsystem.legacy.theme.legacyHeadlineRegular
import com.brivivio.zalratra.designsystem.utils.rememberAsyncImagePainterOrNull
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonSize
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonType
import com.brivivio.zalratra.designsystem.zest.components.buttons.common.PctyButton
import com.brivivio.zalratra.designsystem.zest.theme.borders
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.recognitionandrewards.R
import com.brivivio.zalratra.recognitionandrewards.presentation.giftcard.GiftCardDefaults
import com.ramcosta.composedestinations.result.ResultBackNavigator
import org.koin.compose.viewmodel.koinViewModel
import org.koin.core.parameter.parametersOf

@Composable
fun RewardActivationScreen(
    resultBackNavigator: ResultBackNavigator<Boolean?>,
    externalRefId: String,
    showDescription: Boolean,
) {
    val context = LocalContext.current
    val clipboardManager = LocalClipboardManager.current

    // Global view models are resolved from the global scope, all others from the user session scope
    val scope =
        if (RewardActivationViewModel::class is GlobalViewModel) {
            Injector.getGlobalScope()
        } else {
            Injector.getUserSessionScope()
        }
    // The elvis throws IllegalStateException when no ViewModelStoreOwner is in the composition, so
    // this screen must be hosted under one, such as a navigation back stack entry or an Activity.
    val viewModelStoreOwner =
        LocalViewModelStoreOwner.current ?: error("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
    // Keying remember on externalRefId keeps the same parameters lambda across recompositions and
    // builds a new one only when the id changes. Koin calls it to pass externalRefId into the view
    // model's constructor.
    val parameters = remember(externalRefId) { { parametersOf(externalRefId) } }
    val viewModel =
        koinViewModel<RewardActivationViewModel>(
            viewModelStoreOwner = viewModelStoreOwner,
            scope = scope,
            parameters = parameters,
        )
    // collectAsStateWithLifecycle only collects while the lifecycle is at least STARTED. Reading
    // through the delegate makes this composable recompose whenever the view model emits a new
    // UiState.
    val state by viewModel.uiState.collectAsStateWithLifecycle()

    LocalSnackbarHostStateProvider {
        val uiEvent = viewModel.uiEvent
        val lifecycle = LocalLifecycleOwner.current.lifecycle
        // The effect restarts only if the uiEvent flow instance changes. repeatOnLifecycle cancels
        // the collection when the lifecycle drops below STARTED and starts it again on return, so
        // no event is handled while the screen is in the background.
        LaunchedEffect(uiEvent) {
            lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                uiEvent.collect { event ->
                    when (event) {
                        else -> Unit
                    }
                }
            }
        }

        // Step 1 maps to the view model's copy handler and step 2 to its URL handler. Keep this
        // mapping in line with the order of the cards in RewardActivationContent.
        RewardActivationScreen(
            state = state,
            showDescription = showDescription,
            onCloseClick = viewModel::onCloseClick,
            onRetryClick = viewModel::onRetryClick,
            onStep1Click = viewModel::onCopyClick,
            onStep2Click = viewModel::onUrlClick,
        )
    }
}

/**
 * Stateless overload that holds no view model. Everything it shows comes from state, and every
 * user action goes out through the callbacks, which makes it usable from previews and tests.
 */
@Composable
internal fun RewardActivationScreen(
    state: RewardActivationViewModel.UiState,
    showDescription: Boolean,
    onCloseClick: () -> Unit,
    onRetryClick: () -> Unit,
    onStep1Click: () -> Unit,
    onStep2Click: () -> Unit,
) {
    // The top bar and its close action sit outside the state switch, so the user can close the
    // screen while it is loading or showing an error, not only after content loads.
    PctyScaffold(
        topBar = {
            PctyTopBar(
                title = { PctyTopBarTextLabel(text = stringResource(R.string.rnr_reward_activation_title)) },
                titleAlignment = Alignment.CenterStart,
                actions = { PctyTopBarCloseActionIcon(onCloseClick) },
            )
        },
        backgroundColor = legacyWhite,
    ) {
        // Only Error exposes retry, and only Loaded gets the step click handlers; the skeleton
        // takes no callbacks.
        when (state) {
            is RewardActivationViewModel.UiState.Loading -> RewardActivationSkeleton()
            is RewardActivationViewModel.UiState.Error -> PctyErrorPage(onRetryButtonClick = onRetryClick)
            is RewardActivationViewModel.UiState.Loaded -> {
                RewardActivationContent(state, showDescription, onStep1Click, onStep2Click)
            }
        }
    }
}

@Composable
private fun RewardActivationContent(
    loaded: RewardActivationViewModel.UiState.Loaded,
    showDescription: Boolean,
    onStep1Click: () -> Unit,
    onStep2Click: () -> Unit,
) {
    // The scroll modifier is on the outer column, so the header image scrolls away with the steps
    // instead of staying pinned.
    Column(
        modifier =
            Modifier
                .verticalScroll(rememberScrollState()),
    ) {
        // A null imageUrl skips the header image completely, including its bottom padding. The
        // inner column below has only horizontal and bottom padding, so the title then sits
        // directly under the top bar.
        loaded.imageUrl?.let {
            HeaderImage(
                url = it,
                backgroundColor = loaded.imageBackgroundColor,
                modifier = Modifier.padding(bottom = spacing.space_xl),
            )
        }

        Column(
            modifier =
                Modifier
                    .padding(horizontal = spacing.space_xl)
                    .padding(bottom = spacing.space_xl),
            verticalArrangement = Arrangement.spacedBy(spacing.space_xl),
        ) {
            // The reward name fills the title's format argument. takeIf turns the description into
            // null when showDescription is false, and HeaderTitle then leaves out the HTML block.
            HeaderTitle(
                title =
                    stringResource(
                        R.string.rnr_reward_activation_instructions_title,
                        loaded.rewardName,
                    ),
                description = stringResource(R.string.rnr_reward_activation_instructions_description).takeIf { showDescription },
            )

            // isNotBlank hides a step when its value is empty or whitespace only. For example,
            // securityCode "" with a non-blank redemptionUrl shows one card, and it still carries
            // the step 2 label. If both values are blank, only the title is shown.
            if (loaded.securityCode.isNotBlank()) {
                // The security code goes into the step 1 description as a format argument. The
                // view model's copy handler receives no argument from here.
                StepCard(
                    label = stringResource(R.string.rnr_reward_activation_step_1_label),
                    description = stringResource(R.string.rnr_reward_activation_step_1_description, loaded.securityCode),
                    note = stringResource(R.string.rnr_reward_activation_step_1_note),
                    action = stringResource(R.string.rnr_reward_activation_step_1_action),
                    onClick = onStep1Click,
                )
            }
            if (loaded.redemptionUrl.isNotBlank()) {
                StepCard(
                    label = stringResource(R.string.rnr_reward_activation_step_2_label),
                    description = stringResource(R.string.rnr_reward_activation_step_2_description),
                    note = stringResource(R.string.rnr_reward_activation_step_2_note),
                    action = stringResource(R.string.rnr_reward_activation_step_2_action),
                    onClick = onStep2Click,
                )
            }
        }
    }
}

/**
 * Draws a full-width band of at least 100dp tinted with backgroundColor at
 * GiftCardDefaults.imageAlpha. The picture is centered inside the large padding.
 */
@Composable
private fun HeaderImage(
    url: String,
    backgroundColor: Color,
    modifier: Modifier = Modifier,
) {
    // If the async painter helper returns null, the design system's error icon is drawn in its
    // place, so the header band keeps its space.
    Image(
        painter =
            rememberAsyncImagePainterOrNull(url)
                ?: painterResource(id = DesignSystemR.drawable.ic_error_white_filled),
        contentDescription = null,
        modifier =
            modifier
                .fillMaxWidth()
                .heightIn(min = 100.dp)
                .background(backgroundColor.copy(alpha = GiftCardDefaults.imageAlpha))
                .padding(vertical = spacing.space_4xl, horizontal = spacing.space_7xl),
        alignment = Alignment.Center,
        contentScale = ContentScale.Inside,
    )
}

/**
 * Stacks the headline and an optional HTML description. With a null description the column holds
 * just the title, so no extra spacing is added.
 */
@Composable
private fun HeaderTitle(
    title: String,
    description: String?,
) {
    Column(verticalArrangement = Arrangement.spacedBy(spacing.space_lg)) {
        Text(text = title, color = legacyTextDark, style = legacyHeadlineRegular)

        description?.let { PctyHtmlText(text = it, textStyle = legacyBody2Regular.copy(color = legacyTextDark)) }
    }
}

/**
 * One instruction block inside a bordered card: a bold label, an HTML description, an HTML note
 * and a small button. Description and note go through PctyHtmlText, so their string resources may
 * carry markup.
 */
@Composable
private fun StepCard(
    label: String,
    description: String,
    note: String,
    action: String,
    onClick: () -> Unit,
) {
    // The border is rebuilt on each composition from the theme's default border weight and the
    // Graphite 300 color.
    val border = BorderStroke(borders.weight.default, legacyGraphite300)

    Card(backgroundColor = legacyGraphite100, border = border) {
        Column(
            modifier = Modifier.padding(spacing.space_xl),
            verticalArrangement = Arrangement.spacedBy(spacing.space_xl),
        ) {
            Text(text = label, color = legacyBlack, style = legacyBody1Bold)

            PctyHtmlText(text = description, textStyle = legacyBody2Regular.copy(color = legacyTextDark))

            PctyHtmlText(text = note, textStyle = legacyCaptionListItem.copy(color = legacyTextDark))

            PctyButton(text = action, type = PctyButtonType.Common.Default, onClick = onClick, size = PctyButtonSize.Small)
        }
    }
}

/**
 * Placeholder laid out in the same order as the loaded content: a 16:9 image block, two title
 * lines, three description lines and one step-card shape. Unlike the loaded view, it always
 * reserves space for the image and the description, whatever showDescription or imageUrl turn out
 * to be.
 */
@Composable
internal fun RewardActivationSkeleton() {
    Column(
        modifier = Modifier.padding(all = spacing.space_xl),
        verticalArrangement = Arrangement.spacedBy(space = spacing.space_xl),
    ) {
        Box(contentAlignment = Alignment.Center) {
            PctyShimmerBox(
                4.dp,
                modifier = Modifier.fillMaxWidth().aspectRatio(16f / 9f),
                background = legacyGraphite200,
            )

            // scale(0.5f) only changes drawing, not layout. The inner box keeps the full 16:9 size
            // for measuring but is drawn at half size around its center, which gives a lighter
            // block inside the darker one.
            PctyShimmerBox(
                4.dp,
                modifier =
                    Modifier.fillMaxWidth()
                        .aspectRatio(16f / 9f)
                        .scale(0.5f),
                background = legacyGraphite100,
            )
        }

        // The differing widths (0.9 and 0.6 of the row) make the two title placeholder lines look
        // like wrapped text, not two equal bars.
        Column(verticalArrangement = Arrangement.spacedBy(space = spacing.space_md)) {
            PctyShimmerBox(
                4.dp,
                modifier = Modifier.fillMaxWidth(0.9f).height(16.dp),
                background = legacyGraphite300,
            )

            PctyShimmerBox(
                4.dp,
                modifier = Modifier.fillMaxWidth(0.6f).height(16.dp),
                background = legacyGraphite300,
            )
        }

        Column(verticalArrangement = Arrangement.spacedBy(space = spacing.space_md)) {
            PctyShimmerBox(
                borders.radius.sm,
                modifier = Modifier.fillMaxWidth().height(16.dp),
                background = legacyGraphite200,
            )

            PctyShimmerBox(
                borders.radius.sm,
                modifier = Modifier.fillMaxWidth().height(16.dp),
                background = legacyGraphite200,
            )

            PctyShimmerBox(
                borders.radius.sm,
                modifier = Modifier.fillMaxWidth(0.55f).height(16.dp),
                background = legacyGraphite200,
            )
        }

        // matchParentSize leaves the Box's size to the Column beside it. The shimmer background
        // then stretches to the card content's height, whatever padding and spacing are used.
        Box {
            PctyShimmerBox(
                borders.radius.sm,
                modifier = Modifier.fillMaxWidth().matchParentSize(),
                background = legacyGraphite200,
            )

            // Inside the card placeholder, the inner column uses the same padding and spacing as
            // StepCard, so the placeholder lines up with the real card.
            Column(
                modifier = Modifier.padding(all = spacing.space_xl),
                verticalArrangement = Arrangement.spacedBy(space = spacing.space_xl),
            ) {
                PctyShimmerBox(
                    borders.radius.sm,
                    modifier = Modifier.fillMaxWidth(0.2f).height(16.dp),
                    background = legacyGraphite400,
                )

                Column(verticalArrangement = Arrangement.spacedBy(space = spacing.space_md)) {
                    PctyShimmerBox(
                        borders.radius.sm,
                        modifier = Modifier.fillMaxWidth(0.5f).height(16.dp),
                        background = legacyGraphite300,
                    )

                    PctyShimmerBox(
                        borders.radius.sm,
                        modifier = Modifier.fillMaxWidth(0.5f).height(16.dp),
                        background = legacyGraphite300,
                    )
                }

                Column(verticalArrangement = Arrangement.spacedBy(space = spacing.space_md)) {
                    PctyShimmerBox(
                        borders.radius.sm,
                        modifier = Modifier.fillMaxWidth().height(16.dp),
                        background = legacyGraphite300,
                    )

                    PctyShimmerBox(
                        borders.radius.sm,
                        modifier = Modifier.fillMaxWidth(0.5f).height(16.dp),
                        background = legacyGraphite300,
                    )
                }

                // This taller 44dp bar stands in for the step card's button, while the other lines
                // are 16dp.
                PctyShimmerBox(
                    50,
                    modifier = Modifier.fillMaxWidth(0.5f).height(44.dp),
                    background = legacyGraphite300,
                )
            }
        }
    }
}

/**
 * Loaded state with no image and showDescription true. It shows the title directly under the top
 * bar, followed by the HTML description and both step cards.
 */
@Preview
@Composable
private fun RewardActivationScreenIntroPreview() {
    LegacyBrivivioTheme {
        RewardActivationScreen(
            state =
                RewardActivationViewModel.UiState.Loaded(
                    rewardName = "100\$ Zelle",
                    imageUrl = null,
                    securityCode = "SC0000000000000",
                    redemptionUrl = "https://rewards.example/rnr",
                    imageBackgroundColor = legacyLightGray,
                ),
            showDescription = true,
            onCloseClick = {},
            onRetryClick = {},
            onStep1Click = {},
            onStep2Click = {},
        )
    }
}

/**
 * Same loaded data with an imageUrl and no description. It shows the header band above the title.
 */
@Preview
@Composable
private fun RewardActivationScreenPreview() {
    LegacyBrivivioTheme {
        RewardActivationScreen(
            state =
                RewardActivationViewModel.UiState.Loaded(
                    rewardName = "100\$ Zelle",
                    imageUrl = "https://images.example/giftcards/card.png",
                    securityCode = "SC0000000000000",
                    redemptionUrl = "https://rewards.example/rnr",
                    imageBackgroundColor = legacyLightGray,
                ),
            showDescription = false,
            onCloseClick = {},
            onRetryClick = {},
            onStep1Click = {},
            onStep2Click = {},
        )
    }
}

/**
 * imageUrl is null here, so the header is skipped and imageBackgroundColor has no visible effect.
 * This preview shows the layout without an image when no description is shown.
 */
@Preview
@Composable
private fun RewardActivationScreenNoCardImagePreview() {
    LegacyBrivivioTheme {
        RewardActivationScreen(
            state =
                RewardActivationViewModel.UiState.Loaded(
                    rewardName = "100\$ Zelle",
                    imageUrl = null,
                    securityCode = "SC0000000000000",
                    redemptionUrl = "https://rewards.example/rnr",
                    imageBackgroundColor = legacyWhite,
                ),
            showDescription = false,
            onCloseClick = {},
            onRetryClick = {},
            onStep1Click = {},
            onStep2Click = {},
        )
    }
}

/**
 * Renders only the loading placeholder, without the scaffold or top bar that wrap it at runtime.
 */
@Preview
@Composable
private fun RewardActivationSkeletonPreview() {
    LegacyBrivivioTheme {
        RewardActivationSkeleton()
    }
}
