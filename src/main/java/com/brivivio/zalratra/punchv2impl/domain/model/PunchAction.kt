/*
 * Serializable description of one punch option, with flags for cost-center selection, default or
 * recommended status and required notes.
 */
package com.brivivio.zalratra.punchv2impl.domain.model

import com.brivivio.zalratra.punchv2.domain.model.PunchType
import kotlinx.serialization.Serializable

@Serializable
data class PunchAction(
    val type: PunchType,
    val allowCostCenterSelection: Boolean = false,
    val isDefault: Boolean = false,
    val isRecommended: Boolean = false,
    val isNoteRequired: Boolean = false,
    val defaultCostCenterIds: List<String> = emptyList(),
)
