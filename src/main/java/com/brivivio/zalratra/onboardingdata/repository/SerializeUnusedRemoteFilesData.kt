/*
 * Turns UnusedRemoteFilesData into a JSON string. It uses kotlinx json when the nullable type
 * passes isKotlinXSerializableRecursive; otherwise it uses a moshiAdapter keyed by the Type
 * recovered from RemoteFilesSerializeTypeToken. Failures on either path are caught by runCatching
 * and passed to getOrNullWithLog.
 */
package com.brivivio.zalratra.onboardingdata.repository

import com.brivivio.zalratra.base.extensions.getOrNullWithLog
import com.brivivio.zalratra.coredata.serialization.KotlinxSerializerFactory
import com.brivivio.zalratra.coredata.serialization.isKotlinXSerializableRecursive
import com.brivivio.zalratra.coredata.serialization.moshiAdapter
import com.brivivio.zalratra.onboardingdata.models.storage.UnusedRemoteFilesData
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import kotlin.reflect.typeOf
import kotlinx.serialization.serializer

fun UnusedRemoteFilesData.serializeUnusedRemoteFilesData(): String? = runCatching {
    if (typeOf<UnusedRemoteFilesData?>().isKotlinXSerializableRecursive()) {
        KotlinxSerializerFactory.json.encodeToString(
            KotlinxSerializerFactory.json.serializersModule.serializer<UnusedRemoteFilesData?>(),
            this
        )
    } else {
        // Resolve the type argument from the token's generic superclass
        val genericSuperclass = RemoteFilesSerializeTypeToken().javaClass.genericSuperclass as ParameterizedType
        val type: Type = genericSuperclass.actualTypeArguments.first()!!
        // The !! turns a null from toJson into a NullPointerException. runCatching catches it, and
        // the result then goes through getOrNullWithLog like any other failure.
        moshiAdapter<UnusedRemoteFilesData>(type = type)
            .toJson(this)!!
    }
}.getOrNullWithLog()
