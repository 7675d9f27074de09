/*
 * Builds the welcome walkthrough screen in Jetpack Compose. The routed entry composable reads
 * UiState from a Koin-scoped view model and passes it, with the view model's handlers, to a
 * stateless overload. That overload stacks three parts: a top bar whose Skip button opens a
 * two-item dropdown, a horizontal pager of images, and a bottom bar with Back, a page indicator
 * and a Next or Get started button. The pager's current page is the state they share. It picks the
 * walkthrough item shown in the bottom bar and classifies the position as first, middle or last,
 * which decides whether Back is shown and what the end button says and does. Back and Next report
 * to the view model first, then animate the pager by one page.
 */
package com.brivivio.zalratra.welcomepresentation.screen

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.animateContentSize
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material.DropdownMenu
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment.Companion.Center
import androidx.compose.ui.Alignment.Companion.CenterEnd
import androidx.compose.ui.Alignment.Companion.CenterHorizontally
import androidx.compose.ui.Alignment.Companion.CenterStart
import androidx.compose.ui.Alignment.Companion.CenterVertically
import androidx.compose.ui.Alignment.Companion.TopCenter
import androidx.compose.ui.Alignment.Companion.TopStart
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.google.accompanist.pager.HorizontalPager
import com.google.accompanist.pager.HorizontalPagerIndicator
import com.google.accompanist.pager.PagerState
import com.google.accompanist.pager.rememberPagerState
import com.brivivio.zalratra.base.injector.scopedKoinViewModel
import com.brivivio.zalratra.corepresentation.components.PctyMenuItem
import com.brivivio.zalratra.corepresentation.utils.testTag
import com.brivivio.zalratra.designsystem.legacy.color.legacyBackgroundWhite
import com.brivivio.zalratra.designsystem.legacy.color.legacyErrorRed
import com.brivivio.zalratra.designsystem.legacy.color.legacyGradientLight
import com.brivivio.zalratra.designsystem.legacy.color.legacyGraphite200
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextDark
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonType
import com.brivivio.zalratra.designsystem.zest.components.buttons.common.PctyButton
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.welcomepresentation.R
import com.brivivio.zalratra.welcomepresentation.model.WalkthroughItem
import com.ramcosta.composedestinations.annotation.RootNavGraph
import kotlinx.coroutines.launch
import com.brivivio.zalratra.corepresentation.R as CorePresentationR
import com.brivivio.zalratra.designsystem.R as DesignSystemR

/**
 * Marked as the start destination of the root navigation graph. The state is collected with
 * collectAsStateWithLifecycle, so collection pauses while the lifecycle is below STARTED, and
 * reading .value makes every new UiState recompose the stateless overload.
 */
@RootNavGraph(start = true)
@Composable
internal fun WelcomeScreen() {
    val model: WelcomeViewModel = scopedKoinViewModel()
    WelcomeScreen(
        state = model.uiState.collectAsStateWithLifecycle().value,
        onDoNotShowAgainButtonClick = model::onDoNotShowAgainButtonClick,
        onRemindMeLaterButtonClick = model::onRemindMeLaterButtonClick,
        onBackButtonClick = model::onBackButtonClick,
        onGetStartedButtonClick = model::onGetStartedButtonClick,
        onNextButtonClick = model::onNextButtonClick,
        onSkipButtonClick = model::onSkipButtonClick
    )
}

/**
 * Stateless, so the previews can drive it with fixed states. pagerState defaults to a remembered
 * pager, so the page survives recomposition.
 */
