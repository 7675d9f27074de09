/*
 * Turns a nullable list of employee time card adjustments into a JSON string, picking the encoder
 * from the static type rather than from the value. The Moshi branch reads its reflective Type from
 * EmployeeTimeCardAdjustmentsTypeToken.
 */
package com.brivivio.zalratra.timecardmanagementimpl.data.repository

import com.brivivio.zalratra.base.extensions.getOrNullWithLog
import com.brivivio.zalratra.coredata.serialization.isKotlinXSerializableRecursive
import com.brivivio.zalratra.coredata.serialization.KotlinxSerializerFactory
import com.brivivio.zalratra.coredata.serialization.moshiAdapter
import com.brivivio.zalratra.timecardmanagementimpl.data.dto.adjustments.AdjustmentDto
import java.lang.reflect.ParameterizedType
import kotlin.reflect.typeOf
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.nullable

// Uses kotlinx.serialization when possible, otherwise falls back to Moshi; failures are logged and yield null
internal fun serializeEmployeeTimeCardAdjustments(value: List<AdjustmentDto>?): String? {
    return runCatching {
        // The checked type is fixed, so every call takes the same branch whatever the list holds.
        if (typeOf<List<AdjustmentDto>?>().isKotlinXSerializableRecursive()) {
            // The nullable wrapper makes a null list encode as the JSON literal, so null input
            // returns the string "null" rather than null.
            KotlinxSerializerFactory.json.encodeToString(ListSerializer(AdjustmentDto.serializer()).nullable, value)
        } else {
            // genericSuperclass is TypeToken<List<AdjustmentDto>?>, so its first type argument is
            // the parameterized List type; the Kotlin nullability is not carried in Java
            // reflection.
            val type = (EmployeeTimeCardAdjustmentsTypeToken::class.java.genericSuperclass as ParameterizedType).actualTypeArguments.first()
            moshiAdapter(type).toJson(value)
        }
    }.getOrNullWithLog()
}
