/*
 * Builds a top-bar action showing the shared close icon that calls the supplied callback when
 * tapped; it passes a null content description to the icon.
 */
package com.brivivio.zalratra.punch.screens.correction

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource

import com.brivivio.zalratra.corepresentation.R
import com.brivivio.zalratra.corepresentation.components.PctyTopBarAction

internal fun closeButtonTopBarAction(onCloseButtonClick: () -> Unit): @Composable PctyTopBarAction.() -> Unit = {
    PctyTopBarActionIcon(
        icon = painterResource(id = R.drawable.ic_close),
        onButtonClick = onCloseButtonClick,
        contentDescription = null,
    )
}
