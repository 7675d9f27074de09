/*
 * Decodes each upstream string into an Int? for the downstream collector that deserializeFlow2
 * wraps. Null strings pass through undecoded, while other strings are decoded on the storage's
 * defaultDispatcher and emitted back in the collecting coroutine.
 */
package com.brivivio.zalratra.forceupgradedata.repository

import com.brivivio.zalratra.base.extensions.getOrNullWithLog
import com.brivivio.zalratra.coredata.serialization.TypeToken
import com.brivivio.zalratra.coredata.serialization.isKotlinXSerializableRecursive
import com.brivivio.zalratra.coredata.serialization.KotlinxSerializerFactory
import com.brivivio.zalratra.coredata.serialization.moshiAdapter
import com.brivivio.zalratra.coredata.storage.Storage

import java.lang.reflect.ParameterizedType

import kotlin.reflect.typeOf

import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.serialization.serializer

class InAppUpdatesRepositoryImplFlow2Collector(
	private val downstream: FlowCollector<Int?>,
	private val storage: Storage<*>,
) : FlowCollector<String?> {

	override suspend fun emit(value: String?) {
		if (value == null) {
			downstream.emit(null)
			return
		}
		// The decoded value is emitted only after withContext returns, because emitting inside the
		// other dispatcher would break the flow's context rule.
		withContext(storage.defaultDispatcher) {
			// Uses kotlinx.serialization when the type supports it, Moshi otherwise
			runCatching {
				if (isKotlinXSerializableRecursive(typeOf<Int?>())) {
					KotlinxSerializerFactory.json.decodeFromString(serializer<Int?>(), value)
				} else {
					// The Int? type argument of the anonymous subclass reads back as
					// java.lang.Integer, giving Moshi its reflective Type; for example, "42"
					// decodes to 42.
					val type = (object : TypeToken<Int?>() {}.javaClass.genericSuperclass as ParameterizedType)
						.actualTypeArguments.first()
					moshiAdapter<Int?>(type).fromJson(value)
				}
			}.getOrNullWithLog()
		}.let {
			downstream.emit(it)
		}
	}
}
