/*
 * Encodes a nullable CostCenterPunchDto list as JSON for deserializeRecentCostCenters to read
 * back, choosing the Moshi adapter by the full List<CostCenterPunchDto> type and routing thrown
 * failures through getOrNullWithLog.
 */
package com.brivivio.zalratra.punch.data.repository

import com.brivivio.zalratra.base.extensions.getOrNullWithLog
import com.brivivio.zalratra.coredata.moshi.TypeToken
import com.brivivio.zalratra.coredata.serialization.moshiAdapter
import com.brivivio.zalratra.punch.data.dto.CostCenterPunchDto
import java.lang.reflect.ParameterizedType

/**
 * Serializes recent cost centers data to JSON format.
 */
internal fun serializeRecentCostCenters(value: List<CostCenterPunchDto>?): String? =
    runCatching {
        // Only the reflected ParameterizedType names the element type; List::class.java alone
        // would be erased.
        val type =
            (object : TypeToken<List<CostCenterPunchDto>>() {}.javaClass.genericSuperclass as ParameterizedType)
                .actualTypeArguments.first()
        val adapter =
            moshiAdapter<List<CostCenterPunchDto>>(
                type,
            )
        adapter.toJson(value)
    }.getOrNullWithLog()
