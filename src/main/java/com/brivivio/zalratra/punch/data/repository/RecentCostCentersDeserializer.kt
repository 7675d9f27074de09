/*
 * Decodes a JSON string into a list of CostCenterPunchDto with a Moshi adapter built from a List
 * type reflected through a TypeToken, reading the same type that serializeRecentCostCenters
 * writes.
 */
package com.brivivio.zalratra.punch.data.repository

import com.brivivio.zalratra.base.extensions.getOrNullWithLog
import com.brivivio.zalratra.base.logging.LogCategory
import com.brivivio.zalratra.base.logging.Logger
import com.brivivio.zalratra.coredata.moshi.TypeToken
import com.brivivio.zalratra.coredata.serialization.moshiAdapter
import com.brivivio.zalratra.punch.data.dto.CostCenterPunchDto
import java.lang.reflect.ParameterizedType

internal fun deserializeRecentCostCenters(json: String): List<CostCenterPunchDto>? =
    runCatching {
        try {
            val type =
                (object : TypeToken<List<CostCenterPunchDto>>() {}.javaClass.genericSuperclass as ParameterizedType)
                    .actualTypeArguments.first()
            val adapter =
                moshiAdapter<List<CostCenterPunchDto>>(
                    type,
                )
            adapter.fromJson(json)
        } catch (e: Exception) {
            Logger.error(e, LogCategory.General)
            null
        }
    }.getOrNullWithLog()
