/*
 * Shows the action bar at the bottom of an onboarding task detail screen, picking one button from
 * the BottomBarButtonType it is given. Each visible case wraps a single button in PctyBottomBar
 * and routes its click to the matching callback. The enabled flag gates every button. Complete
 * buttons also honour the CompleteDisabled type. Previews render some of the cases inside
 * LegacyBrivivioTheme.
 */
package com.brivivio.zalratra.onboardingpresentation.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.brivivio.zalratra.corepresentation.components.PctyBottomBar
import com.brivivio.zalratra.corepresentation.utils.testTag
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.onboardingpresentation.R
import com.brivivio.zalratra.onboardingpresentation.taskdetailhandler.TaskDetailState.BottomBarButtonType

/**
 * enabled defaults to false, so a caller that omits it gets a disabled button whatever the type.
 * onDismissButtonClick defaults to a no-op, so only callers that can show Dismiss need to pass it.
 */
@Composable
fun TaskDetailBottomBar(
    buttonType: BottomBarButtonType,
    onEditButtonClick: () -> Unit,
    onCompleteButtonClick: () -> Unit,
    onConfirmWaiveButtonClick: () -> Unit,
    enabled: Boolean = false,
    onDismissButtonClick: () -> Unit = {}
) {
    // The Edit, Complete, Waive and Dismiss branches each emit exactly one button. None emits no
    // composable at all, not even an empty PctyBottomBar.
    when (buttonType) {
        BottomBarButtonType.Edit -> {
            PctyBottomBar {
                SecondaryButtonContent(
                    buttonText = stringResource(id = R.string.onboarding_task_detail_bottom_bar_edit_task_button),
                    onClick = onEditButtonClick,
                    modifier = Modifier.testTag(OnboardingComponentsTestIds.taskDetailEditButton),
                    isDisabled = !enabled,
                )
            }
        }
        // Both Complete types share one button. CompleteDisabled is the button forced disabled;
        // either one is disabled while enabled is false.
        BottomBarButtonType.CompleteDisabled,
        BottomBarButtonType.CompleteEnabled -> {
            PctyBottomBar {
                OneButtonContent(
                    buttonText = stringResource(R.string.onboarding_task_detail_bottom_bar_complete_task_button),
                    onClick = onCompleteButtonClick,
                    modifier = Modifier.testTag(OnboardingComponentsTestIds.taskDetailCompleteButton),
                    isDisabled = !enabled || buttonType == BottomBarButtonType.CompleteDisabled,
                )
            }
        }
        BottomBarButtonType.Waive -> {
            // Waive delegates to the public TaskDetailWaiveButton, passing enabled through
            // unchanged. This branch and direct callers therefore render the same button.
            TaskDetailWaiveButton(enabled, onConfirmWaiveButtonClick)
        }
        BottomBarButtonType.Dismiss -> {
            PctyBottomBar {
                SecondaryButtonContent(
                    buttonText = stringResource(id = R.string.onboarding_task_detail_bottom_bar_dismiss_button),
                    onClick = onDismissButtonClick,
                    isDisabled = !enabled,
                )
            }
        }
        BottomBarButtonType.None -> { /* nothing to show in the bottom bar */ }
    }
}

/**
 * Renders the Waive button on its own. It is disabled exactly when enabled is false and carries
 * the taskDetailWaiveButton test tag.
 */
@Composable
fun TaskDetailWaiveButton(enabled: Boolean, onConfirmWaiveButtonClick: () -> Unit) {
    PctyBottomBar {
        OneButtonContent(
            buttonText = stringResource(id = R.string.onboarding_task_detail_bottom_bar_waive_button),
            onClick = onConfirmWaiveButtonClick,
            modifier = Modifier.testTag(OnboardingComponentsTestIds.taskDetailWaiveButton),
            isDisabled = !enabled,
        )
    }
}

/**
 * These previews never pass enabled, so each one renders its button disabled through the false
 * default.
 */
@Composable
private fun TaskDetailBottomBarEditButtonPreview() {
    LegacyBrivivioTheme {
        TaskDetailBottomBar(
            buttonType = BottomBarButtonType.Edit,
            onConfirmWaiveButtonClick = {},
            onCompleteButtonClick = {},
            onEditButtonClick = {},
        )
    }
}

@Composable
private fun TaskDetailBottomBarDismissButtonPreview() {
    LegacyBrivivioTheme {
        // Passes no onDismissButtonClick and relies on the default no-op, since the Dismiss branch
        // is the only one that uses it.
        TaskDetailBottomBar(
            buttonType = BottomBarButtonType.Dismiss,
            onConfirmWaiveButtonClick = {},
            onCompleteButtonClick = {},
            onEditButtonClick = {},
        )
    }
}

@Composable
private fun TaskDetailBottomBarCompleteButtonPreview() {
    LegacyBrivivioTheme {
        // Although the type is CompleteEnabled, enabled stays false here, so isDisabled works out
        // to true || false = true and the preview shows a disabled button.
        TaskDetailBottomBar(
            buttonType = BottomBarButtonType.CompleteEnabled,
            onConfirmWaiveButtonClick = {},
            onCompleteButtonClick = {},
            onEditButtonClick = {},
        )
    }
}