@Composable
@Suppress("LongMethod")
private fun WelcomeScreen(
    state: WelcomeViewModel.UiState,
    onDoNotShowAgainButtonClick: () -> Unit,
    onRemindMeLaterButtonClick: () -> Unit,
    onBackButtonClick: () -> Unit,
    onNextButtonClick: () -> Unit,
    onGetStartedButtonClick: () -> Unit,
    onSkipButtonClick: () -> Unit,
    pagerState: PagerState = rememberPagerState()
) {
    // Scroll animations are launched in this composition-bound scope, so they are cancelled if the
    // screen leaves composition.
    val coroutineScope = rememberCoroutineScope()
    // The gradient brush is remembered so it is built once instead of on every recomposition.
    val topBackgroundGradient = remember {
        Brush.verticalGradient(
            listOf(
                legacyBackgroundWhite,
                legacyGradientLight
            )
        )
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(brush = topBackgroundGradient),
        horizontalAlignment = CenterHorizontally
    ) {
        ScreenTopBar(
            onRemindMeLaterButtonClick = onRemindMeLaterButtonClick,
            onDoNotShowAgainButtonClick = onDoNotShowAgainButtonClick,
            onSkipButtonClick = onSkipButtonClick
        )
        // The outer column splits its leftover height by weight among this column (417) and the
        // bottom bar's spacer (70) and animated content (141). With 417 + 70 + 141 = 628, the
        // pager area gets 417/628 of the space left after the unweighted top bar and button row.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .weight(417f)
        ) {
            // ScreenContent is the only weighted child of the inner column, so its weight of 389
            // alone makes it fill all of that column's height.
            ScreenContent(
                screens = state.screens,
                pagerState = pagerState,
                modifier = Modifier.weight(389f)
            )
        }

        // The branches are checked in order, so page 0 is always FirstScreen, even when there is
        // only one screen and it is also the last. With 4 screens, page 0 is first, page 3 is
        // last, and pages 1 and 2 are middle.
        val pagerPositionState = when (pagerState.currentPage) {
            0 -> PagerPositionState.FirstScreen
            state.screens.size - 1 -> PagerPositionState.LastScreen
            else -> PagerPositionState.MiddleScreen
        }

        // The item is looked up by currentPage, so screens must not be empty. Because the page
        // also changes on swipes, the bottom bar follows swipes as well as button presses. Back
        // and Next call the view model before scrolling to currentPage ∓ 1.
        BottomBarContent(
            item = state.screens[pagerState.currentPage],
            pagerState = pagerState,
            pagerPositionState = pagerPositionState,
            onBackButtonClick = {
                onBackButtonClick()
                coroutineScope.launch { pagerState.animateScrollToPage(pagerState.currentPage - 1) }
            },
            onNextButtonClick = {
                onNextButtonClick()
                coroutineScope.launch { pagerState.animateScrollToPage(pagerState.currentPage + 1) }
            },
            onGetStartedButtonClick = onGetStartedButtonClick,
        )
    }
}

@Composable
private fun ScreenTopBar(
    onRemindMeLaterButtonClick: () -> Unit,
    onDoNotShowAgainButtonClick: () -> Unit,
    onSkipButtonClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The open flag is local to the top bar. Skip sets it, and only the dropdown's dismiss request
    // clears it; the menu items do not close it here.
    var isDropdownMenuOpen by remember { mutableStateOf(false) }
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(
                top = spacing.space_lg,
                bottom = spacing.space_xxs
            ),
        verticalAlignment = CenterVertically
    ) {
        Image(
            modifier = Modifier
                .padding(start = spacing.space_4xl)
                .width(148.dp),
            painter = painterResource(id = CorePresentationR.drawable.img_brivivio_logo),
            contentDescription = null
        )
        // The spacer takes all free width, pushing the Skip box to the end of the row.
        Spacer(modifier = Modifier.weight(1f))
        // The Skip button and the dropdown share this Box, because a Material DropdownMenu is
        // positioned relative to its parent layout. That makes the menu open at the Skip button.
        Box(
            modifier = Modifier
                .padding(end = spacing.space_xl),
            contentAlignment = TopStart
        ) {
            PctyButton(
                modifier = Modifier.testTag(WelcomeOnboardingTestIds.skipButton),
                text = stringResource(R.string.welcome_button_skip),
                type = PctyButtonType.Common.Tertiary,
                onClick = {
                    onSkipButtonClick()
                    isDropdownMenuOpen = true
                }
            )
            SkipDropdownMenu(
                isDropdownMenuOpen = isDropdownMenuOpen,
                onDismissRequest = { isDropdownMenuOpen = false },
                onRemindMeLaterButtonClick = onRemindMeLaterButtonClick,
                onDoNotShowAgainButtonClick = onDoNotShowAgainButtonClick
            )
        }
    }
}

