/*
 * Converts CompanyData to and from a JSON route string using a Moshi adapter with Kotlin
 * reflection support, built once per serializer instance, so toRouteString and fromRouteString
 * mirror each other.
 */
package com.brivivio.zalratra.corepresentation.navigation.navargs.registration

import com.ramcosta.composedestinations.navargs.DestinationsNavTypeSerializer
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory

class CompanyDataNavTypeSerializer: DestinationsNavTypeSerializer<CompanyData> {
    private val moshi: JsonAdapter<CompanyData> = Moshi.Builder().add(
        KotlinJsonAdapterFactory()
    ).build().adapter(CompanyData::class.java)

    override fun fromRouteString(routeStr: String): CompanyData {
        // A null from fromJson, such as for a JSON null literal, becomes an IllegalStateException,
        // while malformed JSON fails inside Moshi.
        return moshi.fromJson(routeStr) ?:
            throw IllegalStateException("Unable to de-serialize data.")
    }

    override fun toRouteString(value: CompanyData): String {
        return moshi.toJson(value)
    }
}
