/*
 * Turns labor level descriptions into cost center level items, pairing each level with the detail
 * at the same list position.
 */
package com.brivivio.zalratra.punchimpl.screens.model

import com.brivivio.zalratra.punchimpl.data.model.LaborLevelDescriptionListResponse
import com.brivivio.zalratra.punchimpl.data.model.LaborLevelDetailListResponse

internal fun List<LaborLevelDescriptionListResponse>.mapToCostCenterLevels(
    laborLevelDetails: List<LaborLevelDetailListResponse>,
): List<CostCenterLevelItem> = mapIndexed { index, level ->
    CostCenterLevelItem(
        id = level.code.orEmpty(),
        title = level.description.orEmpty(),
        isEditable = level.editable,
        costCenterItem = laborLevelDetails.getOrNull(index)?.let { detail ->
            if (detail.code == null || detail.description == null) null
            else CostCenterValueItem(detail.id, detail.code, detail.description)
        },
    )
}
