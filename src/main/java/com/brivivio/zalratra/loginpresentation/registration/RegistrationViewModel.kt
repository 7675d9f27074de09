package com.brivivio.zalratra.loginpresentation.registration

import androidx.lifecycle.ViewModel

import com.brivivio.zalratra.corepresentation.R
import com.brivivio.zalratra.designsystem.utils.UiText

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

abstract class RegistrationViewModel: ViewModel(){

    /**
     * Subclasses write this state directly. The four dialog fields live in one state so they
     * change together.
     */
    protected val _dialogUiState = MutableStateFlow(DialogUiState())

    /**
     * Updates the state and controls how the dialog is displayed in the UI.
     *
     * @param title The UiText for the Dialog Title. Defaults to "Verification Screen Error Dialog General Title" when omitted. Can be set to null if no dialog title is desired.
     * @param errorText The UiText for the Dialog error message. Defaults to "Verification Screen Error Dialog General Message" when omitted. Can be set to null if no error text is desired.
     * @param isDialogShown Indicates whether the dialog should be visible or not. Defaults to false.
     * @param dialogType Defines what type of dialog should be shown - Error, Exit, None. Defaults to DialogType.None and will trigger no dialog in the UI
     */
    fun updateDialogUiState(
        title: UiText? = UiText.StringResource(R.string.verification_screen_error_dialog_general_title),
        errorText: UiText? = UiText.StringResource(R.string.verification_screen_error_dialog_general_message),
        isDialogShown: Boolean = false,
        dialogType: DialogType = DialogType.None
    ) {
        // All four fields are replaced on every call, so omitted arguments reset them. A bare call
        // hides the dialog, sets type None and restores the general title and message.
        _dialogUiState.update { currentState ->
            currentState.copy(title = title, errorText = errorText, isDialogShown = isDialogShown, dialogType = dialogType)
        }
    }

    /**
     * When isDialogShown is false the title is null. trailingErrorText is passed as a format
     * argument only when it is not blank, so "  " uses the plain resource.
     */
    fun updateDialogErrorStateWithTrailingText(
        dialogTitle: Int? = null,
        errorMessageId: Int,
        trailingErrorText: String? = null,
        isDialogShown: Boolean,
        dialogType: DialogType = DialogType.None
    ) {
        updateDialogUiState(
            title = getDialogTitle(dialogTitle, isDialogShown),
            errorText = if (trailingErrorText.isNullOrBlank()) UiText.StringResource(errorMessageId) else UiText.StringResource(errorMessageId, trailingErrorText),
            isDialogShown = isDialogShown,
            dialogType = dialogType
        )
    }
}

/**
 * Gets the dialog title based on the provided title ID and whether the dialog is shown.
 *
 * @param title The ID of the title resource. If null, the default error dialog title is used.
 * @param isDialogShown A boolean indicating whether the dialog is shown.
 * @return The dialog title as a [UiText.StringResource] or null if the dialog is not shown.*/
private fun getDialogTitle(title: Int? = null, isDialogShown: Boolean): UiText? {
    // With no title ID, a shown dialog falls back to the general error title.
    return if (isDialogShown) {
        UiText.StringResource(
            id = title ?: R.string.verification_screen_error_dialog_general_title
        )
    } else null
}
