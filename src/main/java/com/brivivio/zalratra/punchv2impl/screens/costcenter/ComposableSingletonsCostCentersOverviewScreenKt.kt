/*
 * Holds two composable lambdas for the cost centers overview screen. One is a top bar label that
 * shows the cost center section title from string resources. The other draws a CostCenterItem
 * built from a fixed level item.
 */
package com.brivivio.zalratra.punchv2impl.screens.costcenter

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.brivivio.zalratra.corepresentation.components.PctyTopBarLabelContent
import com.brivivio.zalratra.punchv2.R
import com.brivivio.zalratra.punchv2impl.screens.model.CostCenterLevelItem
import com.brivivio.zalratra.punchv2impl.screens.model.CostCenterValueItem

// Top bar label and preview content for the cost centers overview screen.
internal object `ComposableSingletons$CostCentersOverviewScreenKt` {
    /**
     * Uses PctyTopBarLabelContent as its receiver, so it can only be called inside that scope.
     * stringResource looks up the title text when the lambda composes.
     */
    internal val `lambda$1140872573`: @Composable PctyTopBarLabelContent.() -> Unit = {
        PctyTopBarTextLabel(stringResource(id = R.string.punch_cost_center_section_title))
    }

    /**
     * Sample level item with id "1", title "Title", flag false and a value item coded "code". Its
     * callback does nothing.
     */
    internal val `lambda$-206048440`: @Composable () -> Unit = {
        CostCenterItem(
            CostCenterLevelItem("1", "Title", false, CostCenterValueItem("code", "Description")),
            {
            },
        )
    }
}
