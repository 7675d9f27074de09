/*
 * Decodes JSON into a list of cost center punch DTOs, taking the full generic List type from
 * RecentCostCenterLevelsTypeToken so the element type survives erasure.
 */
package com.brivivio.zalratra.punch.data.repository

import com.brivivio.zalratra.base.extensions.getOrNullWithLog
import com.brivivio.zalratra.base.logging.LogCategory
import com.brivivio.zalratra.base.logging.Logger
import com.brivivio.zalratra.coredata.serialization.moshiAdapter
import com.brivivio.zalratra.punch.data.dto.CostCenterPunchDto

import java.lang.reflect.ParameterizedType

internal fun parseRecentCostCenterLevels(json: String): List<CostCenterPunchDto>? = runCatching {
	try {
		// Resolve the generic type argument captured by the type token
		val type = (RecentCostCenterLevelsTypeToken().javaClass.genericSuperclass as ParameterizedType)
			.actualTypeArguments
			.first()

		// Without the token type, the adapter would not know the list elements are
		// CostCenterPunchDto.
		moshiAdapter<List<CostCenterPunchDto>>(type).fromJson(json)
	} catch (e: Exception) {
		// A malformed or mismatched payload is logged and returns null rather than an empty list.
		Logger.error(e, LogCategory.General)
		null
	}
}.getOrNullWithLog()
