package com.brivivio.zalratra.punchv2impl.screens.costcenter

import androidx.compose.runtime.Composable
import com.brivivio.zalratra.corepresentation.components.PctyTopBarAction

/**
 * This extension is part of the [CostCentersAssignScreen] composable function. It's an action
 * slot of the top bar, it's responsible for showing the close icon in the top bar component.
 */
@Composable
internal fun PctyTopBarAction.CostCentersAssignTopBarCloseAction(
    onCloseButtonClick: () -> Unit
) {
    // Only forwards the click; the caller decides how the screen reacts.
    PctyTopBarCloseActionIcon(onClick = onCloseButtonClick)
}
