/*
 * Queues a Failure snackbar event that carries the generic unknown_error string resource, sent
 * through _uiEvent for the home screen.
 */
package com.brivivio.zalratra.homepresentation.screens

import com.brivivio.zalratra.corepresentation.R
import com.brivivio.zalratra.corepresentation.components.PctySnackbarType
import com.brivivio.zalratra.corepresentation.utils.UiText

private suspend fun HomeViewModel.sendTaxBannerCloseSnackbar() {
    _uiEvent.send(
        HomeViewModel.UiEvent.ShowSnackBar(
            message = UiText.StringResource(R.string.unknown_error),
            type = PctySnackbarType.Failure,
        ),
    )
}
