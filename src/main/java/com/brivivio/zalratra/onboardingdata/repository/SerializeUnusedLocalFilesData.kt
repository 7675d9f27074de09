/*
 * Turns UnusedLocalFilesData into a JSON string. It uses kotlinx json when the nullable type
 * passes isKotlinXSerializableRecursive; otherwise it uses a moshiAdapter keyed by the Type
 * recovered from LocalFilesSerializeTypeToken. Failures on either path are caught by runCatching
 * and passed to getOrNullWithLog.
 */
package com.brivivio.zalratra.onboardingdata.repository

import com.brivivio.zalratra.base.extensions.getOrNullWithLog
import com.brivivio.zalratra.coredata.serialization.KotlinxSerializerFactory
import com.brivivio.zalratra.coredata.serialization.isKotlinXSerializableRecursive
import com.brivivio.zalratra.coredata.serialization.moshiAdapter
import com.brivivio.zalratra.onboardingdata.models.storage.UnusedLocalFilesData
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import kotlin.reflect.typeOf
import kotlinx.serialization.serializer

fun UnusedLocalFilesData.serializeUnusedLocalFilesData(): String? = runCatching {
    if (typeOf<UnusedLocalFilesData?>().isKotlinXSerializableRecursive()) {
        KotlinxSerializerFactory.json.encodeToString(
            KotlinxSerializerFactory.json.serializersModule.serializer<UnusedLocalFilesData?>(),
            this
        )
    } else {
        // Resolve the type argument from the token's generic superclass
        val genericSuperclass = LocalFilesSerializeTypeToken().javaClass.genericSuperclass as ParameterizedType
        val type: Type = genericSuperclass.actualTypeArguments.first()!!
        // The !! turns a null from toJson into a NullPointerException. runCatching catches it, and
        // the result then goes through getOrNullWithLog like any other failure.
        moshiAdapter<UnusedLocalFilesData>(type = type)
            .toJson(this)!!
    }
}.getOrNullWithLog()
