/*
 * Builds the screen where a user picks a tone or length option for their recognition message and
 * then reviews an AI-rewritten version of it. The public composable gets RefineAIAssistViewModel
 * from Koin, passing the nav args as its only parameter. It collects the view model's state and
 * one-shot events and hands plain values and callbacks to a private stateless overload, which the
 * previews also use. The stateless screen switches on aiAssistUiState: RefineTone shows the option
 * list, while AIWork shows either a loading spinner or the original and generated messages with
 * Regenerate and Replace buttons. A NavigateUpWithGeneratedMessage event from the view model pops
 * this screen and returns the generated string as its result. The close button leaves without a
 * result.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.giverecognition.refineai

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import com.brivivio.zalratra.base.injector.GlobalViewModel
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.corepresentation.R as CorePresentationR
import com.brivivio.zalratra.corepresentation.components.BannerType
import com.brivivio.zalratra.corepresentation.components.PctyCircularProgressIndicator
import com.brivivio.zalratra.corepresentation.components.PctyScaffold
import com.brivivio.zalratra.corepresentation.components.PctyTopBanner
import com.brivivio.zalratra.corepresentation.components.PctyTopBar
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.corepresentation.navigation.navargs.recognition.RefineAIAssistNavArgs
import com.brivivio.zalratra.corepresentation.utils.testTag
import com.brivivio.zalratra.designsystem.R as DesignSystemR
import com.brivivio.zalratra.designsystem.legacy.color.legacyBackgroundWhite
import com.brivivio.zalratra.designsystem.legacy.color.legacyBorderMedium
import com.brivivio.zalratra.designsystem.legacy.color.legacyGraphite100
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextDark
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextDisabled
import com.brivivio.zalratra.designsystem.legacy.color.legacyYellow100
import com.brivivio.zalratra.designsystem.legacy.components.buttons.LegacyPctyOutlinedButton
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.legacy.theme.legacyBody1Regular
import com.brivivio.zalratra.designsystem.legacy.theme.legacySubtitle2ListItem
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonIcon
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonType
import com.brivivio.zalratra.designsystem.zest.components.buttons.common.PctyButton
import com.brivivio.zalratra.designsystem.zest.components.icons.PctyIconSize
import com.brivivio.zalratra.designsystem.zest.theme.borders
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.recognitionandrewards.R
import com.brivivio.zalratra.recognitionandrewards.domain.model.RefineAIAssistOption
import com.brivivio.zalratra.recognitionandrewards.presentation.RecognitionAndRewardsTestIds
import com.ramcosta.composedestinations.result.ResultBackNavigator
import org.koin.compose.viewmodel.koinViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Stateful entry point: it wires the view model, lifecycle-aware state and event collection, and
 * navigation to the stateless screen below. Callers pass both a plain ScreenNavigator, used to
 * close the screen, and a ResultBackNavigator, used only when the view model sends back a
 * generated message.
 */
