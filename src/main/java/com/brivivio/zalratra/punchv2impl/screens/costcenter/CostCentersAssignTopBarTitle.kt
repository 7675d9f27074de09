package com.brivivio.zalratra.punchv2impl.screens.costcenter

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.brivivio.zalratra.corepresentation.components.PctyTopBarLabelContent
import com.brivivio.zalratra.punchv2.R

/**
 * This extension is part of the [CostCentersAssignScreen] composable function. It's the label
 * slot of the top bar, it's responsible for showing the title in the top bar component.
 */
@Composable
internal fun PctyTopBarLabelContent.CostCentersAssignTopBarTitle(
    screenTitle: String?
) {
    // A null title passes null text to the label instead of formatting the template; otherwise the
    // title fills the template's argument.
    PctyTopBarTextLabel(
        text = screenTitle?.let { stringResource(R.string.punch_cost_center_assign_title, it) }
    )
}
