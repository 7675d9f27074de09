/*
 * Serializes the held punch-activity list to JSON, taking List<PunchActivityResponse> from the
 * companion token's superclass so the adapter knows the element type.
 */
package com.brivivio.zalratra.punch.data.repository

import com.brivivio.zalratra.base.extensions.getOrNullWithLog
import com.brivivio.zalratra.coredata.serialization.moshiAdapter
import com.brivivio.zalratra.punch.data.model.PunchActivityResponse

import java.lang.reflect.ParameterizedType

class PunchRepositoryImplFetchPunchActivitiesStore1(private val value: List<PunchActivityResponse>) {
  fun serialize(): String? = runCatching {
    // Resolve the full generic type from the token's superclass type argument
    val type = (PunchRepositoryImplFetchPunchActivitiesStore1Type().javaClass.genericSuperclass as ParameterizedType)
      .actualTypeArguments.first()
    // A failure in the cast, the adapter lookup or toJson is caught by runCatching and passed to
    // getOrNullWithLog.
    moshiAdapter<List<PunchActivityResponse>>(type).toJson(value)
  }.getOrNullWithLog()
}
