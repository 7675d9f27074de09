/*
 * Serializes a nullable UserSessionEntity to JSON, choosing kotlinx.serialization when the type
 * passes the recursive check and a Moshi adapter otherwise.
 */
package com.brivivio.zalratra.coredata.repository

import com.brivivio.zalratra.base.extensions.getOrNullWithLog
import com.brivivio.zalratra.coredata.model.UserSessionEntity
import com.brivivio.zalratra.coredata.serialization.KotlinxSerializerFactory
import com.brivivio.zalratra.coredata.serialization.isKotlinXSerializableRecursive
import com.brivivio.zalratra.coredata.serialization.moshiAdapter
import java.lang.reflect.ParameterizedType
import kotlin.reflect.typeOf
import kotlinx.serialization.encodeToString

internal fun setUserSessionToJson(value: UserSessionEntity?): String? = runCatching {
    if (typeOf<UserSessionEntity?>().isKotlinXSerializableRecursive()) {
        // The reified encodeToString picks its serializer from the static type UserSessionEntity?,
        // so null is accepted.
        KotlinxSerializerFactory.json.encodeToString(value)
    } else {
        // SetUserSessionEntityType supplies the runtime Type for the Moshi path.
        val superType = SetUserSessionEntityType().javaClass.genericSuperclass
        val type = (superType as ParameterizedType).actualTypeArguments.first()
        moshiAdapter<Any?>(type).toJson(value)
    }
}.getOrNullWithLog()
