/*
 * Holds composable lambdas that render ReactionRow over the shared previewReactions list with
 * no-op callbacks. Only the row type changes: Collapsible with collapsed = 1 and true, Collapsible
 * with collapsed = 1 and false, and FullLength. Each val is built once when the object initializes
 * and is reused by every caller.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.detail.community.reactions

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.brivivio.zalratra.recognitionandrewards.domain.model.community.ReactionRowType
import com.brivivio.zalratra.recognitionandrewards.domain.model.detail.Reaction

// Shared composable content used by the reaction row previews.
object `ComposableSingletons$ReactionRowKt` {
  /**
   * The long-click slot gets onAddReactionToggleClick, which takes no argument, while the chip and
   * add-reaction callbacks each receive the Reaction involved; all three do nothing.
   */
  internal val `lambda$806333347`: @Composable () -> Unit = {
    val showAllReactions: () -> Unit = {}
    val reactions: List<Reaction> = previewReactions
    val onReactionClick: (Reaction) -> Unit = {}
    val onAddReactionClick: (Reaction) -> Unit = {}
    val onAddReactionToggleClick: () -> Unit = {}
    ReactionRow(
      reactions = reactions,
      reactionRowType = ReactionRowType.Collapsible(collapsed = 1, true, showAllReactions = showAllReactions),
      onReactionChipClick = onReactionClick,
      onAddReactionClick = onAddReactionClick,
      modifier = Modifier,
      onReactionChipLongClick = onAddReactionToggleClick
    )
  }

  /**
   * This matches lambda$806333347 except that the second Collapsible argument is false, so the two
   * show the same list in opposite states of that flag.
   */
  internal val `lambda$-1882465083`: @Composable () -> Unit = {
    val showAllReactions: () -> Unit = {}
    val reactions: List<Reaction> = previewReactions
    val onReactionClick: (Reaction) -> Unit = {}
    val onAddReactionClick: (Reaction) -> Unit = {}
    val onAddReactionToggleClick: () -> Unit = {}
    ReactionRow(
      reactions = reactions,
      reactionRowType = ReactionRowType.Collapsible(collapsed = 1, false, showAllReactions = showAllReactions),
      onReactionChipClick = onReactionClick,
      onAddReactionClick = onAddReactionClick,
      modifier = Modifier,
      onReactionChipLongClick = onAddReactionToggleClick
    )
  }

  /**
   * FullLength takes no collapse count or showAllReactions callback, so this variant declares no
   * showAllReactions lambda.
   */
  internal val `lambda$-2080780912`: @Composable () -> Unit = {
    val onReactionClick: (Reaction) -> Unit = {}
    val onAddReactionClick: (Reaction) -> Unit = {}
    val onAddReactionToggleClick: () -> Unit = {}
    val reactions: List<Reaction> = previewReactions
    ReactionRow(
      reactions = reactions,
      reactionRowType = ReactionRowType.FullLength,
      onReactionChipClick = onReactionClick,
      onAddReactionClick = onAddReactionClick,
      modifier = Modifier,
      onReactionChipLongClick = onAddReactionToggleClick
    )
  }
}