@Composable
@Suppress("LongMethod")
private fun ScreenContent(
    screens: List<WalkthroughItem>,
    pagerState: PagerState,
    modifier: Modifier = Modifier
) {
    Box(
        modifier = modifier,
        contentAlignment = TopCenter
    ) {
        // The page count comes from the screens list, and each page shows only the image of the
        // item at its index.
        HorizontalPager(
            modifier = Modifier.fillMaxWidth(),
            count = screens.size,
            state = pagerState
        ) { screenNumber ->
            Image(
                modifier = Modifier.fillMaxWidth(),
                painter = painterResource(id = screens[screenNumber].image),
                contentDescription = null
            )
        }
    }
}

@Composable
@Suppress("LongParameterList", "LongMethod")
private fun ColumnScope.BottomBarContent(
    item: WalkthroughItem,
    pagerState: PagerState,
    pagerPositionState: PagerPositionState,
    onBackButtonClick: () -> Unit,
    onNextButtonClick: () -> Unit,
    onGetStartedButtonClick: () -> Unit,
) {
    // The spacer and the animated content take weights from the caller's column, which is why this
    // composable is a ColumnScope extension.
    Spacer(modifier = Modifier.Companion.weight(70f))
    // The transition is keyed on the item's image resource. When a page change brings an item with
    // a different image, the item's content crossfades.
    AnimatedContent(
        targetState = item.image,
        modifier = Modifier
            .weight(weight = 141f)
            .padding(horizontal = spacing.space_xl),
        transitionSpec = {
            fadeIn() togetherWith fadeOut()
        },
        label = "bottomBarContent"
    ) {
        item.Content()
    }
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(bottom = spacing.space_lg),
        contentAlignment = TopStart

    ) {
        // Back fades out on the first screen and is visible on middle and last screens.
        androidx.compose.animation.AnimatedVisibility(
            modifier = Modifier
                .align(CenterStart)
                .wrapContentWidth()
                .padding(
                    start = spacing.space_xl
                ),
            enter = fadeIn(),
            exit = fadeOut(),
            visible = pagerPositionState != PagerPositionState.FirstScreen
        ) {
            PctyButton(
                text = stringResource(R.string.welcome_button_back),
                type = PctyButtonType.Common.Tertiary,
                onClick = onBackButtonClick
            )
        }
        // The indicator reads the same pagerState, so its dots track swipes and button scrolls
        // alike.
        HorizontalPagerIndicator(
            modifier = Modifier.align(Center),
            pagerState = pagerState
        )
        // The label comes from the position state's endButtonText. animateContentSize smooths the
        // width change when the label switches between pages.
        PctyButton(
            modifier = Modifier
                .padding(end = spacing.space_xl)
                .align(CenterEnd)
                .animateContentSize(),
            text = stringResource(id = pagerPositionState.endButtonText),
            type = PctyButtonType.Common.Primary,
            onClick = if (pagerPositionState == PagerPositionState.LastScreen) {
                onGetStartedButtonClick
            } else {
                onNextButtonClick
            }
        )
    }
}

/**
 * The caller controls whether the menu is open. An outside tap or back press only invokes
 * onDismissRequest, which must clear the caller's flag.
 */
