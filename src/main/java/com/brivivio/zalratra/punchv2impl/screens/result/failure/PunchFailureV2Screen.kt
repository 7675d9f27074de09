/*
 * Shows the screen that follows a rejected punch. The entry composable gets a Koin view model with
 * the nav args as its only parameter, collects its UI state, and passes its one-off events and the
 * navigator to observePunchFailureEvents. The state picks one of three bodies. Loading draws the
 * loaded layout with placeholder data under a shimmer. Loaded shows a title, a message, a fixed
 * instruction and, for policy violations, a punch metadata card. Error shows an error page with a
 * retry action, and the close and OK buttons call back into the view model.
 */
package com.brivivio.zalratra.punchv2impl.screens.result.failure

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import com.brivivio.zalratra.base.injector.GlobalViewModel
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.corepresentation.components.PctyBottomBar
import com.brivivio.zalratra.corepresentation.components.PctyErrorPage
import com.brivivio.zalratra.corepresentation.components.PctyScaffold
import com.brivivio.zalratra.corepresentation.components.PctyTopBar
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.corepresentation.utils.testTag
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.utils.PctyShimmerShape
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonIcon
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonType
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonWidth
import com.brivivio.zalratra.designsystem.zest.components.buttons.common.PctyButton
import com.brivivio.zalratra.designsystem.zest.components.icons.PctyIcon
import com.brivivio.zalratra.designsystem.zest.components.icons.PctyIconSize
import com.brivivio.zalratra.designsystem.zest.components.icons.ZestIcon
import com.brivivio.zalratra.designsystem.zest.modifier.ShimmerProvider
import com.brivivio.zalratra.designsystem.zest.modifier.shimmerable
import com.brivivio.zalratra.designsystem.zest.theme.borders
import com.brivivio.zalratra.designsystem.zest.theme.colors
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.designsystem.zest.theme.typography
import com.brivivio.zalratra.punchv2.PunchV2TestIds
import com.brivivio.zalratra.punchv2.presentation.screens.PunchFailureV2NavArgs
import com.brivivio.zalratra.punchv2impl.screens.result.failure.PunchFailureV2ViewModel.UiState
import com.brivivio.zalratra.punchv2impl.screens.result.failure.PunchFailureV2ViewModel.UiState.Loaded
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.koin.viewmodel.defaultExtras
import org.koin.viewmodel.resolveViewModel
import com.brivivio.zalratra.corepresentation.R as CorePresentationR
import com.brivivio.zalratra.designsystem.R as DesignSystemR
import com.brivivio.zalratra.punchv2.R as PunchV2R

@Composable
fun PunchFailureV2Screen(navArgs: PunchFailureV2NavArgs, navigator: ScreenNavigator) {
    // Resolves the view model in the global or the user-session Koin scope.
    val koinScope: Scope = if (PunchFailureV2ViewModel::class is GlobalViewModel) {
        Injector.getGlobalScope()
    } else {
        Injector.getUserSessionScope()
    }
    // If the composition has no ViewModelStoreOwner, this throws IllegalStateException with the
    // message below instead of failing later inside Koin.
    val viewModelStoreOwner = checkNotNull(LocalViewModelStoreOwner.current) {
        "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
    }
    // The remembered value is a factory lambda, not a holder, so Koin builds the ParametersHolder
    // only if it has to create the view model. Keying on navArgs gives a new factory when the args
    // change.
    val parameters = remember(navArgs) { { ParametersHolder(mutableListOf<Any?>(navArgs)) } }
    // If the owner's ViewModelStore already holds a view model of this class, that instance comes
    // back; otherwise one is created from koinScope with the parameters above.
    val viewModel: PunchFailureV2ViewModel = resolveViewModel(
        PunchFailureV2ViewModel::class,
        viewModelStoreOwner.viewModelStore,
        extras = defaultExtras(viewModelStoreOwner),
        scope = koinScope,
        parameters = parameters,
    )
    // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED and keeps
    // the last value while stopped.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    val uiEvent = viewModel.uiEvent
    val lifecycle = LocalLifecycleOwner.current.lifecycle
    // Keying on uiEvent restarts collection only if the view model hands out a different event
    // source. repeatOnLifecycle starts the block on each STARTED and cancels it when the lifecycle
    // drops below STARTED, so events are not handled while the screen is in the background.
    LaunchedEffect(uiEvent) {
        lifecycle.repeatOnLifecycle(state = Lifecycle.State.STARTED) {
            observePunchFailureEvents(uiEvent, navigator)
        }
    }

    // Registered but disabled, so system back is not intercepted.
    BackHandler(false) {
        viewModel.onCloseButtonClick()
    }

    // The close icon is always in the top bar, while the bottom bar and the body both depend on
    // uiState.
    PctyScaffold(
        modifier = Modifier
            .fillMaxSize()
            .testTag(PunchV2TestIds.failureScreen),
        topBar = {
            PctyTopBar(
                labelAlignment = Alignment.CenterStart,
                endAction = {
                    PctyTopBarActionIcon(
                        painter = painterResource(DesignSystemR.drawable.ic_close),
                        contentDescription = null,
                        onClick = remember(viewModel) { viewModel::onCloseButtonClick },
                    )
                },
            )
        },
        bottomBar = {
            if (uiState is Loaded) {
                // The OK button appears only in a Loaded state, so during Loading and Error the
                // user can leave only through the close icon or the error page's retry.
                PctyBottomBar {
                    PctyButton(
                        text = stringResource(CorePresentationR.string.ok),
                        onClick = remember(viewModel) { onOkButtonClickAction(viewModel) },
                        modifier = Modifier.padding(spacing.space_xl),
                        type = PctyButtonType.Common.Primary,
                        width = PctyButtonWidth.Fill,
                    )
                }
            }
        },
        content = {
            ScreenContent(uiState, onRetry = remember(viewModel) { onRetryButtonClickAction(viewModel) })
        },
    )
}

