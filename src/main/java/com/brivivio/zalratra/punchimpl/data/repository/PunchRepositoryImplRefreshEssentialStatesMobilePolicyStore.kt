/*
 * Builds a deferred encoder that turns a MobilePolicyResponse into a JSON string. It uses
 * kotlinx.serialization when isKotlinXSerializableRecursive accepts the nullable type, and Moshi
 * otherwise, taking the Moshi type from
 * PunchRepositoryImplRefreshEssentialStatesMobilePolicyToken.
 */
package com.brivivio.zalratra.punchimpl.data.repository

import com.brivivio.zalratra.base.extensions.getOrNullWithLog
import com.brivivio.zalratra.coredata.serialization.KotlinxSerializerFactory
import com.brivivio.zalratra.coredata.serialization.isKotlinXSerializableRecursive
import com.brivivio.zalratra.coredata.serialization.moshiAdapter
import com.brivivio.zalratra.punchimpl.data.model.MobilePolicyResponse
import java.lang.reflect.ParameterizedType
import kotlinx.coroutines.CoroutineScope
import kotlinx.serialization.builtins.nullable
import kotlin.reflect.typeOf

/**
 * Nothing is encoded until the returned lambda runs. A value of another type fails the cast, and a
 * null Moshi result fails the !!; runCatching catches both and hands them to getOrNullWithLog.
 */
fun storeMobilePolicy(value: Any?): suspend CoroutineScope.() -> String? =
        { runCatching { if (isKotlinXSerializableRecursive(typeOf<MobilePolicyResponse?>())) KotlinxSerializerFactory.json.encodeToString(MobilePolicyResponse.serializer().nullable, value as MobilePolicyResponse?) else moshiAdapter<MobilePolicyResponse?>((PunchRepositoryImplRefreshEssentialStatesMobilePolicyToken().javaClass.genericSuperclass as ParameterizedType).actualTypeArguments.first()).toJson(value as MobilePolicyResponse?)!! }.getOrNullWithLog() }
