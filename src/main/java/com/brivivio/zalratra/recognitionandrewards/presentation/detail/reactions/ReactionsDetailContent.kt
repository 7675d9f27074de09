/*
 * Shows the people who reacted to an item: a row of reaction tabs pinned above either shimmer
 * placeholders or a list of reactors. The public ReactionsDetailContent gets
 * ReactionsDetailViewModel from the injector, collects its uiState and passes it to the private
 * stateless overload, so the screen shows only what UiState holds. Tab clicks go back to
 * viewModel.onTabClick, and whatever state the view model emits next is collected and drawn again.
 * TabsSection, CategoryTabItem, ReactionOriginatorListItem and LoadingContent hold no state of
 * their own, and the previews feed them fixed sample data.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.detail.reactions

import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ScrollableTabRow
import androidx.compose.material.Tab
import androidx.compose.material.TabPosition
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.brivivio.zalratra.base.injector.GlobalViewModel
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.base.injector.containsDefinition
import com.brivivio.zalratra.base.injector.module
import com.brivivio.zalratra.base.injector.parametersOf
import com.brivivio.zalratra.corepresentation.components.PctyShimmerBox
import com.brivivio.zalratra.corepresentation.components.PctyTabIndicator
import com.brivivio.zalratra.corepresentation.components.list.PctyListCell
import com.brivivio.zalratra.corepresentation.theme.IconSize
import com.brivivio.zalratra.corepresentation.theme.BrivivioTheme
import com.brivivio.zalratra.corepresentation.theme.BackgroundWhite
import com.brivivio.zalratra.corepresentation.theme.Graphite200
import com.brivivio.zalratra.corepresentation.theme.Graphite300
import com.brivivio.zalratra.corepresentation.theme.Graphite500
import com.brivivio.zalratra.corepresentation.theme.largeTitle
import com.brivivio.zalratra.corepresentation.theme.mediumTitle
import com.brivivio.zalratra.corepresentation.theme.spacing
import com.brivivio.zalratra.corepresentation.theme.TextDark
import com.brivivio.zalratra.recognitionandrewards.domain.model.community.FeedReactionOriginator
import com.brivivio.zalratra.recognitionandrewards.domain.model.detail.ReactionOriginatorItemModel
import com.brivivio.zalratra.recognitionandrewards.presentation.detail.community.reactions.model.ReactionChipButton
import org.koin.androidx.compose.koinViewModel
import org.koin.core.module.dsl.new
import org.koin.core.scope.Scope

/**
 * 5 rounds of 3 entries give 15 rows. The round index is appended to each name so the names stay
 * distinct, because the list uses the name in its item key.
 */
private val dummyReactors = buildList {
    repeat(5) {
        add(
            ReactionOriginatorItemModel(
                name = "John Doe $it",
                initials = "JD",
                jobTitle = "Senior Android Developer",
                avatarUrl = null
            )
        )
        add(
            ReactionOriginatorItemModel(
                name = "Alex Sample $it",
                initials = "AS",
                jobTitle = "Android Ninja",
                avatarUrl = null
            )
        )
        add(
            ReactionOriginatorItemModel(
                name = "Dana Test $it",
                initials = "DT",
                jobTitle = "Marketing Specialist",
                avatarUrl = null
            )
        )
    }
}

/**
 * Sample tabs for the previews, with both entries marked isSelected. The first is passed as
 * selectedTab in the content preview.
 */
private val tabsDummyData = listOf(
    ReactionChipButton.Reaction(
        emojiId = "100",
        emoji = "\uD83D\uDCAF",
        isSelected = true,
        originators = buildList {
            // Thirteen identical originators are enough here, because CategoryTabItem only reads
            // the list size, so this tab shows the count 13 and the next one 25.
            repeat(13) {
                add(
                    FeedReactionOriginator(
                        companyId = "companyId",
                        employeeId = "employeeId",
                        date = "date",
                        username = "borec"
                    )
                )
            }
        }
    ),
    ReactionChipButton.Reaction(
        emojiId = "grinning",
        emoji = "\uD83D\uDE00",
        isSelected = true,
        originators = buildList {
            repeat(25) {
                add(
                    FeedReactionOriginator(
                        companyId = "companyId",
                        employeeId = "employeeId",
                        date = "date",
                        username = "borec"
                    )
                )
            }
        }
    )
)

/**
 * Stateful entry point that wires the injector and view model to the stateless content below.
 */
