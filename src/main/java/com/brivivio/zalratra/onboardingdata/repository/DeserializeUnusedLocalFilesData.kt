/*
 * Parses a JSON string into UnusedLocalFilesData. When the nullable type passes
 * isKotlinXSerializableRecursive, kotlinx json decodes it; otherwise a moshiAdapter is built from
 * a Type read reflectively from LocalFilesDeserializeTypeToken. Any exception on either path is
 * caught by runCatching and handed to getOrNullWithLog.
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

fun String.deserializeUnusedLocalFilesData(): UnusedLocalFilesData? = runCatching {
    if (typeOf<UnusedLocalFilesData?>().isKotlinXSerializableRecursive()) {
        KotlinxSerializerFactory.json.decodeFromString(
            serializer<UnusedLocalFilesData?>(),
            this
        )
    } else {
        // Resolve the type argument from the token's generic superclass
        val genericSuperclass = LocalFilesDeserializeTypeToken().javaClass.genericSuperclass as ParameterizedType
        // The token subclass fixes its TypeToken argument, so its generic superclass is
        // TypeToken<UnusedLocalFilesData> and the first argument is that class.
        val type: Type = genericSuperclass.actualTypeArguments.first()!!
        moshiAdapter<UnusedLocalFilesData>(type = type)
            .fromJson(this)
    }
}.getOrNullWithLog()
