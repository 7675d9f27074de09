/*
 * Serializes a value to a JSON string through a Moshi adapter that is built from the non-null
 * Boolean type argument of StoreBooleanTypeToken.
 */
package com.brivivio.zalratra.homepresentation.screens

import com.brivivio.zalratra.base.extensions.getOrNullWithLog
import com.brivivio.zalratra.coredata.moshi.moshiAdapter
import java.lang.reflect.ParameterizedType

internal fun storeBooleanValue(value: Any?): String? = runCatching {
  val boolTypeToken = StoreBooleanTypeToken().javaClass.genericSuperclass
  val booleanTypeToken = boolTypeToken as ParameterizedType
  val boolType = booleanTypeToken.actualTypeArguments.first()
  // The adapter is typed Any? so it accepts the untyped value. Any exception thrown by toJson is
  // captured by runCatching and passed to getOrNullWithLog instead of being thrown.
  val jsonAdapter = moshiAdapter<Any?>(boolType)
  jsonAdapter.toJson(value)
}.getOrNullWithLog()
