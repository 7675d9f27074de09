/*
 * Renders PctyRecentRecognitionCard in five previews, each wrapped in LegacyBrivivioTheme with
 * three no-op click callbacks. The items come either from
 * FakeRecognitionAndRewardsModelFactory.getModelList() or from an empty persistent list.
 * hasRecognitionAndRewards is either left at its default or set to false, so the flag and the list
 * are varied independently of each other.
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

/**
 * PreviewLightDark produces two renders of this function, one in light and one in dark UI mode,
 * and this holds for every preview in this file.
 */
@PreviewLightDark
@Composable
private fun PctyRecognitionAndRewardsCard1Preview() {
  LegacyBrivivioTheme {
    // Only the list is passed, so hasRecognitionAndRewards takes its default from
    // LatestRecognitionsUiState.
    PctyRecentRecognitionCard(
      data = LatestRecognitionsUiState(
        recognitionAndRewards = FakeRecognitionAndRewardsModelFactory.getModelList(),
      ),
      onRecognitionItemClick = {},
      onGiveRecognitionButtonClick = {},
      onViewAllButtonClick = {}
    )
  }
}

/**
 * Preview where items and the empty message render together.
 */
@PreviewLightDark
@Composable
private fun PctyRecognitionAndRewardsCard2Preview() {
  LegacyBrivivioTheme {
    // The factory list is kept and the flag is set to false, so the two fields carry opposite
    // signals in one state.
    PctyRecentRecognitionCard(
      data = LatestRecognitionsUiState(
        recognitionAndRewards = FakeRecognitionAndRewardsModelFactory.getModelList(),
        hasRecognitionAndRewards = false
      ),
      onRecognitionItemClick = {},
      onGiveRecognitionButtonClick = {},
      onViewAllButtonClick = {}
    )
  }
}

/**
 * Preview with no items and the flag false: title, empty message and button only.
 */
@PreviewLightDark
@Composable
private fun PctyRecognitionAndRewardsEmptyCardPreview() {
  // persistentListOf() with no arguments gives an empty immutable list, which pairs with the false
  // flag for the fully empty case.
  val state = LatestRecognitionsUiState(
    recognitionAndRewards = persistentListOf(),
    hasRecognitionAndRewards = false
  )
  LegacyBrivivioTheme {
    PctyRecentRecognitionCard(
      data = state,
      onRecognitionItemClick = {},
      onGiveRecognitionButtonClick = {},
      onViewAllButtonClick = {}
    )
  }
}

/**
 * Built from the same factory list with the flag at its default, which are the same inputs as
 * PctyRecognitionAndRewardsCard1Preview.
 */
@PreviewLightDark
@Composable
private fun PctyRecognitionAndRewardsCardCanAddRecognitionAndRewardPreview() {
  LegacyBrivivioTheme {
    PctyRecentRecognitionCard(
      data = LatestRecognitionsUiState(
        recognitionAndRewards = FakeRecognitionAndRewardsModelFactory.getModelList(),
      ),
      onRecognitionItemClick = {},
      onGiveRecognitionButtonClick = {},
      onViewAllButtonClick = {}
    )
  }
}

/**
 * Passes the factory list with the flag at its default, the same inputs as the two other previews
 * built this way.
 */
@PreviewLightDark
@Composable
private fun PctyRecognitionAndRewardsCardCannotAddRecognitionAndRewardPreview() {
  LegacyBrivivioTheme {
    PctyRecentRecognitionCard(
      data = LatestRecognitionsUiState(
        recognitionAndRewards = FakeRecognitionAndRewardsModelFactory.getModelList(),
      ),
      onRecognitionItemClick = {},
      onGiveRecognitionButtonClick = {},
      onViewAllButtonClick = {}
    )
  }
}
