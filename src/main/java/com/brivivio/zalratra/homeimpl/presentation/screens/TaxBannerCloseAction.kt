/*
 * Responds to closing the tax banner by sending a failure snackbar event with the unknown_error
 * text. The action changes no banner state itself.
 */
package com.brivivio.zalratra.homeimpl.presentation.screens

import com.brivivio.zalratra.corepresentation.R
import com.brivivio.zalratra.corepresentation.components.PctyLegacySnackbarType
import com.brivivio.zalratra.designsystem.utils.UiText

internal class TaxBannerCloseAction(
    private val model: HomeViewModel,
) {
    suspend operator fun invoke() {
        model._uiEvent.send(HomeViewModel.UiEvent.ShowSnackBar(
            UiText.StringResource(R.string.unknown_error),
            type = PctyLegacySnackbarType.Failure
        ))
    }
}
