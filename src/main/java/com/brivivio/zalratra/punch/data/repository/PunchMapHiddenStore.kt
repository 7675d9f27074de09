/*
 * Encodes a nullable Boolean as JSON through a Moshi adapter typed by PunchMapHiddenTypeToken's
 * type argument; reflection or encoding failures go to getOrNullWithLog.
 */
package com.brivivio.zalratra.punch.data.repository

import com.brivivio.zalratra.base.extensions.getOrNullWithLog
import com.brivivio.zalratra.coredata.serialization.moshiAdapter
import java.lang.reflect.ParameterizedType

internal fun Boolean?.serializePunchMapHidden(): String? = runCatching {
    val type = PunchMapHiddenTypeToken()::class.java.genericSuperclass
        .let { it as ParameterizedType }.actualTypeArguments.first()

    moshiAdapter<Boolean?>(type).toJson(this)
}.getOrNullWithLog()
