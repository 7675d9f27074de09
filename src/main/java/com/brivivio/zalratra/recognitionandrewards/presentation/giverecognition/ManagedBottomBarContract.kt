package com.brivivio.zalratra.recognitionandrewards.presentation.giverecognition

import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.platform.SoftwareKeyboardController

/**
 * A delegated implementation of [GiveRecognitionBottomBarContract] that wraps an existing
 * [viewModel], plus will clear focus and hide the soft keyboard before certain actions are
 * handled by the [viewModel].
 */
class ManagedBottomBarContract(
    private val viewModel: GiveRecognitionViewModel,
    private val keyboardController: SoftwareKeyboardController?,
    private val focusManager: FocusManager
) : GiveRecognitionBottomBarContract by viewModel {
    /**
     * Only this override and onPostVisibilityButtonClick add keyboard and focus handling; other
     * members delegate unchanged.
     */
    override fun onRefineButtonClick() {
        // With a null keyboardController, only focus is cleared before the view model runs.
        keyboardController?.hide()
        focusManager.clearFocus()
        viewModel.onRefineButtonClick()
    }

    /**
     * The keyboard is hidden and focus cleared before the view model handles the click.
     */
    override fun onPostVisibilityButtonClick() {
        keyboardController?.hide()
        focusManager.clearFocus()
        viewModel.onPostVisibilityButtonClick()
    }
}