@Composable
fun ReactionsDetailContent(
    injector: Injector,
    params: ReactionsDetailViewModel.Parameters
) {
    // Registers the view model on demand when no definition exists yet
    if (!injector.koinApp.koin.containsDefinition(ReactionsDetailViewModel::class)) {
        injector.modules(
            module {
                // A factory definition builds a new view model on each resolution. After the first
                // registration, containsDefinition is true, so later recompositions skip this
                // block.
                module.factory { new(::ReactionsDetailViewModel) }
            }
        )
    }
    // Chooses the Koin scope the view model is resolved from: the global scope when the check
    // holds, otherwise the user-session scope.
    val scope: Scope = if (ReactionsDetailViewModel::class is GlobalViewModel) {
        injector.globalScope
    } else {
        injector.userSessionScope
    }
    // The screen parameters go in as a Koin parameter, so the factory's constructor resolution can
    // hand them to ReactionsDetailViewModel.
    val viewModel = koinViewModel<ReactionsDetailViewModel>(
        scope = scope,
        parameters = { parametersOf(params) }
    )
    // Collection pauses while the lifecycle is below STARTED. Each new emitted state recomposes
    // this function through the delegated uiState.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    ReactionsDetailContent(
        state = uiState,
        onTabClick = viewModel::onTabClick
    )
}

@OptIn(ExperimentalFoundationApi::class)
@Composable
private fun ReactionsDetailContent(
    state: ReactionsDetailViewModel.UiState,
    onTabClick: (ReactionChipButton.Reaction) -> Unit
) {
    // fillMaxHeight(0.6f) limits the list to 60% of the height it is offered, so 800dp available
    // gives 480dp. animateContentSize smooths size changes, such as the switch from placeholder
    // rows to the reactor list.
    LazyColumn(
        modifier = Modifier
            .background(BackgroundWhite)
            .fillMaxWidth()
            .fillMaxHeight(0.6f)
            .animateContentSize()
    ) {
        // stickyHeader keeps the tab row pinned at the top while rows scroll under it. It is the
        // experimental API opted into above.
        stickyHeader {
            // indexOf gives -1 when selectedReaction is not among tabs. TabsSection then marks no
            // tab as selected and draws no indicator.
            TabsSection(
                tabs = state.tabs,
                selectedTabIndex = state.tabs.indexOf(state.selectedReaction),
                onTabClick = onTabClick
            )
        }

        // While loading, the list holds only the header and one placeholder item, so
        // reactionOriginators is ignored even if it is not empty.
        if (state.isLoading) {
            item {
                LoadingContent()
            }
        } else {
            // Each item key combines the row position with the name, because LazyColumn requires
            // keys to be unique within the list and two originators may share a name.
            itemsIndexed(
                items = state.reactionOriginators,
                key = { index, item -> "$index-${item.name}" }
            ) { _, originator ->
                ReactionOriginatorListItem(
                    originator.name,
                    originator.initials,
                    originator.jobTitle,
                    originator.avatarUrl
                )
            }
        }
    }
}

@Composable
internal fun TabsSection(
    tabs: List<ReactionChipButton.Reaction>,
    selectedTabIndex: Int,
    onTabClick: (ReactionChipButton.Reaction) -> Unit
) {
    Column {
        // edgePadding of 0dp lets the first tab start flush with the row's edge. The indicator
        // uses getOrNull, so an out-of-range selectedTabIndex such as -1 draws nothing instead of
        // indexing past the tab positions.
        ScrollableTabRow(
            selectedTabIndex = selectedTabIndex,
            backgroundColor = BackgroundWhite,
            edgePadding = 0.dp,
            indicator = { tabPositions: List<TabPosition> ->
                tabPositions.getOrNull(selectedTabIndex)?.let { PctyTabIndicator(it) }
            },
            divider = {
                Divider()
            }
        ) {
            // Selected and unselected content colors are both TextDark, so the selected tab stands
            // out only through the indicator.
            tabs.forEachIndexed { index, item ->
                Tab(
                    selected = index == selectedTabIndex,
                    onClick = { onTabClick(item) },
                    selectedContentColor = TextDark,
                    unselectedContentColor = TextDark,
                    content = {
                        CategoryTabItem(item)
                    }
                )
            }
        }

        // A second Divider under the row, drawn in addition to the one the row's divider slot
        // draws.
        Divider()
    }
}