@Composable
@Suppress("LongParameterList")
private fun SkipDropdownMenu(
    isDropdownMenuOpen: Boolean,
    onDismissRequest: () -> Unit,
    onRemindMeLaterButtonClick: () -> Unit,
    onDoNotShowAgainButtonClick: () -> Unit
) {
    DropdownMenu(
        expanded = isDropdownMenuOpen,
        onDismissRequest = onDismissRequest,
        modifier = Modifier.background(legacyGraphite200)
    ) {
        SkipDropdownMenuContent(
            onRemindMeLaterButtonClick = onRemindMeLaterButtonClick,
            onDoNotShowAgainButtonClick = onDoNotShowAgainButtonClick
        )
    }
}

/**
 * Written as a ColumnScope extension, because DropdownMenu's content lambda runs in a ColumnScope.
 * The preview gets the same receiver by wrapping it in a Column.
 */
@Composable
@Suppress("LongParameterList")
fun ColumnScope.SkipDropdownMenuContent(
    onRemindMeLaterButtonClick: () -> Unit,
    onDoNotShowAgainButtonClick: () -> Unit
) {
    // Menu item for reminding later, shown in the dark text colour with a clock icon.
    PctyMenuItem(
        text = stringResource(R.string.welcome_skip_menu_button_remind_later),
        onClick = onRemindMeLaterButtonClick,
        painter = painterResource(DesignSystemR.drawable.ic_clock_right_bold),
        color = legacyTextDark
    )
    // Menu item for not showing again, shown in the error red with a warning icon, which sets it
    // apart from the remind-later choice.
    PctyMenuItem(
        text = stringResource(R.string.welcome_skip_menu_button_dont_show_again),
        onClick = onDoNotShowAgainButtonClick,
        painter = painterResource(DesignSystemR.drawable.ic_warning_circle),
        color = legacyErrorRed
    )
}

@Preview
@Composable
private fun SkipDropdownMenuContentPreview() {
    LegacyBrivivioTheme {
        // The Column exists only to give SkipDropdownMenuContent its ColumnScope receiver outside
        // a real dropdown.
        Column {
            SkipDropdownMenuContent(
                onRemindMeLaterButtonClick = {},
                onDoNotShowAgainButtonClick = {}
            )
        }
    }
}

@Preview
@Composable
private fun WelcomeScreenFirstPagePreview() {
    LegacyBrivivioTheme {
        // pagerState is left at its default, so the pager opens on its initial page. Only the
        // preview state's screens list changes what is drawn.
        WelcomeScreen(
            state = WelcomeViewModel.UiState.previewFirstPage,
            onBackButtonClick = {},
            onDoNotShowAgainButtonClick = {},
            onGetStartedButtonClick = {},
            onNextButtonClick = {},
            onRemindMeLaterButtonClick = {},
            onSkipButtonClick = {}
        )
    }
}

@Preview
@Composable
private fun WelcomeScreenChipsPagePreview() {
    LegacyBrivivioTheme {
        // Same setup as the first-page preview, with the chips-page preview state supplying the
        // screens.
        WelcomeScreen(
            state = WelcomeViewModel.UiState.previewChipsPage,
            onBackButtonClick = {},
            onDoNotShowAgainButtonClick = {},
            onGetStartedButtonClick = {},
            onNextButtonClick = {},
            onRemindMeLaterButtonClick = {},
            onSkipButtonClick = {}
        )
    }
}

@Preview
@Composable
private fun WelcomeScreenLastPagePreview() {
    LegacyBrivivioTheme {
        // Same setup again, with the last-page preview state. Position and button labels still
        // follow the pager's current page, not the state's name.
        WelcomeScreen(
            state = WelcomeViewModel.UiState.previewLastPage,
            onBackButtonClick = {},
            onDoNotShowAgainButtonClick = {},
            onGetStartedButtonClick = {},
            onNextButtonClick = {},
            onRemindMeLaterButtonClick = {},
            onSkipButtonClick = {}
        )
    }
}
