/*
 * Supplies RestrictionReasonDto's serializer by delegating every call to an EnumSerializer for it.
 */
package com.brivivio.zalratra.punchv2impl.data.dto

import kotlinx.serialization.KSerializer

internal object RestrictionReasonDtoSerializer : KSerializer<RestrictionReasonDto> by (
    EnumSerializer(RestrictionReasonDto::class.java)
)
