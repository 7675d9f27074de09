/*
 * Two composable lambdas are kept as fields of one object, so each is built once and reused. The
 * first shows the localized switch assignment title inside a top bar label scope. The second
 * renders the screen content from a fixed state of two identical assignments.
 */
package com.brivivio.zalratra.homepresentation.screens.profile.assignment

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import com.brivivio.zalratra.corepresentation.components.PctyTopBarLabelContent
import com.brivivio.zalratra.homedomain.model.userprofile.UserAssignmentUiModel
import com.brivivio.zalratra.homepresentation.R

/**
 * Fields are set up once, when the object is first used, and then shared by all callers.
 */
internal object ComposableSingletonsSwitchAssignmentScreen {
  // Top bar title of the switch assignment screen
  @JvmField val lambda_1: @Composable PctyTopBarLabelContent.() -> Unit = {
    PctyTopBarTextLabel(stringResource(R.string.switch_assignment_screen_title))
  }

  // Screen content filled with sample assignments and no-op callbacks
  @JvmField val lambda_2: @Composable () -> Unit = {
    SwitchAssignmentScreenContent(
        state = SwitchAssignmentViewModel.UiState(assignments = listOf(UserAssignmentUiModel(assignmentId = "2222", positionCode = "B6001", positionTitle = "Test"), UserAssignmentUiModel(assignmentId = "2222", positionCode = "B6001", positionTitle = "Test"))),
        onSwitchAssignmentAction = {  },
        onUpdateLoading = {  },
        onChangeUserDetails = {  },
        onTryAgainAction = {  },
        onErrorPopUpDismiss = {  })
  }
}
