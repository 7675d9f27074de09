/*
 * Encodes a nullable list of MissedPunchResponse as JSON; the element type is recovered through a
 * TypeToken subclass, and any thrown failure goes through getOrNullWithLog.
 */
package com.brivivio.zalratra.punch.data.repository

import com.brivivio.zalratra.base.extensions.getOrNullWithLog
import com.brivivio.zalratra.coredata.moshi.TypeToken
import com.brivivio.zalratra.coredata.serialization.moshiAdapter
import com.brivivio.zalratra.punch.data.model.MissedPunchResponse
import java.lang.reflect.ParameterizedType

internal fun serializeMissingPunches(value: List<MissedPunchResponse>?): String? =
    runCatching {
        // A plain List class would lose MissedPunchResponse to erasure; the ParameterizedType
        // keeps it so Moshi can choose an element adapter.
        val type =
            (object : TypeToken<List<MissedPunchResponse>>() {}.javaClass.genericSuperclass as ParameterizedType)
                .actualTypeArguments.first()
        val adapter =
            moshiAdapter<List<MissedPunchResponse>>(
                type,
            )
        adapter.toJson(value)
    }.getOrNullWithLog()