@Composable
fun RefineAIAssistScreen(
    navigator: ScreenNavigator,
    navArgs: RefineAIAssistNavArgs,
    resultNavigator: ResultBackNavigator<String>
) {
    // Koin scope the view model is resolved from
    val scope: Scope = if (RefineAIAssistViewModel::class is GlobalViewModel) {
        Injector.getGlobalScope()
    } else {
        Injector.getUserSessionScope()
    }
    // The view model is stored in this owner, so it outlives recompositions and follows the
    // owner's lifetime. If no owner is present, checkNotNull throws IllegalStateException with the
    // given message instead of creating an unscoped instance.
    val viewModelStoreOwner = checkNotNull(LocalViewModelStoreOwner.current) {
        "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
    }
    // Koin calls this lambda only when it first creates the view model, wrapping navArgs as the
    // single injected parameter. Keying remember on navArgs keeps the same lambda across
    // recompositions. An instance already in the store is reused as is.
    val parameters = remember(navArgs) { { ParametersHolder(mutableListOf<Any?>(navArgs)) } }
    val viewModel: RefineAIAssistViewModel = koinViewModel(
        viewModelStoreOwner = viewModelStoreOwner,
        scope = scope,
        parameters = parameters
    )
    // collectAsStateWithLifecycle gathers state only while the lifecycle is at least STARTED, and
    // each new value recomposes the screen.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    val uiEvent = viewModel.uiEvent
    val lifecycle = LocalLifecycleOwner.current.lifecycle
    // The effect is keyed on the event flow instance, so it restarts only if the view model
    // exposes a different flow.
    LaunchedEffect(uiEvent) {
        // repeatOnLifecycle cancels the collector when the lifecycle drops below STARTED and
        // starts it again on return, so navigateBack is never called while the screen is stopped.
        lifecycle.repeatOnLifecycle(state = Lifecycle.State.STARTED) {
            uiEvent.collect { event ->
                // The generated message is sent back to the previous screen as this screen's
                // result.
                when (event) {
                    is RefineAIAssistViewModel.UiEvent.NavigateUpWithGeneratedMessage ->
                        resultNavigator.navigateBack(result = event.generatedMessage)
                }
            }
        }
    }

    // Each remembered lambda or method reference keeps one instance per navigator or view model.
    // This stops the stateless screen from getting new callback objects on every state change.
    val onCloseClick = remember(navigator) { { navigator.navigateUp() } }
    val onBackToOptionClick = remember(viewModel) { viewModel::onBackToOptionButtonClick }
    val onOptionItemClick = remember(viewModel) { viewModel::onOptionItemClick }
    val onRegenerateClick = remember(viewModel) { viewModel::onRegenerateButtonClick }
    val onReplaceClick = remember(viewModel) { viewModel::onReplaceButtonClick }
    val onDismissErrorClick = remember(viewModel) { viewModel::onDismissErrorBannerClick }
    // Passes only resolved state and callbacks, so everything below can be previewed without Koin
    // or navigation.
    RefineAIAssistScreen(
        uiState = uiState,
        onCloseClick = onCloseClick,
        onBackToOptionClick = onBackToOptionClick,
        onOptionItemClick = onOptionItemClick,
        onRegenerateClick = onRegenerateClick,
        onReplaceClick = onReplaceClick,
        onDismissErrorClick = onDismissErrorClick
    )
}

/**
 * Stateless screen: it draws the top bar, the error banner and one of two bodies, chosen only from
 * uiState.
 */
