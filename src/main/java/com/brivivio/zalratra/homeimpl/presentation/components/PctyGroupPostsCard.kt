/*
 * Renders the home-screen group posts card. PctyGroupPostsCard wraps its body in HomeCardContainer
 * and picks one of two bodies depending on whether state.items has entries. The populated body
 * shows a pluralised title, a sentence joining the item names and a button. The empty body shows a
 * title, an illustration with a message and a button. Both buttons call the same
 * onShowAllGroupsClick, so callers wire one navigation action for either state. The previews feed
 * fixed states holding zero to three items.
 */
package com.brivivio.zalratra.homeimpl.presentation.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.legacy.theme.legacyBody1Regular
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonSize
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonType
import com.brivivio.zalratra.designsystem.zest.components.buttons.common.PctyButton
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.home.R
import com.brivivio.zalratra.homeimpl.domain.model.GroupPostItemUiState
import com.brivivio.zalratra.homeimpl.domain.model.GroupPostsUiState
import kotlinx.collections.immutable.persistentListOf

@Composable
fun PctyGroupPostsCard(
    state: GroupPostsUiState,
    onShowAllGroupsClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    HomeCardContainer(false, modifier, false) {
        // Only items decides the branch, not count, so a state with count above zero but an empty
        // list still shows the empty body.
        when {
            state.items.isNotEmpty() -> GroupPostsContent(state, onShowAllGroupsClick)
            else -> GroupPostsEmpty(onShowAllGroupsClick)
        }
    }
}

@Composable
private fun GroupPostsContent(
    state: GroupPostsUiState,
    onShowAllGroupsClick: () -> Unit,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // state.count serves as both the plural selector and the format argument, so the title
        // number comes from count, not items.size; with count 5 and two items, the title still
        // shows 5.
        HomeCardTitle(
            title = pluralStringResource(
                id = R.plurals.group_posts_card_title,
                count = state.count,
                state.count,
            ),
        )

        val context = LocalContext.current
        // Keyed on context, so the prefix is read again only when the context instance changes.
        val partText = rememberSaveable(context) {
            context.getString(R.string.group_posts_card_subtitle)
        }

        // Joins the group names as "A, B <separator> C".
        val text: String = rememberSaveable(context, state) {
            // Worked example for three names: the prefix, then " name1", ", name2", " <sep>
            // name3", then "."; two names give the prefix, " name1 <sep> name2." with no comma.
            buildString {
                append(partText)

                // One item gets just a space and the name, with no separator text.
                if (state.items.size == 1) {
                    append(" ")
                    append(state.items.first().name)
                } else {
                    // The separator string is loaded only on this branch, where there are at least
                    // two items because the caller guarantees a non-empty list.
                    val andText = context.getString(R.string.group_posts_card_subtitle_last_item_separator)
                    // The index 0 test runs before the last-index test, so the first name always
                    // gets a plain space; only the final name gets the separator, and middle names
                    // get a comma.
                    state.items.forEachIndexed { index, groupPost ->
                        append(
                            if (index == 0) {
                                " "
                            } else if (index == state.items.size - 1) {
                                " $andText "
                            } else {
                                ", "
                            },
                        )
                        append(groupPost.name)
                    }
                }
                // The period is appended on every path, so the sentence always ends with one
                // whatever the number of names.
                append(".")
            }
        }

        val mediumSpacing = spacing.space_xs
        val largeSpacing = spacing.space_xl

        // The fixed 120dp height with Ellipsis keeps every populated card the same size; a long
        // list of names is cut off with an ellipsis instead of growing the card.
        Text(
            text = text,
            modifier = Modifier
                .padding(horizontal = largeSpacing, vertical = mediumSpacing)
                .height(120.dp),
            overflow = TextOverflow.Ellipsis,
            style = legacyBody1Regular,
        )

        // align centres the button within the Column even though the Column's children start-align
        // by default.
        PctyButton(
            text = stringResource(R.string.group_posts_card_view_all),
            type = PctyButtonType.Common.Tertiary,
            size = PctyButtonSize.Small,
            onClick = onShowAllGroupsClick,
            modifier = Modifier
                .align(Alignment.CenterHorizontally)
                .padding(vertical = spacing.space_md),
        )
    }
}

