/*
 * Builds a tab strip over a horizontal pager where the caller owns the selected value: the page
 * argument drives the pager, and the pager reports settled swipes back through onPagerSwipe. The
 * two public entry points differ only in using a fixed TabRow or a ScrollableTabRow with no edge
 * padding. Both delegate to the private PctyViewPager, which passes the current index, the current
 * page and a shared state list into the tab-row lambda. That list holds one PageIndicatorHolder
 * per tab: the indicator pass writes tab positions into it and each tab writes its measured
 * content width, so TabIndicator can size and animate the bar to the label and badge rather than
 * to the whole tab.
 */
package com.brivivio.zalratra.corepresentation.components

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ScrollableTabRow
import androidx.compose.material.Tab
import androidx.compose.material.TabPosition
import androidx.compose.material.TabRow
import androidx.compose.material.TabRowDefaults.tabIndicatorOffset
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.google.accompanist.pager.HorizontalPager
import com.google.accompanist.pager.PagerState
import com.google.accompanist.pager.rememberPagerState
import com.brivivio.zalratra.base.extensions.isNotNull
import com.brivivio.zalratra.corepresentation.R
import com.brivivio.zalratra.corepresentation.utils.testTag
import com.brivivio.zalratra.designsystem.legacy.color.legacyGraphite1300
import com.brivivio.zalratra.designsystem.legacy.color.legacyTabIndicatorColor
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextDisabled
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextWhite
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.legacy.theme.legacyCountBadge
import com.brivivio.zalratra.designsystem.legacy.theme.legacyPunchPagerTab
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import kotlin.math.abs

/**
 * Used both as the indicator's height and as the radius of its two top corners, so the bar's top
 * edge is fully rounded.
 */
private val TabIndicatorHeight = 3.dp

/**
 * Fixed-width variant in which every page gets an equal share of the row. Clicking a tab only
 * calls onTabClick; the pager moves when the caller passes the clicked value back as page.
 */
@Composable
fun <T : Any> PctyViewPager(
    pages: List<PctyTabProperties<T>>,
    page: T,
    onTabClick: (T) -> Unit,
    onPagerSwipe: (T) -> Unit,
    currentPagerScreen: @Composable (T) -> Unit,
    modifier: Modifier = Modifier,
    scrollEnabled: Boolean = true,
) {
    // Each indicator pass refreshes localHolder from the tab positions before looking up the entry
    // for currentPage. That entry exists because currentPage comes from pages and TabPages emits
    // one tab per page, so zip pairs every page; first would throw if nothing matched.
    return PctyViewPager(
        pages = pages,
        page = page,
        onPagerSwipe = onPagerSwipe,
        currentPagerScreen = currentPagerScreen,
        content = { selectedTabIndex: Int, currentPage: T, localHolder: MutableList<PageIndicatorHolder<T>> ->
            TabRow(
                selectedTabIndex = selectedTabIndex,
                backgroundColor = legacyGraphite1300,
                indicator = {
                    it.mapTabPositions(pages, localHolder)
                    val indicator = localHolder.first { holder -> holder.page == currentPage }
                    TabIndicator(indicator)
                },
                tabs = {
                    TabPages(
                        pages = pages,
                        selectedTabIndex = selectedTabIndex,
                        onTabClick = onTabClick,
                        localHolder = localHolder,
                    )
                },
            )
        },
        modifier = modifier.fillMaxSize(),
        scrollEnabled = scrollEnabled,
    )
}

/**
 * Same wiring as PctyViewPager, but tabs keep their own width and the row scrolls; edgePadding
 * 0.dp puts the first tab flush with the start edge.
 */
@Composable
fun <T : Any> PctyScrollableViewPager(
    pages: List<PctyTabProperties<T>>,
    page: T,
    onTabClick: (T) -> Unit,
    onPagerSwipe: (T) -> Unit,
    currentPagerScreen: @Composable (T) -> Unit,
    modifier: Modifier = Modifier,
    scrollEnabled: Boolean = true,
) {
    // The indicator and tab lambdas are identical to the fixed variant, so both rows keep
    // localHolder in step the same way.
    return PctyViewPager(
        pages = pages,
        page = page,
        onPagerSwipe = onPagerSwipe,
        currentPagerScreen = currentPagerScreen,
        content = { selectedTabIndex: Int, currentPage: T, localHolder: MutableList<PageIndicatorHolder<T>> ->
            ScrollableTabRow(
                selectedTabIndex = selectedTabIndex,
                backgroundColor = legacyGraphite1300,
                edgePadding = 0.dp,
                indicator = {
                    it.mapTabPositions(pages, localHolder)
                    val indicator = localHolder.first { holder -> holder.page == currentPage }
                    TabIndicator(indicator)
                },
                tabs = {
                    TabPages(
                        pages = pages,
                        selectedTabIndex = selectedTabIndex,
                        onTabClick = onTabClick,
                        localHolder = localHolder,
                    )
                },
            )
        },
        modifier = modifier.fillMaxSize(),
        scrollEnabled = scrollEnabled,
    )
}