@Composable
private fun RefineAIAssistScreen(
    uiState: RefineAIAssistViewModel.UiState,
    onCloseClick: () -> Unit,
    onBackToOptionClick: () -> Unit,
    onOptionItemClick: (RefineAIAssistOption) -> Unit,
    onRegenerateClick: () -> Unit,
    onReplaceClick: (String) -> Unit,
    onDismissErrorClick: () -> Unit
) {
    // The top bar is drawn without its own divider and with a start-aligned title. Its close
    // action always calls onCloseClick, which leaves without returning a result.
    PctyScaffold(
        topBar = {
            PctyTopBar(
                modifier = Modifier,
                showDivider = false,
                backgroundColor = legacyBackgroundWhite,
                title = {
                    Text(text = stringResource(id = R.string.rnr_refine_ai_assist_title))
                },
                titleAlignment = Alignment.CenterStart,
                navigationIcon = when (uiState.aiAssistUiState) {
                    is RefineAIAssistViewModel.UiState.AiAssistUiState.AIWork -> {
                        {
                            // The back arrow appears only in the AIWork states, whether loading or
                            // loaded, and calls onBackToOptionClick to return to the option list.
                            // In RefineTone the navigation icon is null, so the bar shows no back
                            // arrow.
                            PctyTopBarActionIcon(
                                painter = painterResource(id = DesignSystemR.drawable.ic_back),
                                contentDescription = stringResource(id = CorePresentationR.string.image_description_back),
                                onClick = onBackToOptionClick
                            )
                        }
                    }

                    is RefineAIAssistViewModel.UiState.AiAssistUiState.RefineTone -> null
                },
                actions = {
                    PctyTopBarActionIcon(
                        painter = painterResource(id = DesignSystemR.drawable.ic_close),
                        contentDescription = null,
                        onClick = onCloseClick
                    )
                }
            )
        },
        backgroundColor = legacyBackgroundWhite
    ) {
        // The test tag on this column marks the whole body below the top bar for UI tests.
        Column(
            modifier = Modifier.testTag(RecognitionAndRewardsTestIds.RefineAiAssist.content),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Because showDivider is false on the top bar, this divider is the line that separates
            // the bar from the content.
            Divider(modifier = Modifier.fillMaxWidth())
            // The banner stays composed during its exit animation after errorMessage turns null,
            // so orEmpty gives it an empty message instead of failing on a missing message.
            AnimatedVisibility(visible = uiState.errorMessage != null) {
                // Two horizontal and one top padding of space_xl keep the banner inside the same
                // inset as the content below it.
                PctyTopBanner(
                    modifier = Modifier
                        .padding(horizontal = spacing.space_xl)
                        .padding(top = spacing.space_xl),
                    message = uiState.errorMessage?.asString().orEmpty(),
                    type = BannerType.Error,
                    onClose = onDismissErrorClick
                )
            }

            // This when has no else branch and covers RefineTone and AIWork. Adding another
            // AiAssistUiState subtype means a branch has to be added here.
            when (uiState.aiAssistUiState) {
                is RefineAIAssistViewModel.UiState.AiAssistUiState.RefineTone -> {
                    // The option list gets the raw options from the state. Its order on screen is
                    // the list order.
                    ShowRefineOptions(
                        list = uiState.options,
                        onItemClick = onOptionItemClick
                    )
                }

                is RefineAIAssistViewModel.UiState.AiAssistUiState.AIWork -> {
                    // Inside this branch the state is smart-cast to AIWork, so it can be passed
                    // straight on for ShowAIWork to pick loading or loaded.
                    ShowAIWork(
                        originalMessage = uiState.originalMessage,
                        work = uiState.aiAssistUiState,
                        onRegenerateClick = onRegenerateClick,
                        onReplaceClick = onReplaceClick
                    )
                }
            }
        }
    }
}

/**
 * Picks between the spinner and the loaded content for an AIWork state. originalMessage is used
 * only in the loaded case.
 */
@Composable
private fun ShowAIWork(
    originalMessage: String,
    work: RefineAIAssistViewModel.UiState.AiAssistUiState.AIWork,
    onRegenerateClick: () -> Unit,
    onReplaceClick: (String) -> Unit
) {
    when (work) {
        is RefineAIAssistViewModel.UiState.AiAssistUiState.AIWork.Loaded -> {
            AIWorkLoadedContent(
                originalMessage = originalMessage,
                generatedMessage = work.generatedMessage,
                onRegenerateClick = onRegenerateClick,
                onReplaceClick = onReplaceClick
            )
        }

        // Loading is matched by equality without is, so it is a single object, while Loaded
        // carries the generated text.
        RefineAIAssistViewModel.UiState.AiAssistUiState.AIWork.Loading -> {
            // spacedBy with CenterVertically spaces the spinner and its text space_2xl apart and
            // centers the pair vertically in the full available size.
            Column(
                modifier = Modifier.fillMaxSize(),
                verticalArrangement = Arrangement.spacedBy(space = spacing.space_2xl, alignment = Alignment.CenterVertically),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                PctyCircularProgressIndicator()
                Text(
                    text = stringResource(id = R.string.rnr_refine_ai_assist_loading_message),
                    color = legacyTextDark,
                    style = legacyBody1Regular
                )
            }
        }
    }
}

