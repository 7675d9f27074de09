/*
 * Shows who reacted to an item, with one tab per reaction emoji above a list of the people who
 * picked it. ReactionsDetailScreen gets a ReactionsDetailViewModel from Koin, collects its UiState
 * and hands it to ReactionsDetailContent. ReactionsDetailContent renders a sticky tab header, then
 * one of three bodies: shimmer placeholders, an error placeholder or the originator rows. Tab
 * clicks go back to the view model's onTabClick as the tapped Reaction, and the screen only
 * redraws from the UiState the view model emits. Sample data and preview functions sit at the end
 * of the file.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.detail.reactions

import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material.Divider
import androidx.compose.material.ScrollableTabRow
import androidx.compose.material.Tab
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import com.brivivio.zalratra.base.injector.GlobalViewModel
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.corepresentation.R as CoreR
import com.brivivio.zalratra.corepresentation.components.EmptyStateType
import com.brivivio.zalratra.corepresentation.components.PctyEmptyStatePlaceholder
import com.brivivio.zalratra.corepresentation.components.PctyShimmerBox
import com.brivivio.zalratra.corepresentation.components.PctyTabIndicator
import com.brivivio.zalratra.corepresentation.components.list.PctyListCell
import com.brivivio.zalratra.corepresentation.utils.testTag
import com.brivivio.zalratra.designsystem.legacy.color.legacyBackgroundWhite
import com.brivivio.zalratra.designsystem.legacy.color.legacyGraphite200
import com.brivivio.zalratra.designsystem.legacy.color.legacyGraphite300
import com.brivivio.zalratra.designsystem.legacy.color.legacyGraphite500
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextDark
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.legacy.theme.legacyLargeTitle
import com.brivivio.zalratra.designsystem.legacy.theme.legacyMediumTitle
import com.brivivio.zalratra.designsystem.zest.components.icons.PctyIconSize
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.recognitionandrewards.R
import com.brivivio.zalratra.recognitionandrewards.domain.model.Assignment
import com.brivivio.zalratra.recognitionandrewards.domain.model.detail.Reaction
import com.brivivio.zalratra.recognitionandrewards.domain.model.detail.ReactionOriginator
import com.brivivio.zalratra.recognitionandrewards.domain.model.detail.ReactionOriginatorItemModel
import com.brivivio.zalratra.recognitionandrewards.presentation.RecognitionAndRewardsTestIds
import org.koin.androidx.compose.koinViewModel
import org.koin.core.parameter.parametersOf

/**
 * Entry point that ties the view model to the stateless content. It needs a ViewModelStoreOwner in
 * composition, because the view model is stored there and survives recomposition.
 */
@Composable
fun ReactionsDetailScreen(
    parameters: ReactionsDetailParameters,
) {
    // checkNotNull throws IllegalStateException with the given message when no owner is provided.
    // parametersOf hands the screen's parameters to Koin, so the view model can be built for this
    // particular item.
    val model = koinViewModel<ReactionsDetailViewModel>(
        viewModelStoreOwner = checkNotNull(LocalViewModelStoreOwner.current) {
            "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
        },
        // Scope the model based on whether it is a UserSessionScope or GlobalScope.
        scope = if (ReactionsDetailViewModel::class is GlobalViewModel) {
            Injector.getGlobalScope()
        } else {
            Injector.getUserSessionScope()
        },
        parameters = { parametersOf(parameters) },
    )
    // Collection pauses while the lifecycle is below STARTED. Each new UiState triggers a
    // recomposition of the content below.
    val state by model.uiState.collectAsStateWithLifecycle()
    // Passing the bound method reference keeps ReactionsDetailContent free of the view model, so
    // it can be driven by any UiState.
    ReactionsDetailContent(
        uiState = state,
        onTabClick = model::onTabClick,
    )
}

/**
 * Draws the tab header and one body chosen from the loading, error and loaded flags of uiState.
 */
