/*
 * Supplies the bottom bar's single save button, labelled with the punch module's save string,
 * which runs the constructor's callback on click.
 */
package com.brivivio.zalratra.punch.screens.costcenter

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.brivivio.zalratra.corepresentation.components.PctyBottomBarContent
import com.brivivio.zalratra.punch.R

internal class CostCentersAssignSaveButton(
    private val onSaveButtonClick: () -> Unit,
) {

    @Composable
    operator fun PctyBottomBarContent.invoke() {
        // Arguments are positional, so their order must match OneButtonContent's parameter list.
        OneButtonContent(
            stringResource(R.string.punch_cost_center_button_save),
            false,
            true,
            onSaveButtonClick
        )
    }
}