/**
 * Lays out a scrolling message area above a divider and a bottom button row that stays fixed.
 */
@Composable
private fun AIWorkLoadedContent(
    originalMessage: String,
    generatedMessage: String,
    onRegenerateClick: () -> Unit,
    onReplaceClick: (String) -> Unit
) {
    Column(
        modifier = Modifier.fillMaxSize()
    ) {
        // weight(1f) gives this scroll area all the height left after the divider and the button
        // row, so long messages scroll and the buttons stay visible. clipToBounds stops scrolled
        // text from drawing over the padding and the divider.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(top = spacing.space_xl)
                .padding(horizontal = spacing.space_xl)
                .clipToBounds()
                .weight(1f)
                .verticalScroll(rememberScrollState())
        ) {
            // The original message uses the disabled text color on a graphite background, set
            // apart from the highlighted generated message below.
            MessageItem(
                R.string.rnr_refine_ai_assist_original_message,
                originalMessage,
                legacyTextDisabled,
                legacyGraphite100,
                modifier = Modifier.testTag(RecognitionAndRewardsTestIds.RefineAiAssist.originalMessage)
            )
            // heightIn with only a minimum keeps at least space_3xl between the two message
            // blocks.
            Spacer(modifier = Modifier.heightIn(min = spacing.space_3xl))
            // Only the generated message passes an icon, so only its header shows the wand before
            // the label.
            MessageItem(
                R.string.rnr_refine_ai_assist_generated_message,
                generatedMessage,
                legacyTextDark,
                legacyYellow100,
                modifier = Modifier.testTag(RecognitionAndRewardsTestIds.RefineAiAssist.generatedMessage),
                icon = DesignSystemR.drawable.ic_wand
            )
        }
        Divider(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = spacing.space_lg)
        )
        Row(
            modifier = Modifier
                .align(Alignment.End)
                .padding(horizontal = spacing.space_xl)
                .padding(bottom = spacing.space_lg),
            horizontalArrangement = Arrangement.spacedBy(space = spacing.space_md),
            verticalAlignment = Alignment.Top
        ) {
            // Both buttons take weight(1f), so they split the row width evenly whatever their
            // label lengths.
            PctyButton(
                text = stringResource(id = R.string.rnr_refine_ai_assist_button_regenerate),
                type = PctyButtonType.Common.Default,
                onClick = onRegenerateClick,
                icon = PctyButtonIcon.Legacy(painterResource(id = DesignSystemR.drawable.ic_refresh_2)),
                modifier = Modifier.weight(1f)
            )
            // The lambda captures generatedMessage from this composition, so Replace always sends
            // the exact text on screen. A new Loaded value recomposes and replaces the lambda.
            PctyButton(
                text = stringResource(id = R.string.rnr_refine_ai_assist_button_replace),
                type = PctyButtonType.Common.Primary,
                onClick = { onReplaceClick(generatedMessage) },
                icon = PctyButtonIcon.Legacy(painterResource(id = DesignSystemR.drawable.ic_checkmark_not_filled)),
                modifier = Modifier
                    .weight(1f)
                    .testTag(RecognitionAndRewardsTestIds.RefineAiAssist.replaceButton)
            )
        }
    }
}

/**
 * Draws a labelled message block: a header row with an optional icon and a string-resource label,
 * then the message in a bordered, rounded box. titleColor colors the message body text, and the
 * header label is always legacyTextDark.
 */
