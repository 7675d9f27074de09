package com.brivivio.zalratra.schedulingimpl.data.model

import kotlinx.serialization.KSerializer

/**
 * Singleton named by DurationUnitDto's serializer annotation, delegating all encoding and decoding
 * to one DurationUnitEnumSerializer.
 */
internal object DurationUnitSerializer :
    KSerializer<DurationUnitDto> by DurationUnitEnumSerializer()
