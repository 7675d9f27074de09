/*
 * Builds an interactive preview of PctyTile. The main lambda keeps ten pieces of remembered state
 * and passes their current values, plus one setter per value, to Properties. It then builds the
 * tile's top content from the alignment and visibility flags and renders PctyTile below. Every
 * value is read through .value during composition, so any setter call from Properties recomposes
 * the lambda and the tile shows the change.
 */
package com.brivivio.zalratra.qaimpl.presentation.designsystem.screen.component.tile

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonIcon
import com.brivivio.zalratra.designsystem.zest.components.icons.PctyIcon
import com.brivivio.zalratra.designsystem.zest.components.icons.PctyIconSize
import com.brivivio.zalratra.designsystem.zest.components.tile.PctyTile
import com.brivivio.zalratra.designsystem.zest.components.tile.base.PctyTileTopContent
import com.brivivio.zalratra.designsystem.zest.theme.colors
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.qaimpl.presentation.designsystem.screen.component.PreviewZestIcon

object ComposableSingletonsPctyTilePreviewContent {
  /**
   * Each of these three lambdas renders one fixed line of text and holds no state.
   */
  internal val `lambda$-1078976322`: @Composable () -> Unit = {
    Text("Label")
  }

  internal val `lambda$-1538057369`: @Composable () -> Unit = {
    Text("Paragraph 1")
  }

  internal val `lambda$1013852486`: @Composable () -> Unit = {
    Text("Paragraph 2")
  }

  /**
   * remember keeps each mutableStateOf across recompositions, so edits last through redraws;
   * without it every recomposition would reset the preview to these defaults.
   */
  internal val `lambda$891198842`: @Composable () -> Unit = {
    val targetImage = remember {
      mutableStateOf("Tile Title")
    }
    val targetParagraph1 = remember {
      mutableStateOf("This is the 1st paragraph")
    }
    val targetParagraph2 = remember {
      mutableStateOf("This is the 2nd paragraph")
    }
    val targetLabelImage = remember {
      mutableStateOf(TileAlignment.LeftAligned)
    }
    val targetLeftIconShown = remember {
      mutableStateOf(false)
    }
    val targetLeftTrailingShown = remember {
      mutableStateOf(false)
    }
    val targetCenteredIconShown = remember {
      mutableStateOf(false)
    }
    val imageState = remember {
      mutableStateOf(PreviewZestIcon.Circle)
    }
    val tileLeftLeadIcon = remember {
      mutableStateOf(PreviewZestIcon.ChevronRight)
    }
    val tileLeftTrailIcon = remember {
      mutableStateOf(PreviewZestIcon.Circle)
    }
    Column(
      modifier = Modifier.padding(spacing.space_lg),
      verticalArrangement = Arrangement.spacedBy(spacing.space_lg),
      horizontalAlignment = Alignment.Start,
    ) {
      // Properties receives the ten current values first and then ten setters in the same order,
      // so the nth setter writes the nth state; reordering either list would send edits to the
      // wrong field.
      Properties(targetImage.value, targetParagraph1.value, targetParagraph2.value,
          targetLabelImage.value, targetLeftIconShown.value, targetLeftTrailingShown.value,
          targetCenteredIconShown.value, imageState.value, tileLeftLeadIcon.value,
          tileLeftTrailIcon.value, {
            targetImage.value = it
          }, {
            targetParagraph1.value = it
          }, {
            targetParagraph2.value = it
          }, {
            targetLabelImage.value = it
          }, {
            targetLeftIconShown.value = it
          }, {
            targetLeftTrailingShown.value = it
          }, {
            targetCenteredIconShown.value = it
          }, {
            imageState.value = it
          }, {
            tileLeftLeadIcon.value = it
          }, {
            tileLeftTrailIcon.value = it
          })
      // Picks the top-content variant from the alignment state; a hidden icon is passed as null
      // rather than as an empty composable.
      val tilePreviewLabel = when(targetLabelImage.value) {
        TileAlignment.LeftAligned -> {
          // The lead icon comes from imageState and the trailing icon from tileLeftLeadIcon, each
          // shown only when its own flag is true; with both flags false the top content has no
          // icons.
          PctyTileTopContent.LeftAligned(leadIcon = if (targetLeftIconShown.value) {
                {
                  PctyIcon(icon = PctyButtonIcon.Zest(icon = imageState.value.icon),
                      size = PctyIconSize.Xl, color = colors.content.primary,
                      contentDescription = null)
                }
              } else null, trailIcon = if (targetLeftTrailingShown.value) {
                {
                  PctyIcon(icon = PctyButtonIcon.Zest(icon = tileLeftLeadIcon.value.icon),
                      size = PctyIconSize.Xl, color = colors.content.primary,
                      contentDescription = null)
                }
              } else null)
        }
        TileAlignment.Centered -> {
          // The centered icon comes from tileLeftTrailIcon and shows only while
          // targetCenteredIconShown is true; the left-side flags do nothing in this branch but
          // stay remembered for switching back.
          PctyTileTopContent.Centered(icon = if (targetCenteredIconShown.value) {
                {
                  PctyIcon(icon = PctyButtonIcon.Zest(icon = tileLeftTrailIcon.value.icon),
                      size = PctyIconSize.Xl, color = colors.content.primary,
                      contentDescription = null)
                }
              } else null)
        }
      }
      // targetImage supplies the tile's label text, starting as "Tile Title", and the two
      // paragraph states fill paragraph1 and paragraph2.
      PctyTile(label = targetImage.value, topContent = tilePreviewLabel, paragraph1 =
          targetParagraph1.value, paragraph2 = targetParagraph2.value)
    }
  }
}
