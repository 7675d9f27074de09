/*
 * Holds three fixed composable lambdas, each drawing one RecognitionBadgeEditTile with sample data
 * and a click handler that does nothing. One builds a custom badge through getBadgeTileData; the
 * other two reuse defaultEditBadgeTileData, once unselected and once selected.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.components

import androidx.compose.runtime.Composable
import com.brivivio.zalratra.designsystem.R
import com.brivivio.zalratra.designsystem.utils.UiText

internal object `ComposableSingletons$RecognitionBadgeTileKt` {
  //region composable functions
  internal val `lambda$1905675812`: @Composable () -> Unit = @Composable {
    RecognitionBadgeEditTile(
      recognitionBadge = getBadgeTileData(
        R.drawable.ic_badge_icon_placeholder,
        "#FEE7F4",
        UiText.DynamicString("Great job!"),
        UiText.DynamicString("$20")
      ),
      onBadgeTileClick = {
        
      },
      selected = false
    )
  }

  internal val `lambda$-630029283`: @Composable () -> Unit = @Composable {
    RecognitionBadgeEditTile(
      recognitionBadge = defaultEditBadgeTileData,
      onBadgeTileClick = {
        
      },
      selected = false
    )
  }

  /**
   * Same data as the previous lambda, differing only in selected = true, so the two show the
   * tile's unselected and selected looks.
   */
  internal val `lambda$-256245827`: @Composable () -> Unit = @Composable {
    RecognitionBadgeEditTile(
      selected = true,
      recognitionBadge = defaultEditBadgeTileData,
      onBadgeTileClick = {
        
      }
    )
  }
  //endregion
}