@Composable
private fun <T : Any> PctyViewPager(
    pages: List<PctyTabProperties<T>>,
    page: T,
    onPagerSwipe: (T) -> Unit,
    currentPagerScreen: @Composable (T) -> Unit,
    content: @Composable (Int, T, MutableList<PageIndicatorHolder<T>>) -> Unit,
    modifier: Modifier = Modifier,
    scrollEnabled: Boolean = true,
) {
    // Remembered for the life of this composable and shared by the indicator and tab lambdas.
    // Because it is a snapshot list, writes to it recompose its readers, which is what moves the
    // indicator after a width is measured.
    val localHolder = remember { mutableStateListOf<PageIndicatorHolder<T>>() }

    // Reading through this state lets the effects below see the latest page rather than a value
    // captured when they were launched.
    val pageState by rememberUpdatedState(newValue = page)
    // initialPage is only read when the pager state is first created, and a page missing from
    // pages starts the pager at 0. Later changes to page reach the pager through the first
    // LaunchedEffect.
    val pagerState: PagerState = rememberPagerState(initialPage = pages.indexOfPage(pageState) ?: 0)
    val currentPage = pagerState.currentPage
    // Tracks the page the pager is actually on, which can differ from the requested page during or
    // after a swipe. pages must not be empty, since index 0 is read even then.
    val currentPageState by rememberUpdatedState(newValue = pages[currentPage])
    // The tab highlight follows the pager's position, not the requested page, so it reflects a
    // swipe before the caller updates page.
    val selectedTabIndex = currentPage

    // Animate to adjacent pages, jump directly to pages further away.
    LaunchedEffect(pageState, pages) {
        // Keyed on pageState and pages, so it reruns when the caller requests another value or
        // swaps the list; an unknown value does nothing. Example: with the pager on 1, index 2
        // gives a distance of 1 and animates, while index 3 gives 2 and jumps. The same index
        // gives 0 and takes the scrollToPage branch. currentPage here is the value read in the
        // composition that launched the effect.
        pages.indexOfPage(pageState)?.let { index ->
            if (abs(index - currentPage) == 1) {
                pagerState.animateScrollToPage(index)
            } else {
                pagerState.scrollToPage(index)
            }
        }
    }

    // Once scrolling settles on a page other than the requested one, report the swipe.
    LaunchedEffect(pagerState.isScrollInProgress, pages) {
        // Compares against the page parameter, not the pager state. On first composition with a
        // page not found in pages, the pager sits at 0 with no scroll in progress, so
        // pages[0].page is reported straight away.
        if (!pagerState.isScrollInProgress && page != currentPageState.page) {
            onPagerSwipe(currentPageState.page)
        }
    }
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The tab row is drawn above the pager and receives the settled page value, which the
        // indicator uses to pick its entry in localHolder.
        content.invoke(selectedTabIndex, currentPageState.page, localHolder)
        // userScrollEnabled only blocks swipe gestures; scrolls started by the first effect still
        // run when scrollEnabled is false.
        HorizontalPager(
            count = pages.size,
            modifier = Modifier.fillMaxSize(),
            state = pagerState,
            userScrollEnabled = scrollEnabled,
        ) { index ->
            currentPagerScreen(pages[index].page)
        }
    }
}

/**
 * Replaces the entries with one per tab on every indicator pass, keeping each page's measured
 * width. zip stops at the shorter list, so tabs without a matching page get no entry. Widths start
 * at 0.dp until PagerTab measures its content, so the indicator grows in from zero.
 */
private fun <T : Any> List<TabPosition>.mapTabPositions(
    pages: List<PctyTabProperties<T>>,
    holder: MutableList<PageIndicatorHolder<T>>,
) {
    val positions = this@mapTabPositions
    val newList = positions.zip(pages).map { (tabPosition, properties) ->
        PageIndicatorHolder(
            tabPosition = tabPosition,
            tabContentWidth = holder.firstOrNull { it.page == properties.page }?.tabContentWidth ?: 0.dp,
            page = properties.page,
        )
    }
    // Writing only when the content differs keeps each indicator pass from changing the state list
    // it reads from. Equality is checked element by element using PageIndicatorHolder's equals.
    if (holder.toList() != newList) {
        holder.clear()
        holder.addAll(newList)
    }
}

