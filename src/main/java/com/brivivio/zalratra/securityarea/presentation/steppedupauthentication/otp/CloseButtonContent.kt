/*
 * Supplies a close icon for a top bar as a composable function object that forwards taps to the
 * callback given at construction.
 */
package com.brivivio.zalratra.securityarea.presentation.steppedupauthentication.otp

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource

import com.brivivio.zalratra.corepresentation.R
import com.brivivio.zalratra.corepresentation.components.PctyTopBarAction

class CloseButtonContent(
    private val onCloseButtonClick: () -> Unit
) : @Composable (PctyTopBarAction) -> Unit {

    @Composable
    override fun invoke(topBar: PctyTopBarAction) = with(topBar) {
        PctyTopBarActionIcon(
            icon = painterResource(id = R.drawable.ic_close),
            contentDescription = null,
            onClick = onCloseButtonClick
        )
    }
}
