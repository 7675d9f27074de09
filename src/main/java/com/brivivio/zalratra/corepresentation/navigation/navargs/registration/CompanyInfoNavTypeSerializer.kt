/*
 * Converts CompanyInfo to and from a JSON route string. It uses kotlinx.serialization when
 * typeOf<CompanyInfo>() passes isKotlinXSerializableRecursive, and a Moshi adapter otherwise. Both
 * directions run the same check, so a string is decoded by the library that encoded it. Decoding
 * errors are logged and then surface as an IllegalStateException, while encoding errors reach the
 * caller unchanged.
 */
package com.brivivio.zalratra.corepresentation.navigation.navargs.registration

import com.brivivio.zalratra.base.logging.LogCategory
import com.brivivio.zalratra.base.logging.LogLevel
import com.brivivio.zalratra.base.logging.Logger
import com.brivivio.zalratra.coredata.serialization.KotlinxSerializerFactory
import com.brivivio.zalratra.coredata.serialization.TypeToken
import com.brivivio.zalratra.coredata.serialization.isKotlinXSerializableRecursive
import com.brivivio.zalratra.coredata.serialization.moshiAdapter
import com.ramcosta.composedestinations.navargs.DestinationsNavTypeSerializer
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import kotlin.reflect.typeOf
import kotlinx.serialization.serializer

class CompanyInfoNavTypeSerializer : DestinationsNavTypeSerializer<CompanyInfo> {

    override fun fromRouteString(routeStr: String): CompanyInfo {
        val failSilently = LogLevel.Error
        val parsedData: Any? = try {
            if (typeOf<CompanyInfo>().isKotlinXSerializableRecursive()) {
                KotlinxSerializerFactory.json.decodeFromString(
                    serializer(typeOf<CompanyInfo>()),
                    routeStr
                )
            } else {
                // The anonymous TypeToken subclass records CompanyInfo in its generic superclass,
                // so the first actual type argument gives moshiAdapter the full Type.
                val typeToken: Type =
                    object : TypeToken<CompanyInfo>() {}.javaClass.genericSuperclass
                val actualType =
                    (typeToken as ParameterizedType).actualTypeArguments.first()
                actualType.moshiAdapter<CompanyInfo>().fromJson(routeStr)
            }
        } catch (e: Exception) {
            if (failSilently == LogLevel.Error) {
                Logger.error(e, LogCategory.General)
            } else {
                Logger.log(e.message ?: "JSON parsing failed", failSilently, LogCategory.General)
            }
            null
        }

        // A null from either decoder, or from the catch block, becomes an IllegalStateException,
        // so callers get either a CompanyInfo or an exception.
        return (parsedData as CompanyInfo?) ?: throw IllegalStateException("Unable to de-serialize data.")
    }

    override fun toRouteString(value: CompanyInfo): String {
        // Unlike fromRouteString, encoding has no try/catch, so serializer or adapter failures go
        // straight to the caller.
        return if (typeOf<CompanyInfo>().isKotlinXSerializableRecursive()) {
            KotlinxSerializerFactory.json.encodeToString(
                KotlinxSerializerFactory.json.serializersModule.serializer(typeOf<CompanyInfo>()),
                value,
            )
        } else {
            val typeToken: Type = object : TypeToken<CompanyInfo>() {}.javaClass.genericSuperclass
            val actualType = (typeToken as ParameterizedType).actualTypeArguments.first()
            actualType.moshiAdapter<CompanyInfo>().toJson(value)
        }
    }
}