@Composable
private fun <T : Any> TabPages(
    pages: List<PctyTabProperties<T>>,
    selectedTabIndex: Int,
    onTabClick: (T) -> Unit,
    localHolder: MutableList<PageIndicatorHolder<T>>,
) {
    // Tabs are emitted in list order, so tab index and page index line up; both selectedTabIndex
    // and the zip in mapTabPositions rely on this.
    pages.forEachIndexed { index, page ->
        PagerTab(
            properties = page,
            selected = selectedTabIndex == index,
            onClick = onTabClick,
            onWidthMeasured = { width ->
                val previous = localHolder.first { it.page == page.page }
                if (previous.tabContentWidth != width) {
                    // The entry is found by page value, and first expects the indicator pass to
                    // have already added it. Replacing the element, rather than changing it in
                    // place, is what the state list observes. The check above skips the write on
                    // repeat layouts at an unchanged width.
                    localHolder[localHolder.indexOf(previous)] = previous.copy(tabContentWidth = width)
                }
            },
        )
    }
}

@Composable
private fun <T : Any> PagerTab(
    properties: PctyTabProperties<T>,
    selected: Boolean,
    onClick: (T) -> Unit,
    onWidthMeasured: (Dp) -> Unit,
) {
    // Needed to convert the measured pixel width into dp for the indicator.
    val density = LocalDensity.current
    val selectedTab = selected
    val tag = properties.tag

    // The test tag is applied only when properties.tag is set; otherwise the modifier passes
    // through unchanged.
    Tab(
        selected = selectedTab,
        onClick = { onClick(properties.page) },
        modifier = Modifier
            .let { if (tag.isNotNull()) it.testTag(tag) else it },
        enabled = properties.isEnabled,
        text = {
            Row(
                modifier = Modifier.onGloballyPositioned {
                    // Measures the Row holding the label and badge, not the whole Tab, so the
                    // indicator can match the content. Example: a 240 px row at density 3 reports
                    // 80.dp. This runs after every placement, not just once.
                    onWidthMeasured(with(density) { it.size.width.toDp() })
                },
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(
                    text = stringResource(id = properties.stringResource),
                    color = when {
                        // Selection takes priority over enabled state, so a selected disabled tab
                        // still shows white text. An unselected disabled tab uses the disabled
                        // color at 30% alpha, and other unselected tabs use the plain disabled
                        // color.
                        selectedTab -> legacyTextWhite
                        !properties.isEnabled -> legacyTextDisabled.copy(alpha = 0.3f)
                        else -> legacyTextDisabled
                    },
                    style = legacyPunchPagerTab,
                )
                // The badge sits inside the measured Row, so showing or hiding it changes the
                // reported width, and the indicator animates to the new size.
                AnimatedVisibility(visible = properties.tabBadgeCount > 0) {
                    PctyCountBadge(
                        count = properties.tabBadgeCount,
                        modifier = Modifier.padding(start = spacing.space_lg),
                        style = legacyCountBadge.copy(
                            fontSize = 11.sp,
                            fontWeight = FontWeight.W500,
                        ),
                        padding = PaddingValues(
                            horizontal = 6.dp,
                            vertical = spacing.space_xxs,
                        ),
                    )
                }
            }
        },
    )
}

@Composable
private fun <T : Any> TabIndicator(holder: PageIndicatorHolder<T>) {
    // Animates toward the measured content width. A first measurement grows the bar from 0.dp, and
    // later changes slide between widths.
    val selectionWidth by animateDpAsState(
        targetValue = holder.tabContentWidth,
        animationSpec = tween(),
        label = "tabIndicator"
    )

    // tabIndicatorOffset places the box at the tab's left and gives it the tab's width.
    // requiredWidth then overrides that width, and Compose centers content that violates its
    // constraints, so the bar sits centered under the tab. Example: a 120.dp tab with 80.dp of
    // content leaves 20.dp on each side.
    Box(
        modifier = Modifier
            .tabIndicatorOffset(holder.tabPosition)
            .requiredWidth(selectionWidth)
            .height(TabIndicatorHeight)
            .background(
                color = legacyTabIndicatorColor,
                shape = RoundedCornerShape(
                    topStart = TabIndicatorHeight,
                    topEnd = TabIndicatorHeight,
                ),
            ),
    )
}

