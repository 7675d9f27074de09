package com.brivivio.zalratra.punchv2impl.screens.costcenter

import androidx.compose.runtime.Composable
import com.brivivio.zalratra.corepresentation.components.PctyTopBarAction

/**
 * This extension is part of the [CostCentersAssignScreen] composable function. It's a navigation
 * action slot of the top bar, it's responsible for showing the back icon in the top bar component.
 */
@Composable
internal fun PctyTopBarAction.CostCentersAssignTopBarBackAction(
    onBackButtonClick: () -> Unit
) {
    // Only forwards the click; the caller decides how the screen reacts.
    PctyTopBarBackButton(onClick = onBackButtonClick)
}
