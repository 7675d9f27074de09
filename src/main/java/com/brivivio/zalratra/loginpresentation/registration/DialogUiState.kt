/*
 * Holds a dialog's optional title, error text, visibility and kind; defaults give a hidden dialog.
 */
package com.brivivio.zalratra.loginpresentation.registration

import com.brivivio.zalratra.designsystem.utils.UiText

data class DialogUiState(
    val title: UiText? = null,
    val errorText: UiText? = null,
    val isDialogShown: Boolean = false,
    val dialogType: DialogType = DialogType.None
)