private fun <T : Any> List<PctyTabProperties<T>>.indexOfPage(page: T): Int? {
    // indexOfFirst returns -1 when the value is absent, which is mapped to null so callers choose
    // their own fallback. With duplicate values, the first match wins.
    return indexOfFirst { it.page == page }.takeIf { it >= 0 }
}

@Composable
@Preview
private fun PctyViewPagerPreview() {
    // Three string pages, with the second carrying a badge count of 60, to show the badge beside a
    // label.
    val first = PctyTabProperties(page = "Punch", R.string.close)
    val tabsList = listOf(
        first,
        PctyTabProperties(page = "Error", R.string.ok, tabBadgeCount = 60),
        PctyTabProperties(page = "Recognition", R.string.go_back),
    )
    LegacyBrivivioTheme {
        PctyViewPager(
            pages = tabsList,
            page = first.page,
            onTabClick = {},
            onPagerSwipe = {},
            currentPagerScreen = {},
        )
    }
}

@Composable
@Preview
private fun TabRowFirstSelectedPreview() {
    val item = PctyTabProperties(page = "Punch", R.string.close)
    val tabsList = listOf(
        item,
        PctyTabProperties(page = "Error", R.string.ok, tabBadgeCount = 60),
        PctyTabProperties(page = "Recognition", R.string.go_back),
    )
    // Falls back to 0 only if item were not in tabsList.
    val selectedTab = tabsList.indexOfPage(item.page) ?: 0
    LegacyBrivivioTheme {
        val localHolder = remember { mutableListOf<PageIndicatorHolder<String>>() }
        // Uses a fixed 40.dp content width and a no-op onWidthMeasured, so the preview shows the
        // indicator without the measurement round trip through localHolder.
        TabRow(
            selectedTabIndex = selectedTab,
            backgroundColor = legacyGraphite1300,
            indicator = {
                val newList = it.zip(tabsList).map { (tabPosition, properties) ->
                    PageIndicatorHolder(
                        tabPosition = tabPosition,
                        tabContentWidth = 40.dp,
                        page = properties.page,
                    )
                }
                localHolder.addAll(newList)
                val indicator = localHolder.first { it.page == item.page }
                TabIndicator(indicator)
            },
            tabs = {
                tabsList.forEachIndexed { index, properties ->
                    PagerTab(
                        properties = properties,
                        selected = selectedTab == index,
                        onClick = {},
                        onWidthMeasured = {},
                    )
                }
            },
        )
    }
}

@Composable
@Preview
private fun TabRowSecondSelectedPreview() {
    val item = PctyTabProperties(page = "Error", R.string.ok, tabBadgeCount = 60)
    val tabsList = listOf(
        PctyTabProperties(
            page = "Punch",
            R.string.close,
        ),
        item,
        PctyTabProperties(
            page = "Recognition",
            R.string.go_back,
        ),
    )
    val selectedTab = tabsList.indexOfPage(item.page) ?: 0
    LegacyBrivivioTheme {
        val localHolder = remember { mutableListOf<PageIndicatorHolder<String>>() }
        // Same setup as the previous preview, with the second tab selected and a 60.dp indicator
        // width.
        TabRow(
            selectedTabIndex = selectedTab,
            backgroundColor = legacyGraphite1300,
            indicator = {
                val newList = it.zip(tabsList).map { (tabPosition, properties) ->
                    PageIndicatorHolder(
                        tabPosition = tabPosition,
                        tabContentWidth = 60.dp,
                        page = properties.page,
                    )
                }
                localHolder.addAll(newList)
                val indicator = localHolder.first { it.page == item.page }
                TabIndicator(indicator)
            },
            tabs = {
                tabsList.forEachIndexed { index, properties ->
                    PagerTab(
                        properties = properties,
                        selected = selectedTab == index,
                        onClick = {},
                        onWidthMeasured = {},
                    )
                }
            },
        )
    }
}

@Composable
@Preview
private fun ScrollablePctyViewPagerPreview() {
    // Adds a fourth tab to the same set and renders it through PctyScrollableViewPager.
    val first = PctyTabProperties(page = "Punch", R.string.close)
    val tabsList = listOf(
        first,
        PctyTabProperties(page = "Error", R.string.ok, tabBadgeCount = 60),
        PctyTabProperties(page = "Recognition", R.string.go_back),
        PctyTabProperties(page = "Onboarding", R.string.close),
    )
    LegacyBrivivioTheme {
        PctyScrollableViewPager(
            pages = tabsList,
            page = first.page,
            onTabClick = {},
            onPagerSwipe = {},
            currentPagerScreen = {},
        )
    }
}