@Composable
private fun MessageItem(
    @StringRes stringRes: Int,
    message: String,
    titleColor: Color,
    backgroundColor: Color,
    modifier: Modifier = Modifier,
    @DrawableRes icon: Int? = null
) {
    Column(
        modifier = modifier
    ) {
        // defaultMinSize keeps the header at least space_3xl tall, so headers with and without an
        // icon line up the same.
        Row(
            modifier = Modifier
                .defaultMinSize(minHeight = spacing.space_3xl),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            // When icon is null, both the icon and its space_xs spacer are skipped, so the label
            // starts at the left edge.
            if (icon != null) {
                Icon(
                    modifier = Modifier
                        .size(PctyIconSize.Sm.value),
                    painter = painterResource(
                        id = icon
                    ),
                    contentDescription = null,
                    tint = legacyTextDark
                )
                Spacer(modifier = Modifier.width(spacing.space_xs))
            }
            Text(
                text = stringResource(id = stringRes),
                style = legacySubtitle2ListItem.copy(color = legacyTextDark)
            )
        }
        // padding comes last in the chain, so the space_md inset lies inside the border and
        // background, between the box edge and the text.
        Text(
            text = message,
            style = legacyBody1Regular.copy(color = titleColor),
            modifier = Modifier
                .fillMaxWidth()
                .background(
                    color = backgroundColor
                )
                .border(
                    width = borders.weight.default,
                    color = legacyTextDisabled,
                    shape = RoundedCornerShape(spacing.space_md)
                )
                .clip(RoundedCornerShape(spacing.space_md))
                .padding(spacing.space_md)
        )
    }
}

/**
 * Lists the refinement options in a lazy column with space_xl content padding and space_lg gaps
 * between items.
 */
@Composable
private fun ShowRefineOptions(list: List<RefineAIAssistOption>, onItemClick: (RefineAIAssistOption) -> Unit) {
    LazyColumn(
        contentPadding = PaddingValues(spacing.space_xl),
        verticalArrangement = Arrangement.spacedBy(space = spacing.space_lg)
    ) {
        // This zero-height item still gets a spacedBy gap after it. The first option therefore
        // starts space_lg below the top content padding, which is space_xl plus space_lg in total.
        item {
            Spacer(modifier = Modifier.height(0.dp))
        }
        optionItems(
            options = list,
            onItemClick = onItemClick
        )
    }
}

/**
 * Adds one outlined button per option to the lazy list. A click passes that option back unchanged.
 */
private fun LazyListScope.optionItems(options: List<RefineAIAssistOption>, onItemClick: (RefineAIAssistOption) -> Unit) {
    // The when has no else branch, so the compiler checks that it covers every
    // RefineAIAssistOption. A new option will not compile until it gets an icon and string here
    // and a test id in testId.
    items(options) { option ->
        val (icon, title) = when (option) {
            RefineAIAssistOption.MoreEnthusiastic -> DesignSystemR.drawable.ic_conversation to R.string.rnr_refine_ai_assist_options_more_enthusiastic
            RefineAIAssistOption.MoreFriendly -> DesignSystemR.drawable.ic_smile_2 to R.string.rnr_refine_ai_assist_options_more_friendly
            RefineAIAssistOption.MoreProfessional -> DesignSystemR.drawable.ic_bag to R.string.rnr_refine_ai_assist_options_more_professional
            RefineAIAssistOption.RefineLonger -> DesignSystemR.drawable.ic_hamburger_four_lines to R.string.rnr_refine_ai_assist_options_more_longer
            RefineAIAssistOption.RefineShorter -> DesignSystemR.drawable.ic_reduct to R.string.rnr_refine_ai_assist_options_more_shorter
        }
        val textColor = legacyTextDark
        // Each button fills the width, is at least 54dp tall and is tagged with the option's own
        // test id.
        LegacyPctyOutlinedButton(
            Color.Unspecified,
            onClick = { onItemClick(option) },
            modifier = Modifier
                .fillMaxWidth()
                .heightIn(min = 54.dp)
                .testTag(option.testId()),
            borderColor = legacyBorderMedium
        ) {
            // spacedBy with CenterHorizontally centers the icon and label as a group in the
            // button, space_xs apart.
            Row(
                horizontalArrangement = Arrangement.spacedBy(spacing.space_xs, Alignment.CenterHorizontally),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The icon and label share textColor, so they always match in tint.
                Icon(
                    modifier = Modifier
                        .size(PctyIconSize.Sm.value),
                    painter = painterResource(
                        id = icon
                    ),
                    contentDescription = null,
                    tint = textColor
                )
                Text(
                    text = stringResource(id = title),
                    color = textColor
                )
            }
        }
    }
}

