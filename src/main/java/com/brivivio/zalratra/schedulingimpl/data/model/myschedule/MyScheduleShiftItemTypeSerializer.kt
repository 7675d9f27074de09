/*
 * Singleton serializer named by @Serializable on the enum. It forwards descriptor, serialize and
 * deserialize to a single MyScheduleShiftItemTypeEnumSerializer that it creates itself.
 */
package com.brivivio.zalratra.schedulingimpl.data.model.myschedule

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

internal object MyScheduleShiftItemTypeSerializer : KSerializer<MyScheduleShiftItemTypeDto> {
    private val delegate = MyScheduleShiftItemTypeEnumSerializer()

    override fun deserialize(decoder: Decoder): MyScheduleShiftItemTypeDto {
        return delegate.deserialize(decoder)
    }

    /**
     * Properties initialize in declaration order, so delegate is already set when this line runs.
     */
    override val descriptor: SerialDescriptor = delegate.descriptor

    override fun serialize(encoder: Encoder, value: MyScheduleShiftItemTypeDto) {
        delegate.serialize(encoder, value)
    }
}
