/*
 * Decodes each serialized string from upstream into a nullable Instant and forwards it to the
 * wrapped collector. Kotlinx serialization is used when the type supports it, and a Moshi adapter
 * is used otherwise.
 */
package com.brivivio.zalratra.punchimpl.data.repository

import com.brivivio.zalratra.base.extensions.getOrNullWithLog
import com.brivivio.zalratra.coredata.serialization.KotlinxSerializerFactory
import com.brivivio.zalratra.coredata.serialization.isKotlinXSerializableRecursive
import com.brivivio.zalratra.coredata.serialization.moshiAdapter
import com.brivivio.zalratra.coredata.storage.Storage
import java.lang.reflect.ParameterizedType
import kotlin.reflect.typeOf
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext
import kotlinx.datetime.Instant
import kotlinx.serialization.decodeFromString

class AddPunchRepositoryImplSpecialFlowCollector(
    private val downstream: FlowCollector<Instant?>,
    private val storage: Storage<*>
) : FlowCollector<String?> {
    override suspend fun emit(value: String?) {
        // Stored values are decoded on the storage's default dispatcher; a missing value stays null.
        val instant = value?.let { serialized ->
            withContext(storage.defaultDispatcher) {
                // Exceptions from either decoder are captured in the Result instead of thrown
                // here, and getOrNullWithLog turns that Result into the value sent downstream.
                runCatching {
                    if (isKotlinXSerializableRecursive(typeOf<Instant?>())) {
                        KotlinxSerializerFactory.json.decodeFromString<Instant?>(serialized)
                    } else {
                        // Moshi needs a reflective Type, so it is taken from the token subclass's
                        // generic superclass, whose first type argument is Instant.
                        val adapter = moshiAdapter<Instant?>(AddPunchRepositoryImplInstantTypeToken().javaClass.genericSuperclass.let { (it as ParameterizedType).actualTypeArguments.first() })
                        adapter.fromJson(serialized)
                    }
                }.getOrNullWithLog()
            }
        }
        // Runs for every upstream value, including null ones, so downstream receives exactly one
        // item per upstream emission.
        downstream.emit(instant)
    }
}