/**
 * Previews the option step with an empty option list, so only the zero-height spacer item is drawn
 * under the top bar.
 */
@Preview(showBackground = true)
@Composable
private fun RefineAIAssistScreenRefinePreview() {
    LegacyBrivivioTheme {
        // All callbacks are no-ops, so the preview shows the layout without the view model or
        // navigation.
        RefineAIAssistScreen(
            uiState = RefineAIAssistViewModel.UiState(
                aiAssistUiState = RefineAIAssistViewModel.UiState.AiAssistUiState.RefineTone,
                options = emptyList(),
                originalMessage = "",
                errorMessage = null
            ),
            onOptionItemClick = {},
            onReplaceClick = {},
            onRegenerateClick = {},
            onCloseClick = {},
            onBackToOptionClick = {},
            onDismissErrorClick = {}
        )
    }
}

/**
 * Previews the loading state: back arrow in the top bar, spinner and loading text in the body. The
 * original message is set but not shown while loading.
 */
@Preview(showBackground = true)
@Composable
private fun RefineAIAssistScreenLoadingPreview() {
    LegacyBrivivioTheme {
        RefineAIAssistScreen(
            uiState = RefineAIAssistViewModel.UiState(
                aiAssistUiState = RefineAIAssistViewModel.UiState.AiAssistUiState.AIWork.Loading,
                options = emptyList(),
                originalMessage = "Person X did a great job in helping the new employees in team Y.",
                errorMessage = null
            ),
            onOptionItemClick = {},
            onReplaceClick = {},
            onRegenerateClick = {},
            onCloseClick = {},
            onBackToOptionClick = {},
            onDismissErrorClick = {}
        )
    }
}

/**
 * Previews the loaded state with sample original and generated texts, showing both message blocks
 * and the button row.
 */
@Preview(showBackground = true)
@Composable
private fun RefineAIAssistScreenLoadedPreview() {
    LegacyBrivivioTheme {
        RefineAIAssistScreen(
            uiState = RefineAIAssistViewModel.UiState(
                aiAssistUiState = RefineAIAssistViewModel.UiState.AiAssistUiState.AIWork.Loaded("Shook it off and rocked the stage like a pro! ⭐"),
                options = emptyList(),
                originalMessage = "Person X did a great job in helping the new employees in team Y.",
                errorMessage = null
            ),
            onOptionItemClick = {},
            onReplaceClick = {},
            onRegenerateClick = {},
            onCloseClick = {},
            onBackToOptionClick = {},
            onDismissErrorClick = {}
        )
    }
}

/**
 * Maps each option to the test tag set on its button in optionItems. Every option gets its own
 * tag, so UI tests can tap a specific option.
 */
private fun RefineAIAssistOption.testId() = when (this) {
    RefineAIAssistOption.MoreEnthusiastic -> RecognitionAndRewardsTestIds.RefineAiAssist.moreEnthusiasticButton
    RefineAIAssistOption.MoreFriendly -> RecognitionAndRewardsTestIds.RefineAiAssist.moreFriendlyButton
    RefineAIAssistOption.MoreProfessional -> RecognitionAndRewardsTestIds.RefineAiAssist.moreProfessionalButton
    RefineAIAssistOption.RefineLonger -> RecognitionAndRewardsTestIds.RefineAiAssist.refineLongerButton
    RefineAIAssistOption.RefineShorter -> RecognitionAndRewardsTestIds.RefineAiAssist.refineShorterButton
}
