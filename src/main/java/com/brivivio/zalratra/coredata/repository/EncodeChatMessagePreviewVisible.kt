/*
 * Turns a nullable Boolean into a JSON string, choosing kotlinx.serialization or Moshi by a type
 * check and folding any thrown exception into a null result.
 */
package com.brivivio.zalratra.coredata.repository

import com.brivivio.zalratra.base.extensions.getOrNullWithLog
import com.brivivio.zalratra.coredata.serialization.KotlinxSerializerFactory
import com.brivivio.zalratra.coredata.serialization.isKotlinXSerializableRecursive
import com.brivivio.zalratra.coredata.serialization.moshiAdapter
import java.lang.reflect.ParameterizedType
import kotlin.reflect.typeOf
import kotlinx.coroutines.CoroutineScope
import kotlinx.serialization.encodeToString

// Encodes with kotlinx.serialization when the type supports it, otherwise with Moshi; null on failure.
internal fun CoroutineScope.encodeChatMessagePreviewVisible(value: Boolean?): String? = runCatching {
    // The check runs on a fixed type, so every call takes the same branch.
    if (typeOf<Boolean?>().isKotlinXSerializableRecursive()) {
        KotlinxSerializerFactory.json.encodeToString(value)
    } else {
        // Reflection reads the Boolean type argument from the token subclass's generic superclass.
        val type = (ChatMessagePreviewVisibleTypeToken().javaClass.genericSuperclass as ParameterizedType)
            .actualTypeArguments.first()
        type.moshiAdapter<Boolean?>().toJson(value)
    }
}.getOrNullWithLog()
