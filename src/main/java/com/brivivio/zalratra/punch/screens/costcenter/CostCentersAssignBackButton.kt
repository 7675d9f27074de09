/*
 * Supplies the top bar's back action, whose click runs the callback given at construction.
 */
package com.brivivio.zalratra.punch.screens.costcenter

import androidx.compose.runtime.Composable
import com.brivivio.zalratra.corepresentation.components.PctyTopBarAction

internal class CostCentersAssignBackButton(
    private val onBackButtonClick: () -> Unit,
) {

    @Composable
    operator fun PctyTopBarAction.invoke() {
        PctyTopBarBackButton(onClick = onBackButtonClick)
    }
}
