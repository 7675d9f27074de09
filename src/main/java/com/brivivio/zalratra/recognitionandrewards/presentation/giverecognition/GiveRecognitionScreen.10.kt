package com.brivivio.zalratra.recognitionandrewards.presentation.giverecognition

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import com.brivivio.zalratra.corepresentation.components.dialog.PctyAlertDialog
import com.brivivio.zalratra.corepresentation.utils.testTag
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonType
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonWidth
import com.brivivio.zalratra.designsystem.zest.components.buttons.common.PctyButton
import com.brivivio.zalratra.recognitionandrewards.R
import com.brivivio.zalratra.recognitionandrewards.presentation.GiveRecognitionTestIds

// Buttons of the discard changes alert dialog.
@Composable
internal fun ColumnScope.discardChangesButtons(contract: GiveRecognitionScreenContract) {
    // Inside ColumnScope the buttons stack in call order, so the discard confirmation sits above
    // cancel.
    PctyButton(
        title = stringResource(R.string.rnr_give_recognition_discard_alert_button_discard),
        type = PctyButtonType.Common.Default,
        width = PctyButtonWidth.Fill,
        onClick = remember(contract) { contract::confirmDiscardChangesFromEditMode },
        modifier = Modifier.testTag(GiveRecognitionTestIds.discardDialogConfirmButton),
    )
    PctyButton(
        title = stringResource(R.string.rnr_give_recognition_discard_alert_button_cancel),
        type = PctyButtonType.Common.Tertiary,
        width = PctyButtonWidth.Fill,
        onClick = remember(contract) { contract::dismissDiscardChangesAlert },
        modifier = Modifier.testTag(GiveRecognitionTestIds.discardDialogCancelButton),
    )
}

/**
 * Shows one dialog for every attachment error type. Only the title and text change with the type,
 * and the single button dismisses the error through the contract.
 */
@Composable
private fun AddAttachmentErrorAlert(
    type: GiveRecognitionViewModel.AttachmentUiState.ErrorType,
    contract: GiveRecognitionScreenContract,
) {
    PctyAlertDialog(
        title = getTitle(type),
        text = getText(type),
        buttons = {
            PctyButton(
                title = stringResource(R.string.rnr_attachment_upload_failed_dialog_primary_button),
                type = PctyButtonType.Common.Primary,
                width = PctyButtonWidth.Fill,
                onClick = remember(contract) { contract::dismissAddAttachmentError },
            )
        },
    )
}

/**
 * The when expression has no else branch, so every ErrorBannerUiState type must be mapped here.
 * InvalidData shows its own message text directly instead of a string resource.
 */
@Composable
private fun text(state: GiveRecognitionViewModel.ErrorBannerUiState): String =
    when (state) {
        is GiveRecognitionViewModel.ErrorBannerUiState.AttachmentUploading ->
            stringResource(R.string.rnr_give_recognition_attachment_uploading_warning)

        is GiveRecognitionViewModel.ErrorBannerUiState.CommentTooLong -> stringResource(
            R.string.rnr_give_recognition_comment_warning_limit_reached_banner,
            1000,
        )

        is GiveRecognitionViewModel.ErrorBannerUiState.InsufficientBalance -> stringResource(R.string.rnr_give_recognition_badge_warning_insufficient_balance)
        is GiveRecognitionViewModel.ErrorBannerUiState.FormIncomplete -> stringResource(R.string.rnr_give_recognition_empty_warning)
        is GiveRecognitionViewModel.ErrorBannerUiState.InvalidData -> state.message
        is GiveRecognitionViewModel.ErrorBannerUiState.VideoUrlMissing -> stringResource(R.string.rnr_give_recognition_video_url_missing_for_selection)
        is GiveRecognitionViewModel.ErrorBannerUiState.UnknownError -> stringResource(R.string.rnr_give_recognition_warning_unknown_error)
    }

@Preview(showSystemUi = true)
@Suppress("UnusedPrivateMember")
@Composable
private fun GiveRecognitionScreenPreview() {
    LegacyBrivivioTheme {
        GiveRecognitionScreen(
            state = GiveRecognitionViewModel.UiState(
                rnrConfiguration = getRnrConfigurationDomainModel(),
                fromEmployee = getEmployeeProfileDomainModel().let(EmployeePickerDataUiModel::from),
                toEmployee = getRnrColleagueDTO().let(EmployeePickerDataUiModel::from),
            ),
            contract = object : GiveRecognitionScreenContract {},
            bottomBarContract = object : GiveRecognitionBottomBarContract {},
        )
    }
}
