/*
 * Renders the home card that summarizes group posts. PctyGroupPostsCard passes HomeCardContainer
 * an emptiness flag and the click callback, then shows either an empty-state message or
 * GroupPostsContent. GroupPostsContent stacks a pluralized title taken from data.count, a
 * one-sentence subtitle built from the item names, and a view-all button. The preview draws cards
 * for zero to three items so each subtitle form can be seen.
 */
package com.brivivio.zalratra.homepresentation.components

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.brivivio.zalratra.corepresentation.R as CoreR
import com.brivivio.zalratra.corepresentation.components.PctyTextButton
import com.brivivio.zalratra.corepresentation.theme.BrivivioTheme
import com.brivivio.zalratra.corepresentation.theme.body2Regular
import com.brivivio.zalratra.homepresentation.R
import com.brivivio.zalratra.homepresentation.model.GroupPostItemUiState
import com.brivivio.zalratra.homepresentation.model.GroupPostsUiState

@Composable
fun PctyGroupPostsCard(
  data: GroupPostsUiState,
  onShowAllGroupsClick: () -> Unit,
  modifier: Modifier = Modifier,
) {
  // Both isEmpty and the branch below test data.items, not data.count, so a nonzero count with an
  // empty list still shows the empty state.
  HomeCardContainer(
    isEmpty = data.items.isEmpty(),
    modifier = modifier,
    onClick = onShowAllGroupsClick
  ) {
    if (data.items.isNotEmpty()) {
      GroupPostsContent(data, onShowAllGroupsClick)
    } else {
      HomeCardEmptyState(stringResource(R.string.group_posts_card_empty_state))
    }
  }
}

@Composable
private fun GroupPostsContent(
  data: GroupPostsUiState,
  onShowAllGroupsClick: () -> Unit
) {
  Column {
    // data.count is passed twice: first to choose the plural form, then as the format argument for
    // the number in the text.
    HomeCardTitle(
      value = pluralStringResource(
        R.plurals.group_posts_card_title,
        data.count,
        data.count
      )
    )
    val context = LocalContext.current
    // The prefix is looked up only again when the context changes, and it is captured by the
    // subtitle block below.
    val prefix = rememberSaveable(context) {
      context.getString(R.string.group_posts_card_subtitle)
    }
    // This is keyed on context and data.items, so a new data.items rebuilds the text.
    val subtitle = rememberSaveable(context, data.items) {
      StringBuilder().apply {
        append(prefix)
        // With one item there is no separator, so the result is the prefix, a space, the name and
        // a period, e.g. "prefix name1."
        if (data.items.size == 1) {
          append(" ")
          append(data.items.first().name)
        } else {
          // Names are joined with ", " and the last one with the separator text.
          val separator = context.getString(R.string.group_posts_card_subtitle_last_item_separator)
          // Worked trace for three items: index 0 appends " ", index 1 appends ", ", and index 2
          // appends " separator ", giving "prefix name1, name2 separator name3." With two items,
          // index 1 is the last one, so no comma appears.
          data.items.forEachIndexed { index, item ->
            when (index) {
              0 -> append(" ")
              data.items.size - 1 -> {
                append(" ")
                append(separator)
                append(" ")
              }

              else -> append(", ")
            }
            append(item.name)
          }
        }
        // The period closes the sentence in both branches.
        append(".")
      }.toString()
    }
    Text(
      text = subtitle,
      modifier = Modifier.padding(
        horizontal = dimensionResource(CoreR.dimen.dimen_4),
        vertical = dimensionResource(CoreR.dimen.dimen_1)
      ),
      style = body2Regular
    )
    // The button runs the same callback as a click on the whole card.
    PctyTextButton(
      text = stringResource(R.string.group_posts_card_view_all),
      onClick = onShowAllGroupsClick,
      modifier = Modifier.padding(
        start = dimensionResource(CoreR.dimen.dimen_2),
        bottom = dimensionResource(CoreR.dimen.dimen_1)
      )
    )
  }
}

/**
 * Shows four cards, one for each sample list size, separated by spacers inside the app theme.
 */
@Composable
private fun PctyGroupPostsCardPreview() {
  // The remember calls keep each sample state instance the same across recompositions.
  val emptyData = remember {
    GroupPostsUiState(
      unreadCount = 0,
      count = 0,
      items = emptyList()
    )
  }
  val oneItem = remember {
    GroupPostsUiState(
      unreadCount = 0,
      count = 1,
      items = listOf(
        GroupPostItemUiState(logoUrl = "id,", name = "name1"),
      )
    )
  }
  val twoItems = remember {
    GroupPostsUiState(
      unreadCount = 0,
      count = 2,
      items = listOf(
        GroupPostItemUiState(logoUrl = "id,", name = "name1"),
        GroupPostItemUiState(logoUrl = "id,", name = "name2"),
      )
    )
  }
  val threeItems = remember {
    GroupPostsUiState(
      unreadCount = 0,
      count = 3,
      items = listOf(
        GroupPostItemUiState(logoUrl = "id,", name = "name1"),
        GroupPostItemUiState(logoUrl = "id,", name = "name2"),
        GroupPostItemUiState(logoUrl = "id,", name = "name3"),
      )
    )
  }

  BrivivioTheme {
    Column(modifier = Modifier.fillMaxSize()) {
      Spacer(Modifier.padding(vertical = 16.dp))
      PctyGroupPostsCard(data = emptyData, onShowAllGroupsClick = {})
      Spacer(Modifier.padding(vertical = 8.dp))
      PctyGroupPostsCard(data = oneItem, onShowAllGroupsClick = {})
      Spacer(Modifier.padding(vertical = 8.dp))
      PctyGroupPostsCard(data = twoItems, onShowAllGroupsClick = {})
      Spacer(Modifier.padding(vertical = 8.dp))
      PctyGroupPostsCard(data = threeItems, onShowAllGroupsClick = {})
      Spacer(Modifier.padding(vertical = 16.dp))
    }
  }
}