@Composable
internal fun CategoryTabItem(
    reaction: ReactionChipButton.Reaction
) {
    // minWidth 54dp stops tabs with short content from shrinking below that, while wider content
    // still grows the tab. The height is fixed at 60dp.
    Box(
        modifier = Modifier
            .defaultMinSize(minWidth = 54.dp)
            .height(60.dp),
        contentAlignment = Alignment.Center
    ) {
        Row(
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = reaction.emoji,
                style = largeTitle
            )

            // The xxs spacing gap separates the emoji from its count.
            Spacer(Modifier.width(MaterialTheme.spacing.xxs))

            // Shows how many originators the reaction has, e.g. 13 for the first sample tab.
            Text(
                text = reaction.originators.size.toString(),
                style = mediumTitle
            )
        }
    }
}

@Composable
internal fun ReactionOriginatorListItem(
    name: String,
    initials: String,
    jobTitle: String,
    avatarUrl: String?
) {
    // onClick is empty, so tapping a reactor row does nothing.
    PctyListCell(
        {
            LabelAndCaption(
                label = { Text(text = name) },
                caption = { Text(text = jobTitle) }
            )
        },
        true,
        onClick = {},
        leadingContent = {
            Avatar(
                imageUrl = avatarUrl,
                initials = initials
            )
        }
    )
}

/**
 * Shimmer skeleton shown in place of the reactor list while state.isLoading is true.
 */
@Composable
fun LoadingContent() {
    Column {
        // Draws ten placeholder rows, with a divider before every row except the first, so 9
        // dividers in all, each indented 54dp from the start.
        repeat(10) { index ->
            if (index > 0) {
                Divider(
                    modifier = Modifier.padding(start = 54.dp),
                    color = Graphite200
                )
            }
            Row(
                modifier = Modifier
                    .padding(MaterialTheme.spacing.xs),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The two shimmer boxes are stacked and centered in one Box, with the xsmall box
                // drawn over the large one.
                Box(
                    contentAlignment = Alignment.Center
                ) {
                    PctyShimmerBox(
                        modifier = Modifier.size(IconSize.large),
                        shape = 100,
                        outerColor = Graphite500
                    )

                    PctyShimmerBox(
                        modifier = Modifier.size(IconSize.xsmall),
                        cornerRadius = 3.dp,
                        outerColor = Graphite300
                    )
                }
                // fillMaxWidth lets this column take the rest of the row beside the stacked
                // shimmer boxes.
                Column(
                    modifier = Modifier
                        .padding(horizontal = MaterialTheme.spacing.xs)
                        .fillMaxWidth()
                ) {
                    // Bars of 85×14dp and 40×12dp stand in for the name and job title lines.
                    PctyShimmerBox(
                        modifier = Modifier
                            .width(85.dp)
                            .height(14.dp),
                        cornerRadius = 3.dp
                    )
                    Spacer(Modifier.height(MaterialTheme.spacing.xxs))
                    PctyShimmerBox(
                        modifier = Modifier
                            .width(40.dp)
                            .height(12.dp),
                        cornerRadius = 3.dp,
                        outerColor = Graphite200
                    )
                }
            }
        }
    }
}

@Preview(showBackground = true)
@Composable
private fun CommentReactionsLoadingContentPreview() {
    BrivivioTheme {
        // Only isLoading is set, so every other UiState field keeps its default and the tabs come
        // from those defaults.
        ReactionsDetailContent(
            state = ReactionsDetailViewModel.UiState(
                isLoading = true
            ),
            onTabClick = {}
        )
    }
}

@Preview(showBackground = true)
@Composable
private fun CommentReactionsSheetContentPreview() {
    BrivivioTheme {
        // Sample tabs and the 15 sample reactors. The names carry their round index, so the
        // index-and-name item keys differ.
        ReactionsDetailContent(
            state = ReactionsDetailViewModel.UiState(
                isLoading = false,
                tabs = tabsDummyData,
                selectedTab = tabsDummyData.first(),
                reactionOriginators = dummyReactors
            ),
            onTabClick = {}
        )
    }
}

@Preview(showBackground = true)
@Composable
private fun TabsRowPreview() {
    BrivivioTheme {
        // selectedTabIndex 0 gives the first tab the indicator.
        TabsSection(
            tabs = tabsDummyData,
            selectedTabIndex = 0,
            onTabClick = {}
        )
    }
}

@Preview(showBackground = true)
@Composable
private fun ReactionPersonItemPreview() {
    BrivivioTheme {
        // A single row with a null avatarUrl, so Avatar gets only the initials "JD".
        ReactionOriginatorListItem(
            name = "John Doe",
            initials = "JD",
            jobTitle = "Senior Android Developer",
            avatarUrl = null,
        )
    }
}
