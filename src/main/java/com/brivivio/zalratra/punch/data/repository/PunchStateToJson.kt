/*
 * Serializes a value to JSON using the Moshi adapter for the type argument of PunchStateTypeToken,
 * running inside whatever coroutine scope invokes it.
 */
package com.brivivio.zalratra.punch.data.repository

import com.brivivio.zalratra.base.extensions.getOrNullWithLog
import com.brivivio.zalratra.coredata.serialization.moshiAdapter
import java.lang.reflect.ParameterizedType
import kotlinx.coroutines.CoroutineScope

class PunchStateToJson(private val value: Any?) : suspend CoroutineScope.() -> String? {
    override suspend fun invoke(scope: CoroutineScope): String? {
        // An exception from the superclass cast, the adapter lookup or toJson is caught by
        // runCatching and passed to getOrNullWithLog.
        return runCatching {
            // The serialized type is read from the token's generic superclass
            val superType = PunchStateTypeToken().javaClass.genericSuperclass as ParameterizedType
            val type = superType.actualTypeArguments.first()

            val adapter = moshiAdapter<Any>(type)
            adapter.toJson(value)
        }.getOrNullWithLog()
    }
}
