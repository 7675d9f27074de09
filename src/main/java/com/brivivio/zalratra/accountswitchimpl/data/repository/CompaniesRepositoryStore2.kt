/*
 * Encodes a nullable company set as JSON, using kotlinx.serialization when the type supports it
 * and Moshi otherwise; exceptions from either path are caught by runCatching and handled by
 * getOrNullWithLog.
 */
package com.brivivio.zalratra.accountswitchimpl.data.repository

import com.brivivio.zalratra.accountswitchimpl.data.model.CompanySetData
import com.brivivio.zalratra.base.extensions.getOrNullWithLog
import com.brivivio.zalratra.coredata.serialization.KotlinxSerializerFactory
import com.brivivio.zalratra.coredata.serialization.isKotlinXSerializableRecursive
import com.brivivio.zalratra.coredata.serialization.moshiAdapter

import java.lang.reflect.ParameterizedType

import kotlinx.serialization.encodeToString

import kotlin.reflect.typeOf

internal fun serializeCompanySet(serialize: CompanySetData?): String? =
    runCatching {
        // The test is on the declared type, not on the runtime value passed in.
        if (typeOf<CompanySetData?>().isKotlinXSerializableRecursive()) {
            KotlinxSerializerFactory.json
                .encodeToString<CompanySetData?>(serialize)
        } else {
            // Moshi fallback; the type is read from the token's generic superclass
            val typeToken = CompaniesRepositoryStore2Token()
            // The cast holds because the token subclasses generic TypeToken, keeping
            // CompanySetData in class metadata despite erasure.
            val type = (typeToken::class.java.genericSuperclass as ParameterizedType)
                .actualTypeArguments
                .first()
            type.moshiAdapter<CompanySetData?>().toJson(serialize)
        }
    }.getOrNullWithLog()
