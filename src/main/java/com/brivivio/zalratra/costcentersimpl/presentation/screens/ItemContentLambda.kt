/*
 * Builds the per-index content lambda for a lazy list of cost center levels: each call casts
 * items[index] to CostCenterLevelWithAssignment, so every item must be that type or the cast
 * throws. A click handler, remembered on the callback and the assignment, reports the level number
 * rather than the list index. The row is a PctyListCell whose headline holds the description, a
 * flexible spacer and the current assignment. Its click handler and chevron exist only when the
 * level is transferable.
 */
package com.brivivio.zalratra.costcentersimpl.presentation.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow

import com.brivivio.zalratra.corepresentation.components.list.PctyListCell
import com.brivivio.zalratra.costcenters.R
import com.brivivio.zalratra.costcentersapi.domain.model.CostCenterLevelWithAssignment
import com.brivivio.zalratra.costcentersimpl.presentation.model.displayName
import com.brivivio.zalratra.designsystem.R as DesignSystemR
import com.brivivio.zalratra.designsystem.legacy.color.legacyErrorRed
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextDark
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextDisabled
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextLight
import com.brivivio.zalratra.designsystem.legacy.theme.legacyBody1Regular
import com.brivivio.zalratra.designsystem.zest.components.icons.PctyIconSize
import com.brivivio.zalratra.designsystem.zest.theme.spacing

// Row of one cost center level; only transferable levels are clickable and show a chevron
fun itemContentLambda(
  items: List<Any?>,
  onTransferableLevelClick: (Int) -> Unit,
): @Composable LazyItemScope.(Int) -> Unit = { index ->
  val assignment = items[index] as CostCenterLevelWithAssignment
  val onClick = remember(onTransferableLevelClick, assignment) {
    { onTransferableLevelClick(assignment.level) }
  }
  PctyListCell(
    headline = {
      Row(
        modifier = Modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
      ) {
        // Level description; the large end padding keeps it apart from the value text on the
        // right.
        Label(
          assignment.description,
          Modifier.padding(
            vertical = spacing.space_lg,
          ).padding(
            start = spacing.space_xs,
            end = spacing.space_3xl,
          ),
          color = legacyTextDark,
          style = legacyBody1Regular,
        )
        // The weighted spacer takes all leftover width, pushing the assignment text to the row's
        // end.
        Spacer(Modifier.weight(1f))
        // Assigned rows show the chosen value's display name; Unassigned rows show a fixed
        // resource string.
        when (assignment) {
          is CostCenterLevelWithAssignment.Assigned -> {
            // One line with an ellipsis, so a long display name never makes the row taller.
            Text(
              text = assignment.selectedAssignment.displayName,
              color = legacyTextLight,
              overflow = TextOverflow.Ellipsis,
              maxLines = 1,
              style = MaterialTheme.typography.body1,
            )
          }

          is CostCenterLevelWithAssignment.Unassigned -> {
            // Red only for transferable levels, the same rows that accept clicks; non-transferable
            // levels use the light color that assigned values use.
            Text(
              text = stringResource(id = R.string.cost_centers_levels_unassigned),
              color = if (assignment.isTransferable) legacyErrorRed else legacyTextLight,
              overflow = TextOverflow.Ellipsis,
              style = MaterialTheme.typography.body1,
            )
          }
        }
      }
    },
    showDivider = true,
    onClick = if (assignment.isTransferable) onClick else null,
    enabled = true,
    trailingContent = {
      if (assignment.isTransferable) {
        // Drawn under the same isTransferable check as onClick, so the chevron appears on exactly
        // the clickable rows.
        Icon(
          DesignSystemR.drawable.ic_chevron_right,
          modifier = Modifier
            .padding(start = spacing.space_xl)
            .size(PctyIconSize.Sm.value),
          tint = legacyTextDisabled,
        )
      }
    },
  )
}
