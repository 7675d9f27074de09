/*
 * Holds composable lambdas that render reaction chips with no-op handlers: a collapsible chip in
 * both boolean states, an add-reaction chip, a lone reaction icon, and a selected reaction chip
 * with count 1. Each val is built once when the object initializes and is shared by every caller,
 * with no state between them.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.detail.community.reactions

import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource

import com.brivivio.zalratra.designsystem.R
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextLinkDefault
import com.brivivio.zalratra.designsystem.zest.theme.spacing

// Shared composable content used by the reaction chip previews.
object `ComposableSingletons$ReactionChipKt` {
  /**
   * The second argument is passed by position as true; lambda$1353431551 below matches this one
   * except for false, so the two cover both states.
   */
  internal val `lambda$1093456745`: @Composable () -> Unit = {
    val onClick: () -> Unit = {}
    CollapsibleReactionChip(onClick = onClick, true)
  }

  /**
   * The trailing lambda is empty, so anything AddReactionChip calls through it has no effect.
   */
  internal val `lambda$1244419388`: @Composable () -> Unit = {
    AddReactionChip {
    }
  }

  internal val `lambda$1353431551`: @Composable () -> Unit = {
    val onClick: () -> Unit = {}
    CollapsibleReactionChip(onClick = onClick, false)
  }

  /**
   * Padding comes before the height modifiers, so the md vertical spacing sits outside the
   * intrinsic-max height the icon fills.
   */
  internal val `lambda$-1444471071`: @Composable () -> Unit = {
    Icon(
      painter = painterResource(id = R.drawable.ic_reaction),
      contentDescription = stringResource(id = com.brivivio.zalratra.recognitionandrewards.R.string.rnr_recognition_detail_community_feed_reaction_add_reaction_content_description),
      modifier = Modifier.padding(
        vertical = spacing.space_md
      ).height(intrinsicSize = IntrinsicSize.Max).fillMaxHeight(),
      tint = legacyTextLinkDefault
    )
  }

  /**
   * This is the same chip as lambda$933403626, written on one line, and it always shows as
   * selected.
   */
  internal val `lambda$1816608567`: @Composable () -> Unit = {
    val onUserIconClick: () -> Unit = {}
    val onLongClick: () -> Unit = {}
    ReactionChip(reaction = "\uD83D\uDE80", count = 1, onClick = onUserIconClick, onLongClick = onLongClick, selected = true)
  }

  internal val `lambda$933403626`: @Composable () -> Unit = {
    val onUserIconClick: () -> Unit = {}
    val onLongClick: () -> Unit = {}
    ReactionChip(
      reaction = "\uD83D\uDE80",
      count = 1,
      onClick = onUserIconClick,
      onLongClick = onLongClick,
      selected = true
    )
  }
}