@Composable
fun ReactionsDetailContent(
    uiState: ReactionsDetailViewModel.UiState,
    onTabClick: (Reaction) -> Unit,
) {
    // The list takes at most 60% of the available height. animateContentSize smooths the height
    // change when the body switches, for example from ten shimmer rows to a shorter list.
    LazyColumn(
        modifier = Modifier
            .background(legacyBackgroundWhite)
            .fillMaxWidth()
            .fillMaxHeight(fraction = 0.6f)
            .animateContentSize()
            .testTag(RecognitionAndRewardsTestIds.ReactionDetail.content),
    ) {
        // The header is added in every state, so the tabs stay visible and clickable while loading
        // or after an error. stickyHeader keeps them pinned while the rows scroll.
        stickyHeader {
            TabsSection(uiState.tabs, uiState.selectedTabIndex, onTabClick)
        }

        when {
            // isLoading is checked first, so if both flags are true the shimmer is shown rather
            // than the error.
            uiState.isLoading -> {
                item { LoadingContent() }
            }

            uiState.isError -> {
                // In the error state the body is one item with the fetch-error placeholder under
                // the tab header.
                item {
                    PctyEmptyStatePlaceholder(
                        message = stringResource(R.string.rnr_fetch_error_title),
                        modifier = Modifier.padding(top = dimensionResource(R.dimen.rnr_illustration_alert_top_padding)),
                        type = EmptyStateType.Small(imageResourceId = CoreR.drawable.img_illustration_alert),
                    )
                }
            }

            else -> {
                // LazyColumn keys must be unique. The list position is part of the key, so
                // originators with the same name and job title still get distinct keys.
                itemsIndexed(
                    uiState.reactionOriginators,
                    key = { index, reaction -> "$index ${reaction.name}${reaction.jobTitle}" },
                ) { _, it ->
                    ReactionOriginatorListItem(
                        name = it.name,
                        initials = it.initials,
                        jobTitle = it.jobTitle,
                        avatarUrl = it.avatarUrl,
                    )
                }
            }
        }
    }
}

/**
 * Renders the horizontally scrollable emoji tabs, with a full-width divider under them.
 */
@Composable
private fun TabsSection(
    tabs: List<Reaction>,
    selectedTabIndex: Int,
    onTabClick: (Reaction) -> Unit,
) {
    Column {
        // In the indicator, coerceIn clamps selectedTabIndex into the tab position range, so an
        // index of 3 with two tabs points the indicator at tab 1. divider = {} drops the row's
        // built-in divider, because the Divider after the row draws it instead.
        ScrollableTabRow(
            selectedTabIndex = selectedTabIndex,
            backgroundColor = legacyBackgroundWhite,
            edgePadding = 0.dp,
            indicator = { tabPositions ->
                PctyTabIndicator(
                    tabPositions[selectedTabIndex.coerceIn(tabPositions.indices)],
                )
            },
            divider = {},
            tabs = {
                tabs.forEachIndexed { index, category ->
                    Tab(
                        selected = selectedTabIndex == index,
                        onClick = { onTabClick(category) },
                        selectedContentColor = legacyTextDark,
                        unselectedContentColor = legacyTextDark,
                    ) {
                        // The click passes the Reaction itself rather than its index. Selected and
                        // unselected tabs use the same text color, so only the indicator marks the
                        // selection.
                        CategoryTabItem(category)
                    }
                }
            },
        )
        Divider()
    }
}

/**
 * One tab label: the emoji followed by how many people used it. A reaction with 13 originators
 * shows its emoji next to "13".
 */
