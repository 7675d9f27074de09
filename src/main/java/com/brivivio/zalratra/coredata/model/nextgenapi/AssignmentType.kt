/*
 * Defines the assignment kinds, each tied to its wire string by @SerialName. The private
 * AssignmentTypeSerializer delegates its descriptor and both directions to a single
 * AssignmentTypeEnumSerializer.
 */
package com.brivivio.zalratra.coredata.model.nextgenapi

import com.brivivio.zalratra.coredata.serialization.UnknownCase
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

@Serializable(with = AssignmentTypeSerializer::class)
enum class AssignmentType {
    @SerialName("HR")
    HR,
    @SerialName("PreHire")
    PreHire,
    @UnknownCase
    Unknown,
}

private object AssignmentTypeSerializer : KSerializer<AssignmentType> {
    private val delegate = AssignmentTypeEnumSerializer()

    override fun deserialize(decoder: Decoder) = delegate.deserialize(decoder)

    override val descriptor get() = delegate.descriptor

    override fun serialize(encoder: Encoder, value: AssignmentType) = delegate.serialize(encoder, value)
}
