package com.brivivio.zalratra.punch.data.repository

import com.brivivio.zalratra.base.extensions.getOrNullWithLog
import com.brivivio.zalratra.base.logging.LogCategory
import com.brivivio.zalratra.base.logging.Logger
import com.brivivio.zalratra.coredata.serialization.moshiAdapter
import com.brivivio.zalratra.punch.data.model.PunchStateResponse

import java.lang.reflect.ParameterizedType

// Deserializes a raw JSON string into a PunchStateResponse with a Moshi adapter.
// Returns null if deserialization fails rather than throwing.
internal class PunchStateDeserializer(private val json: String) {
  fun deserialize(): PunchStateResponse? {
    return runCatching {
        try {
          // Type erasure drops PunchStateResponse at runtime; the token's generic superclass still
          // keeps it as the first type argument.
          val type =
            (PunchStateTypeToken()::class.java.genericSuperclass as ParameterizedType)
              .actualTypeArguments
              .first()
          moshiAdapter<PunchStateResponse>(type).fromJson(json)
        } catch (e: Exception) {
          Logger.error(e, LogCategory.General)
          null
        }
      }
      .getOrNullWithLog()
  }
}
