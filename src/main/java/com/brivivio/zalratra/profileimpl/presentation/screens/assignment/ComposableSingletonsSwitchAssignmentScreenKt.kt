/*
 * Keeps two composable lambdas for the switch-assignment screen as single shared instances. One
 * draws the top-bar label from the change-assignment string resource. The other renders
 * SwitchAssignmentScreenContent with a fixed UiState of two identical sample assignments and five
 * empty callbacks.
 */
package com.brivivio.zalratra.profileimpl.presentation.screens.assignment

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import com.brivivio.zalratra.corepresentation.components.PctyTopBarLabelContent
import com.brivivio.zalratra.profile.R
import com.brivivio.zalratra.profileimpl.domain.model.UserAssignment

internal object `ComposableSingletons$SwitchAssignmentScreenKt` {

  /**
   * Kept as an object property, so the same lambda instance is reused each time it is read.
   */
  internal val `lambda$-1433745385`: @Composable PctyTopBarLabelContent.() -> Unit = {
      PctyTopBarTextLabel(stringResource(R.string.profile_change_assignment))
  }

  // Preview content with sample assignments and no-op callbacks.
  internal val `lambda$-1619905629`: @Composable () -> Unit = {
      val state = SwitchAssignmentViewModel.UiState(
          listOf(
              UserAssignment("Test", "2222", "B6001"),
              UserAssignment("Test", "2222", "B6001"),
          ),
      )
      SwitchAssignmentScreenContent(
          state,
          {},
          {},
          {},
          {},
          {},
      )
  }
}
