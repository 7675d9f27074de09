/*
 * Draws the home-screen card that lists the user's latest recognitions and rewards. The public
 * composable wraps a column in HomeCardContainer. The column shows a title, one tappable row per
 * item, and an optional placeholder row or empty-state message. It always ends with a "show more"
 * button. Taps go back to the caller through the callbacks, and each row passes its own model up
 * to the caller.
 */
package com.brivivio.zalratra.homeimpl.presentation.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.PreviewLightDark
import androidx.compose.ui.unit.dp

import com.brivivio.zalratra.corepresentation.components.PctyBadgeIcon
import com.brivivio.zalratra.corepresentation.components.PctyListCellItem
import com.brivivio.zalratra.corepresentation.utils.testTag
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.legacy.theme.legacyBody1Regular
import com.brivivio.zalratra.designsystem.legacy.theme.legacyCaptionListItem
import com.brivivio.zalratra.designsystem.utils.visibility
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonSize
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonType
import com.brivivio.zalratra.designsystem.zest.components.buttons.common.PctyButton
import com.brivivio.zalratra.designsystem.zest.theme.colors
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.home.R
import com.brivivio.zalratra.homeapi.presentation.HomeTestIds
import com.brivivio.zalratra.homeimpl.domain.model.LatestRecognitionsUiState
import com.brivivio.zalratra.homeimpl.domain.model.RecognitionAndRewardsItemModel

import kotlinx.collections.immutable.persistentListOf

@Composable
fun PctyRecentRecognitionCard(
  data: LatestRecognitionsUiState,
  onRecognitionItemClick: (RecognitionAndRewardsItemModel) -> Unit,
  onGiveRecognitionButtonClick: () -> Unit,
  onViewAllButtonClick: () -> Unit,
  modifier: Modifier = Modifier
) {
  HomeCardContainer(false, modifier, false) {
    RecognitionScreenContent(
      state = data,
      onRecognitionItemClick = onRecognitionItemClick,
      onViewAllButtonClick = onViewAllButtonClick
    )
  }
}

@Composable
private fun RecognitionScreenContent(
  state: LatestRecognitionsUiState,
  onRecognitionItemClick: (RecognitionAndRewardsItemModel) -> Unit,
  onViewAllButtonClick: () -> Unit
) {
  Column {
    HomeCardTitle(
      title = stringResource(id = R.string.home_recognition_and_rewards_card_title)
    )
    // forEachIndexed supplies the position used in each row's test tag, so the first item is
    // tagged with forRecognitionItem(0), the second with forRecognitionItem(1), and so on.
    state.recognitionAndRewards.forEachIndexed { index, item ->
      RecognitionRowItem(
        model = item,
        onRecognitionItemClick = onRecognitionItemClick,
        modifier = Modifier.testTag(HomeTestIds.forRecognitionItem(index))
      )
    }
    // A single recognition is followed by an empty placeholder row
    if (state.recognitionAndRewards.size == 1) {
      EmptyRecentRecognitionItem()
    }
    // The empty message depends on the hasRecognitionAndRewards flag rather than on the list size,
    // so the rows and the message are controlled separately by the state.
    if (!state.hasRecognitionAndRewards) {
      HomeSocialCarouselEmptyCardMessage(
          painter = painterResource(id = com.brivivio.zalratra.homeimpl.R.drawable.image_recognition_and_rewards_empty),
          message = stringResource(
            R.string.home_recognition_and_rewards_card_empty_message
          )
        )
    }
    // The button is drawn whatever the state is, including when the empty message is shown, and it
    // always calls onViewAllButtonClick.
    PctyButton(
      text = stringResource(R.string.home_recognition_and_rewards_card_show_more),
      type = PctyButtonType.Common.Tertiary,
      onClick = onViewAllButtonClick,
      size = PctyButtonSize.Small,
      modifier = Modifier
        .align(Alignment.CenterHorizontally)
        .padding(vertical = spacing.space_md),
    )
  }
}

@Composable
private fun EmptyRecentRecognitionItem() {
  // Renders a list cell with a blank title and caption and a click handler that does nothing, so
  // the filler row shows no text and ignores taps.
  PctyListCellItem(
    title = "",
    onItemClick = { },
    modifier = Modifier.visibility(true),
    caption = "",
  )
}

@Composable
private fun RecognitionRowItem(
  model: RecognitionAndRewardsItemModel,
  onRecognitionItemClick: (RecognitionAndRewardsItemModel) -> Unit,
  modifier: Modifier = Modifier
) {
  // The caller's modifier comes first, so the index-based test tag applies to the whole row.
  // Because clickable comes before padding, the padded area also responds to taps.
  Row(
    modifier = modifier
      .fillMaxWidth()
      .clickable { onRecognitionItemClick(model) }
      .padding(horizontal = spacing.space_xl, vertical = spacing.space_lg),
    horizontalArrangement = Arrangement.spacedBy(spacing.space_md),
    verticalAlignment = Alignment.Top
  ) {
    // Passes a drawable resource and two URL sources, badgeUrl and badgeGuid, to PctyBadgeIcon at
    // a fixed size of 40dp.
    PctyBadgeIcon(
      iconRes = com.brivivio.zalratra.designsystem.R.drawable.ic_badge_icon_placeholder,
      url = model.badgeUrl,
      secondUrl = model.badgeGuid,
      size = 40.dp,
    )
    Column(
      verticalArrangement = Arrangement.spacedBy(spacing.space_xs)
    ) {
      // The title is limited to one line and ends with an ellipsis when it is too long.
      Text(
        text = model.title,
        style = legacyBody1Regular,
        color = colors.text.primary,
        overflow = TextOverflow.Ellipsis,
        maxLines = 1
      )
      // When body is null, the row shows only the title. Every description uses the same test tag,
      // not one per index, so a test that looks up that tag can match more than one row.
      model.body?.let {
        Text(
          text = it,
          style = legacyCaptionListItem,
          color = legacyCaptionListItem.color,
          overflow = TextOverflow.Ellipsis,
          maxLines = 1,
          modifier = Modifier
            .padding(top = 2.dp)
            .testTag(HomeTestIds.recentRecognitionDescription)
        )
      }
    }
  }
}
