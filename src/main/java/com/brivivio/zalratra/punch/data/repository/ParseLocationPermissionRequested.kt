/*
 * Reads a nullable Boolean from JSON, getting the adapter type from
 * LocationPermissionRequestedTypeToken's superclass; a failed parse is logged and becomes null.
 */
package com.brivivio.zalratra.punch.data.repository

import com.brivivio.zalratra.base.extensions.getOrNullWithLog
import com.brivivio.zalratra.base.logging.LogCategory
import com.brivivio.zalratra.base.logging.Logger
import com.brivivio.zalratra.coredata.serialization.moshiAdapter

import java.lang.reflect.ParameterizedType

internal fun parseLocationPermissionRequested(json: String): Boolean? = runCatching {
	try {
		// Resolve the generic type argument captured by the type token
		val type = (LocationPermissionRequestedTypeToken().javaClass.genericSuperclass as ParameterizedType)
			.actualTypeArguments
			.first()

		moshiAdapter<Boolean?>(type).fromJson(json)
	} catch (e: Exception) {
		// Any Exception is logged and ends here; getOrNullWithLog below only handles what this
		// catch does not, such as Errors.
		Logger.error(e, LogCategory.General)
		null
	}
}.getOrNullWithLog()