@Composable
private fun CategoryTabItem(reaction: Reaction) {
    Row(
        modifier = Modifier
            .height(60.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(spacing.space_xs),
    ) {
        Text(
            text = reaction.emoji,
            style = legacyLargeTitle,
        )
        Text(
            text = reaction.originators.size.toString(),
            style = legacyMediumTitle,
        )
    }
}

/**
 * One row per originator, with avatar, name and job title. A null jobTitle becomes an empty
 * caption through orEmpty. Name and title are each cut to one ellipsized line. The click handler
 * is empty, so tapping a row does nothing.
 */
@Composable
private fun ReactionOriginatorListItem(
    name: String,
    initials: String,
    jobTitle: String?,
    avatarUrl: String?,
) {
    PctyListCell(
        cellContent = {
            LabelAndCaption(
                label = {
                    Label(
                        text = name,
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis,
                    )
                },
                caption = {
                    Caption(
                        text = jobTitle.orEmpty(),
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis,
                    )
                },
            )
        },
        true,
        leadingContent = {
            Avatar(
                initials = initials,
                url = avatarUrl,
            )
        },
        onClick = {},
    )
}

/**
 * Skeleton shown while loading. It has ten rows, with a divider before every row except the first,
 * so nine dividers in total. The dividers are indented by space_6xl so they start after the avatar
 * column.
 */
@Composable
fun LoadingContent() {
    Column {
        // One radius shared by the square placeholder and both text bars.
        val shimmerCornerRadius = 3.dp
        repeat(10) { index ->
            if (index > 0) {
                Divider(
                    modifier = Modifier.padding(start = spacing.space_6xl),
                    color = legacyGraphite200,
                )
            }
            Row(
                modifier = Modifier.padding(spacing.space_md),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start,
            ) {
                // Stacks a 40dp shimmer with corner value 100, which gives the round avatar shape,
                // and a smaller square shimmer centered on top of it.
                Box(contentAlignment = Alignment.Center) {
                    PctyShimmerBox(
                        100,
                        modifier = Modifier.size(40.dp),
                        background = legacyGraphite500,
                    )
                    PctyShimmerBox(
                        shimmerCornerRadius,
                        modifier = Modifier.size(PctyIconSize.Sm.value),
                        background = legacyGraphite300,
                    )
                }
                // Two bars stand in for the name line (85 by 14dp) and the job title line (40 by
                // 12dp).
                Column(
                    modifier = Modifier
                        .padding(horizontal = spacing.space_md)
                        .fillMaxWidth(),
                ) {
                    PctyShimmerBox(
                        shimmerCornerRadius,
                        modifier = Modifier
                            .width(85.dp)
                            .height(14.dp),
                    )
                    Spacer(Modifier.height(spacing.space_xs))
                    PctyShimmerBox(
                        shimmerCornerRadius,
                        modifier = Modifier
                            .width(40.dp)
                            .height(12.dp),
                        background = legacyGraphite200,
                    )
                }
            }
        }
    }
}

/**
 * Builds 15 sample originators: five passes that each add three people. The pass index is appended
 * to every name, so "John Doe 0" through "John Doe 4" differ.
 */
private val dummyReactors = buildList<ReactionOriginatorItemModel> {
    repeat(5) {
        add(
            ReactionOriginatorItemModel(
                name = "John Doe $it",
                initials = "JD",
                jobTitle = "Senior Android Developer",
                avatarUrl = null,
            ),
        )
        add(
            ReactionOriginatorItemModel(
                name = "Peter Example $it",
                initials = "PE",
                jobTitle = "Android Ninja",
                avatarUrl = null,
            ),
        )
        add(
            ReactionOriginatorItemModel(
                name = "Jane Roe $it",
                initials = "JR",
                jobTitle = "Marketing Specialist",
                avatarUrl = null,
            ),
        )
    }
}

/**
 * Two sample reactions with 13 and 25 originators, so their tabs would read 13 and 25. Every
 * originator in a tab is identical. Both reactions are marked isSelected.
 */
val tabsDummyData = listOf(
    Reaction(
        emojiId = "100",
        emoji = "💯",
        originators = List(13) {
            ReactionOriginator(
                assignment = Assignment(
                    companyId = "companyId",
                    employeeId = "employeeId",
                ),
                originationDate = "date",
                displayName = "borec",
            )
        },
        isSelected = true,
    ),
    Reaction(
        emojiId = "grinning",
        emoji = "😀",
        originators = List(25) {
            ReactionOriginator(
                assignment = Assignment(
                    companyId = "companyId",
                    employeeId = "employeeId",
                ),
                originationDate = "date",
                displayName = "borec",
            )
        },
        isSelected = true,
    ),
)

/**
 * Shows the loading skeleton inside the legacy theme, so the shimmer colors and spacing resolve as
 * they do in the app.
 */
@Preview
@Composable
private fun CommentReactionsLoadingContentPreview() {
    LegacyBrivivioTheme {
        LoadingContent()
    }
}

@Preview
@Composable
private fun CommentReactionsSheetContentPreview() {
    LegacyBrivivioTheme {
    }
}

@Preview
@Composable
private fun CommentReactionsErrorContentPreview() {
    LegacyBrivivioTheme {
    }
}

@Preview
@Composable
private fun TabsRowPreview() {
    LegacyBrivivioTheme {
    }
}

@Preview
@Composable
private fun ReactionPersonItemPreview() {
    LegacyBrivivioTheme {
    }
}
