package com.brivivio.zalratra.coredata.serialization

import com.squareup.moshi.JsonAdapter
import java.lang.reflect.Type
import kotlin.reflect.KType

/**
 * Receiver form of [isKotlinXSerializableRecursive], for call sites that start from typeOf<T>().
 */
fun KType.isKotlinXSerializableRecursive(): Boolean = isKotlinXSerializableRecursive(this)

/**
 * Argument form of [Type.moshiAdapter], for call sites that pass the type captured by a
 * [TypeToken].
 */
fun <T> moshiAdapter(type: Type): JsonAdapter<T> = type.moshiAdapter()
