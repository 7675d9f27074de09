/*
 * Builds a deferred encoder that serializes a PunchStateResponse to JSON. It picks
 * kotlinx.serialization when isKotlinXSerializableRecursive accepts the nullable type, and Moshi
 * otherwise, with the Moshi type taken from
 * PunchRepositoryImplRefreshEssentialStatesPunchStateToken.
 */
package com.brivivio.zalratra.punchimpl.data.repository

import com.brivivio.zalratra.base.extensions.getOrNullWithLog
import com.brivivio.zalratra.coredata.serialization.KotlinxSerializerFactory
import com.brivivio.zalratra.coredata.serialization.isKotlinXSerializableRecursive
import com.brivivio.zalratra.coredata.serialization.moshiAdapter
import com.brivivio.zalratra.punchimpl.data.model.PunchStateResponse
import java.lang.reflect.ParameterizedType
import kotlinx.coroutines.CoroutineScope
import kotlinx.serialization.builtins.nullable
import kotlin.reflect.typeOf

/**
 * Every call of the returned lambda repeats the check and the encoding. Exceptions from the cast,
 * from the !! on a null Moshi result, or from the encoder are caught and passed to
 * getOrNullWithLog.
 */
fun storePunchState(value: Any?): suspend CoroutineScope.() -> String? =
        { runCatching { if (isKotlinXSerializableRecursive(typeOf<PunchStateResponse?>())) KotlinxSerializerFactory.json.encodeToString(PunchStateResponse.serializer().nullable, value as PunchStateResponse?) else moshiAdapter<PunchStateResponse?>((PunchRepositoryImplRefreshEssentialStatesPunchStateToken().javaClass.genericSuperclass as ParameterizedType).actualTypeArguments.first()).toJson(value as PunchStateResponse?)!! }.getOrNullWithLog() }
