/*
 * Serializable data shape for a punch cost center, carrying two nullable boolean flags and an
 * optional nested default detail.
 */
package com.brivivio.zalratra.punchv2impl.data.dto

import kotlinx.serialization.Serializable

@Serializable
data class PunchCostCenterDetailDto(
    val id: Int,
    val name: String?,
    val displayOnTimeCard: Boolean?,
    val allowEmployeeTransfer: Boolean?,
    val defaultDetail: DetailDto?,
) {
    /**
     * As in the outer class, only id is non-null here, while code and description accept null.
     */
    @Serializable
    data class DetailDto(
        val id: Int,
        val code: String?,
        val description: String?,
    )
}
