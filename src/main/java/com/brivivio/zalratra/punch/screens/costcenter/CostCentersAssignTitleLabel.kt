/*
 * Shows the top bar title by inserting the given screen title into the punch module's assign-title
 * format string.
 */
package com.brivivio.zalratra.punch.screens.costcenter

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.brivivio.zalratra.corepresentation.components.PctyTopBarLabelContent
import com.brivivio.zalratra.punch.R

internal class CostCentersAssignTitleLabel constructor(
    private val screenTitle: String?
) {

    @Composable
    operator fun PctyTopBarLabelContent.invoke() {
        // With a null screenTitle no string is resolved and the label receives null.
        val formattedTitle = screenTitle?.let {
            stringResource(R.string.punch_cost_center_assign_title, it)
        }

        PctyTopBarTextLabel(text = formattedTitle)
    }
}