/**
 * Wraps the state-specific body in a scrollable, padded container with the primary background, so
 * long messages can scroll.
 */
@Composable
private fun ScreenContent(
    uiState: UiState,
    onRetry: () -> Unit,
) {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .background(colors.background.primary)
            .padding(
                horizontal = spacing.space_xl,
                vertical = spacing.space_2xl,
            ),
        contentAlignment = Alignment.TopStart,
    ) {
        // Error shows the shared error page, whose retry button calls the onRetry lambda that the
        // caller builds from the view model.
        when (uiState) {
            is UiState.Loading -> LoadingContent()
            is Loaded -> PunchFailureScreenContent(uiState)
            is UiState.Error -> PctyErrorPage(
                onRetryButtonClick = onRetry,
            )
        }
    }
}

/**
 * Every Loaded state gets the title, its message and the fixed instruction text in that order. The
 * metadata card is added only for the PolicyViolation subtype, so other Loaded variants show text
 * alone.
 */
@Composable
private fun PunchFailureScreenContent(uiState: Loaded) {
    Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        PunchRejectionTitle(uiState.title.asString())
        PunchRejectionText(uiState.message.asString())
        PunchRejectionText(stringResource(PunchV2R.string.punch_failure_v2_screen_action_to_take_punch))

        if (uiState is Loaded.PolicyViolation) {
            PunchMetadata(
                punchTypeAndTime = uiState.punchInfo.asString(),
                punchDate = uiState.localizedDate,
                costCentersDisplayString = uiState.costCentersDisplayString,
            )
        }
    }
}

/**
 * shimmerable lets this text take part in the shimmer that LoadingContent turns on, and it draws
 * as normal text otherwise.
 */
@Composable
fun PunchRejectionTitle(text: String) {
    Text(
        text = text,
        modifier = Modifier.shimmerable(),
        style = typography.heading.small,
    )
}

/**
 * Each body paragraph carries its own large top padding, which spaces it from whatever comes
 * before it in the column.
 */
@Composable
fun PunchRejectionText(text: String) {
    Text(
        text = text,
        modifier = Modifier
            .padding(top = spacing.space_5xl)
            .shimmerable(),
        style = typography.body.base,
    )
}

/**
 * The outer Box holds the top padding and the shimmer with the Content shape, so the whole card
 * shimmers as one block while loading.
 */
@Composable
fun PunchMetadata(
    punchTypeAndTime: String,
    punchDate: String,
    costCentersDisplayString: String,
) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = spacing.space_3xl)
            .shimmerable(shape = PctyShimmerShape.Content),
        contentAlignment = Alignment.TopStart,
    ) {
        // clip comes before background so the critical tint follows the rounded corners. Both
        // paddings follow the background, so they inset the content inside the tinted area:
        // space_lg on every side, plus space_sm more at the top and bottom.
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
            modifier = Modifier
                .clip(RoundedCornerShape(borders.radius.md))
                .background(colors.background.critical.secondary)
                .fillMaxWidth()
                .padding(spacing.space_lg)
                .padding(vertical = spacing.space_sm),
        ) {
            // The warning icon sits at the start of the row, and the three text lines stack to its
            // right behind a space_md gap.
            PctyIcon(
                icon = PctyButtonIcon.Zest(ZestIcon.ExclamationDiamondFill),
                size = PctyIconSize.Xl,
                color = colors.content.critical.secondary,
            )
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
                modifier = Modifier.padding(start = spacing.space_md),
            ) {
                // Only the first line, punch type and time, uses the strong style, while date and
                // cost centers use the base style.
                MetadataLine(punchTypeAndTime, typography.body.baseStrong)
                MetadataLine(punchDate, typography.body.base)
                MetadataLine(costCentersDisplayString, typography.body.base)
            }
        }
    }
}

/**
 * Each line is limited to one line and cut with an ellipsis, so a long cost-center list cannot
 * make the card taller. The 1.dp vertical padding leaves 2.dp between neighbouring lines.
 */
@Composable
private fun MetadataLine(text: String, style: TextStyle) {
    Text(
        text = text,
        modifier = Modifier.padding(vertical = 1.dp),
        color = colors.text.primary,
        overflow = TextOverflow.Ellipsis,
        maxLines = 1,
        style = style,
    )
}

/**
 * Reuses the real loaded layout with the placeholder PolicyViolation, so the skeleton includes the
 * metadata card and matches the final layout's shape.
 */
@Composable
private fun LoadingContent() {
    ShimmerProvider(true) {
        PunchFailureScreenContent(Loaded.PolicyViolation.placeholder)
    }
}

/**
 * The preview shows only the loading skeleton inside the legacy theme, so it needs neither a view
 * model nor a navigator.
 */
@Preview
@Composable
fun PunchFailureLoadingPreview() {
    LegacyBrivivioTheme {
        LoadingContent()
    }
}
