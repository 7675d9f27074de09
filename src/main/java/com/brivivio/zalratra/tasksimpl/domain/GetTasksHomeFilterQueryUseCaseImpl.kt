/*
 * Builds a filter expression naming every task category code except Generic, shaped as
 * categoryCode in (A,B). Each code goes through a JSON string encoder, kotlinx.serialization or
 * Moshi depending on a runtime check. Once the surrounding quotes are removed, the codes are
 * wrapped.
 */
package com.brivivio.zalratra.tasksimpl.domain

import com.brivivio.zalratra.coredata.serialization.KotlinxSerializerFactory
import com.brivivio.zalratra.coredata.serialization.TypeToken
import com.brivivio.zalratra.coredata.serialization.isKotlinXSerializableRecursive
import com.brivivio.zalratra.coredata.serialization.moshiAdapter
import com.brivivio.zalratra.tasksapi.domain.model.TaskCategory
import com.brivivio.zalratra.tasksapi.domain.usecase.GetTasksHomeFilterQueryUseCase
import java.lang.reflect.ParameterizedType
import kotlinx.serialization.serializer
import kotlin.reflect.typeOf

class GetTasksHomeFilterQueryUseCaseImpl : GetTasksHomeFilterQueryUseCase {

    override fun invoke(): String {
        // Codes follow the order of TaskCategory.entries. If Generic were the only entry, the
        // result would be categoryCode in ().
        return TaskCategory.entries.filter { it != TaskCategory.Generic }
            .map { it.code }
            // Each code is JSON-encoded; the quotes are stripped afterwards.
            .joinToString(",") { code ->
                if (isKotlinXSerializableRecursive(typeOf<String>())) {
                    val json = KotlinxSerializerFactory.json
                    json.encodeToString(json.serializersModule.serializer(typeOf<String>()), code)
                } else {
                    // Reads the String type argument from an anonymous TypeToken subclass's
                    // generic superclass, and uses it to build the Moshi adapter.
                    val type = (object : TypeToken<String>() {}.javaClass.genericSuperclass as ParameterizedType)
                        .actualTypeArguments.first()
                    moshiAdapter<String>(type).toJson(code)!!
                }
            }
            .replace("\"", "")
            .let { "categoryCode in ($it)" }
    }
}
