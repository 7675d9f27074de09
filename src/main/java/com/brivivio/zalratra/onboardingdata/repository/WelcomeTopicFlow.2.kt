package com.brivivio.zalratra.onboardingdata.repository

import com.brivivio.zalratra.base.extensions.getOrNullWithLog
import com.brivivio.zalratra.coredata.serialization.KotlinxSerializerFactory
import com.brivivio.zalratra.coredata.serialization.TypeToken
import com.brivivio.zalratra.coredata.serialization.isKotlinXSerializableRecursive
import com.brivivio.zalratra.coredata.serialization.moshiAdapter
import com.brivivio.zalratra.coredata.storage.Storage
import com.brivivio.zalratra.onboardingdata.models.storage.WelcomeTopicsReadData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext
import kotlinx.serialization.serializer
import java.lang.reflect.ParameterizedType
import kotlin.reflect.typeOf

/**
 * Decodes each stored JSON string into WelcomeTopicsReadData, emitting one value per upstream
 * value.
 */
private class WelcomeTopicFlow(
  private val upstream: Flow<String?>,
  private val storage: Storage<*>,
) : Flow<WelcomeTopicsReadData?> {

  override suspend fun collect(collector: FlowCollector<WelcomeTopicsReadData?>) {
    upstream.collect { value ->
      val data = if (value != null) {
        // Decoding runs on the storage's dispatcher, not the collector's.
        withContext(storage.defaultDispatcher) {
          // A malformed string is logged and becomes null rather than failing the flow.
          runCatching {
            // kotlinx.serialization only when every nested type is serializable; otherwise Moshi.
            if (typeOf<WelcomeTopicsReadData?>().isKotlinXSerializableRecursive()) {
              KotlinxSerializerFactory.json.decodeFromString(
                string = value,
                deserializer = serializer<WelcomeTopicsReadData?>()
              )
            } else {
              // Resolve the generic type for Moshi through an anonymous TypeToken subclass
              val type = (object : TypeToken<WelcomeTopicsReadData?>() {}.javaClass.genericSuperclass as ParameterizedType)
                .actualTypeArguments
                .first()
              moshiAdapter<WelcomeTopicsReadData>(type).fromJson(value)
            }
          }.getOrNullWithLog()
        }
      } else {
        // An absent stored value emits null without parsing.
        null
      }
      collector.emit(data)
    }
  }
}
