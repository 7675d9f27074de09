/*
 * Builds the cost-center level items for the punch screens by pairing each labor level description
 * in a punch state response with the labor level detail at the same position.
 */
package com.brivivio.zalratra.punch.screens.model

import com.brivivio.zalratra.punch.data.model.LaborLevelDetailListResponse
import com.brivivio.zalratra.punch.data.model.PunchStateResponse

/**
 * Pairing is by index only. The result has one item per description. A description past the end of
 * laborLevelDetails gets a null costCenterItem, and extra details are ignored.
 */
internal fun PunchStateResponse.mapToCostCenterLevels(laborLevelDetails: List<LaborLevelDetailListResponse>): List<CostCenterLevelItem> =
    this.laborLevelDescriptionList.mapIndexed { index, laborLevelDescriptionListResponse ->

        val levelName = laborLevelDescriptionListResponse.code ?: ""
        val levelDescription = laborLevelDescriptionListResponse.description ?: ""
        val levelChangeable = laborLevelDescriptionListResponse.editable

        // A detail without code or description leaves the level without a current value
        val correspondingValue = laborLevelDetails.getOrNull(index)?.let {
            CostCenterValueItem(
                id = it.id,
                code = it.code ?: return@let null,
                description = it.description ?: return@let null,
            )
        }

        CostCenterLevelItem(
            id = levelName,
            title = levelDescription,
            isEditable = levelChangeable,
            costCenterItem = correspondingValue,
        )
    }
