/*
 * Shows a two-button alert dialog asking whether to drop unsaved onboarding edits, plus a themed
 * preview. The caller decides what each choice does. The discard button calls
 * onDiscardChangesButtonClick, while both the continue button and any dismissal of the dialog call
 * onContinueEditingButtonClick. The dialog and both buttons carry tags from
 * OnboardingComponentsTestIds so UI tests can find them.
 */
package com.brivivio.zalratra.onboardingpresentation.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import com.brivivio.zalratra.corepresentation.components.dialog.PctyAlertDialog
import com.brivivio.zalratra.corepresentation.utils.testTag
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonType
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonWidth
import com.brivivio.zalratra.designsystem.zest.components.buttons.common.PctyButton
import com.brivivio.zalratra.onboardingpresentation.R

@Composable
internal fun ConfirmUnsavedChangesDialog(
    onDiscardChangesButtonClick: () -> Unit,
    onContinueEditingButtonClick: () -> Unit
) {
    PctyAlertDialog(
        title = stringResource(R.string.onboarding_unsaved_changes_dialog_title),
        text = stringResource(R.string.onboarding_unsaved_changes_dialog_body),
        onDismissRequest = onContinueEditingButtonClick,
        modifier = Modifier.testTag(OnboardingComponentsTestIds.unsavedChangesDialog)
    ) {
        PctyButton(
            text = stringResource(R.string.onboarding_unsaved_changes_dialog_discard),
            type = PctyButtonType.Common.Default,
            onClick = onDiscardChangesButtonClick,
            width = PctyButtonWidth.Fill,
            modifier = Modifier.testTag(OnboardingComponentsTestIds.discardChangesButton)
        )
        PctyButton(
            text = stringResource(R.string.onboarding_unsaved_changes_dialog_continue),
            type = PctyButtonType.Common.Tertiary,
            onClick = onContinueEditingButtonClick,
            width = PctyButtonWidth.Fill,
            modifier = Modifier.testTag(OnboardingComponentsTestIds.continueEditingButton)
        )
    }
}

@Preview
@Composable
private fun DialogPreview() {
    LegacyBrivivioTheme {
        // The callbacks are no-ops, so clicks in the preview do nothing.
        ConfirmUnsavedChangesDialog(
            onDiscardChangesButtonClick = {},
            onContinueEditingButtonClick = {}
        )
    }
}
