/*
 * Parses a JSON string into a nullable Boolean with a Moshi adapter that is built from the
 * DeserializeBooleanTypeToken type argument.
 */
package com.brivivio.zalratra.homepresentation.screens

import com.brivivio.zalratra.base.extensions.getOrNullWithLog
import com.brivivio.zalratra.base.logging.LogCategory
import com.brivivio.zalratra.base.logging.Logger
import com.brivivio.zalratra.coredata.moshi.moshiAdapter
import java.lang.reflect.ParameterizedType

/**
 * The string itself is the receiver of runCatching, so inside the block this refers to the JSON
 * text that is passed to fromJson.
 */
internal fun deserializeBooleanValue(value: String): Boolean? = value
  .runCatching {
    try {
      // The type token's generic superclass carries the Boolean type for the Moshi adapter.
      val boolTypeToken = DeserializeBooleanTypeToken().javaClass.genericSuperclass
      val booleanTypeToken = boolTypeToken as ParameterizedType
      val boolType = booleanTypeToken.actualTypeArguments.first()
      val jsonAdapter = moshiAdapter<Boolean?>(boolType)
      jsonAdapter.fromJson(this)
    } catch (e: Exception) {
      Logger.error(e, LogCategory.General)
      null
    }
  }.getOrNullWithLog()
