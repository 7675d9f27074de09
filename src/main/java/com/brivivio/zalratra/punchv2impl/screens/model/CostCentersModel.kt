/*
 * Turns the labor level descriptions from a response into cost center level items. Each level is
 * paired with the labor level detail at the same list position, which fills in the value chosen
 * for that level.
 */
package com.brivivio.zalratra.punchv2impl.screens.model

import com.brivivio.zalratra.punchv2impl.data.model.LaborLevelDescriptionListResponse
import com.brivivio.zalratra.punchv2impl.data.model.LaborLevelDetailListResponse

/**
 * A level with a null code or description gets an empty string instead. The matched detail becomes
 * a CostCenterValueItem only when both its code and description are present; otherwise
 * costCenterItem is null.
 */
fun List<LaborLevelDescriptionListResponse>.mapToCostCenterLevels(
    laborLevelDetails: List<LaborLevelDetailListResponse>
): List<CostCenterLevelItem> {
    // Pairing is by index only. For example, three levels and two details give the third level a
    // null costCenterItem, and any details past the last level are ignored.
    return mapIndexed { index, response ->
        CostCenterLevelItem(
            id = response.code.orEmpty(),
            title = response.description.orEmpty(),
            isEditable = response.editable,
            costCenterItem = laborLevelDetails.getOrNull(index)?.let { laborLevelDetailListResponse ->
                CostCenterValueItem(
                    code = laborLevelDetailListResponse.code ?: return@let null,
                    description = laborLevelDetailListResponse.description ?: return@let null
                )
            }
        )
    }
}
