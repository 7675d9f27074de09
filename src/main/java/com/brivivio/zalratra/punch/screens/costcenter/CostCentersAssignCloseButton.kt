/*
 * Supplies the top bar's close action as an icon, using the presentation module's close drawable,
 * that runs the constructor's callback when clicked.
 */
package com.brivivio.zalratra.punch.screens.costcenter

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import com.brivivio.zalratra.corepresentation.R
import com.brivivio.zalratra.corepresentation.components.PctyTopBarAction

internal class CostCentersAssignCloseButton(
    private val onCloseButtonClick: () -> Unit,
) {

    @Composable
    operator fun PctyTopBarAction.invoke() {
        PctyTopBarActionIcon(
            icon = painterResource(id = R.drawable.ic_close),
            onClick = onCloseButtonClick,
        )
    }
}
