/*
 * Encodes the caller's own adjustments list to JSON by the same route as the employee variant, but
 * takes its Moshi type from MyTimeCardAdjustmentsTypeToken.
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
internal fun serializeMyTimeCardAdjustments(value: List<AdjustmentDto>?): String? {
    return runCatching {
        // The type test does not depend on the value, so the chosen encoder is the same on every
        // call.
        if (typeOf<List<AdjustmentDto>?>().isKotlinXSerializableRecursive()) {
            // With the nullable serializer a null list gives the text "null"; only an exception
            // yields a null return.
            KotlinxSerializerFactory.json.encodeToString(ListSerializer(AdjustmentDto.serializer()).nullable, value)
        } else {
            // Reads the single type argument of the token's TypeToken superclass, giving the
            // List<AdjustmentDto> Type that moshiAdapter needs.
            val type = (MyTimeCardAdjustmentsTypeToken::class.java.genericSuperclass as ParameterizedType).actualTypeArguments.first()
            moshiAdapter(type).toJson(value)
        }
    }.getOrNullWithLog()
}