@Composable
private fun GroupPostsEmpty(
    onShowAllGroupsClick: () -> Unit,
) {
    // No width modifier here, so this body takes its width from its content inside the container.
    Column {
        HomeCardTitle(
            title = stringResource(R.string.home_group_posts_card_empty_title),
        )

        // The illustration comes from the homeimpl module's resources, while the strings come from
        // the home module's R.
        HomeSocialCarouselEmptyCardMessage(
            painter = painterResource(com.brivivio.zalratra.homeimpl.R.drawable.image_group_posts_empty),
            message = stringResource(R.string.home_group_posts_card_empty_message),
        )

        PctyButton(
            text = stringResource(R.string.home_group_posts_card_empty_show_more),
            type = PctyButtonType.Common.Tertiary,
            size = PctyButtonSize.Small,
            onClick = onShowAllGroupsClick,
            modifier = Modifier
                .align(Alignment.CenterHorizontally)
                .padding(vertical = spacing.space_md),
        )
    }
}

/**
 * With one item, the card takes the single-name branch of the sentence builder.
 */
@Preview(showBackground = true)
@Composable
private fun PctyGroupPostsCardOneItemPreview() {
    val state = GroupPostsUiState(
        0,
        1,
        persistentListOf(
            GroupPostItemUiState(
                id = "",
                name = "Name One",
            ),
        ),
    )
    LegacyBrivivioTheme {
        PctyGroupPostsCard(
            state = state,
            onShowAllGroupsClick = {},
        )
    }
}

/**
 * With two items, the preview shows the last-item separator with no comma before it.
 */
@Preview(showBackground = true)
@Composable
private fun PctyGroupPostsCardMoreItemsPreview() {
    val state = GroupPostsUiState(
        0,
        2,
        persistentListOf(
            GroupPostItemUiState(
                id = "",
                name = "Name One",
            ),
            GroupPostItemUiState(
                id = "",
                name = "Name Two",
            ),
        ),
    )
    LegacyBrivivioTheme {
        PctyGroupPostsCard(
            state = state,
            onShowAllGroupsClick = {},
        )
    }
}

@Preview(showBackground = true)
@Composable
private fun PctyGroupPostsEmptyCardPreview() {
    // An empty list selects GroupPostsEmpty.
    val state = GroupPostsUiState(0, 0, persistentListOf())
    LegacyBrivivioTheme {
        PctyGroupPostsCard(
            state = state,
            onShowAllGroupsClick = {},
        )
    }
}

/**
 * Stacks the empty, one-, two- and three-item states in one column so the card variants can be
 * compared; remember keeps each state from being rebuilt on recomposition.
 */
@Preview(showBackground = true)
@Composable
private fun PctyGroupPostsCardPreview() {
    val emptyState = remember { GroupPostsUiState(0, 0, persistentListOf()) }

    val oneItem = remember {
        GroupPostsUiState(
            0,
            1,
            persistentListOf(
                GroupPostItemUiState(
                    id = "id,",
                    name = "name1",
                ),
            ),
        )
    }
    val twoItems = remember {
        GroupPostsUiState(
            0,
            2,
            persistentListOf(
                GroupPostItemUiState(
                    id = "id,",
                    name = "name1",
                ),
                GroupPostItemUiState(
                    id = "id,",
                    name = "name2",
                ),
            ),
        )
    }
    // Three items is the smallest count whose sentence contains a comma, so only this preview
    // shows the middle-item path.
    val threeItems = remember {
        GroupPostsUiState(
            0,
            3,
            persistentListOf(
                GroupPostItemUiState(
                    id = "id,",
                    name = "name1",
                ),
                GroupPostItemUiState(
                    id = "id,",
                    name = "name2",
                ),
                GroupPostItemUiState(
                    id = "id,",
                    name = "name3",
                ),
            ),
        )
    }

    LegacyBrivivioTheme {
        Column(
            modifier = Modifier.fillMaxSize(),
        ) {
            // Vertical padding on a Spacer applies above and below, so this gap is 32dp tall; the
            // 8dp spacers between cards give 16dp.
            Spacer(modifier = Modifier.padding(vertical = 16.dp))

            PctyGroupPostsCard(
                state = emptyState,
                onShowAllGroupsClick = {},
            )

            Spacer(modifier = Modifier.padding(vertical = 8.dp))

            PctyGroupPostsCard(
                state = oneItem,
                onShowAllGroupsClick = {},
            )

            Spacer(modifier = Modifier.padding(vertical = 8.dp))

            PctyGroupPostsCard(
                state = twoItems,
                onShowAllGroupsClick = {},
            )

            Spacer(modifier = Modifier.padding(vertical = 8.dp))

            PctyGroupPostsCard(
                state = threeItems,
                onShowAllGroupsClick = {},
            )

            Spacer(modifier = Modifier.padding(vertical = 16.dp))
        }
    }
}
