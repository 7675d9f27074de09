package com.brivivio.zalratra.punchimpl.data.repository

import com.brivivio.zalratra.base.extensions.getOrNullWithLog
import com.brivivio.zalratra.coredata.serialization.KotlinxSerializerFactory
import com.brivivio.zalratra.coredata.serialization.isKotlinXSerializableRecursive
import com.brivivio.zalratra.coredata.serialization.moshiAdapter
import java.lang.reflect.ParameterizedType
import kotlinx.coroutines.CoroutineScope
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlin.reflect.typeOf

// Falls back to Moshi with the type taken from the token's generic superclass
fun decodePunchMapHidden(storedValue: String): suspend CoroutineScope.() -> Boolean? =
        { runCatching { if (isKotlinXSerializableRecursive(typeOf<Boolean?>())) KotlinxSerializerFactory.json.decodeFromString(Boolean.serializer().nullable, storedValue) else moshiAdapter<Boolean?>((PunchRepositoryImplPunchMapHiddenToken().javaClass.genericSuperclass as ParameterizedType).actualTypeArguments.first()).fromJson(storedValue) }.getOrNullWithLog() }
