/*
 * Encodes a nullable company list as JSON, using kotlinx.serialization when the type supports it
 * and Moshi otherwise; exceptions from either path are caught by runCatching and handled by
 * getOrNullWithLog.
 */
package com.brivivio.zalratra.accountswitchimpl.data.repository

import com.brivivio.zalratra.accountswitchimpl.data.model.CompanyData
import com.brivivio.zalratra.base.extensions.getOrNullWithLog
import com.brivivio.zalratra.coredata.serialization.KotlinxSerializerFactory
import com.brivivio.zalratra.coredata.serialization.isKotlinXSerializableRecursive
import com.brivivio.zalratra.coredata.serialization.moshiAdapter

import java.lang.reflect.ParameterizedType

import kotlinx.serialization.encodeToString

import kotlin.reflect.typeOf

internal fun serializeCompanies(serialize: List<CompanyData>?): String? =
    runCatching {
        // The test is on the declared type, not on the runtime value passed in.
        if (typeOf<List<CompanyData>?>().isKotlinXSerializableRecursive()) {
            KotlinxSerializerFactory.json
                .encodeToString<List<CompanyData>?>(serialize)
        } else {
            // Moshi fallback; the element type is read from the token's generic superclass
            val typeToken = CompaniesRepositoryStore1Token()
            // The cast holds because the token subclasses generic TypeToken, keeping
            // List<CompanyData> in class metadata despite erasure.
            val type = (typeToken::class.java.genericSuperclass as ParameterizedType)
                .actualTypeArguments
                .first()
            type.moshiAdapter<List<CompanyData>?>().toJson(serialize)
        }
    }.getOrNullWithLog()
