/*
 * Parses a JSON string into FillableFormsDocumentControls and returns null, after logging, if
 * parsing fails. It uses kotlinx.serialization when the type checks as serializable by it and a
 * Moshi adapter otherwise.
 */
package com.brivivio.zalratra.coredata.model

import com.brivivio.zalratra.base.logging.LogCategory
import com.brivivio.zalratra.base.logging.LogLevel
import com.brivivio.zalratra.base.logging.Logger
import com.brivivio.zalratra.coredata.serialization.KotlinxSerializerFactory
import com.brivivio.zalratra.coredata.serialization.TypeToken
import com.brivivio.zalratra.coredata.serialization.isKotlinXSerializableRecursive
import com.brivivio.zalratra.coredata.serialization.moshiAdapter
import java.lang.reflect.ParameterizedType
import kotlin.reflect.typeOf
import kotlinx.serialization.serializer

@OptIn(ExperimentalStdlibApi::class)
object FillableFormsDocumentControlsMapper {
    fun mapControls(value: String): FillableFormsDocumentControls? {
        return runCatching {
            val level = LogLevel.Error
            try {
                // The recursive check inspects the type and its nested types to pick the decoder.
                if (typeOf<FillableFormsDocumentControls>().isKotlinXSerializableRecursive()) {
                    KotlinxSerializerFactory.json.decodeFromString(serializer<FillableFormsDocumentControls>(), value)
                } else {
                    // Resolve the full generic type through an anonymous TypeToken subclass
                    val genericSuperclass = object : TypeToken<FillableFormsDocumentControls>() {}
                        .javaClass.genericSuperclass as ParameterizedType
                    val type = genericSuperclass.actualTypeArguments.first()
                    // fromJson can return null, for example for the JSON literal null, which is
                    // why the cast is nullable.
                    moshiAdapter<Any?>(type).fromJson(value) as FillableFormsDocumentControls?
                }
            } catch (e: Exception) {
                if (level == LogLevel.Error) {
                    Logger.error(e, LogCategory.General)
                } else {
                    Logger.log(e.message ?: "JSON parsing failed", level, LogCategory.General)
                }
                null
            }
        }.onFailure {
            Logger.error(
                "FillableForms $value is not parsed correctly: FillableFormsDocumentControlsMapper#mapControls: ${it.message}",
                LogCategory.Onboarding
            )
        }.getOrNull()
    }
}
