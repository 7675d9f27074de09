package com.brivivio.zalratra.punchimpl.data.dto

import kotlinx.serialization.KSerializer

/**
 * Serializer for PunchTypeDto that maps values by their serial name;
 * any unmatched value falls back to the entry annotated with @UnknownCase.
 */
internal object PunchTypeDtoSerializer : KSerializer<PunchTypeDto> by PunchTypeDtoEnumSerializer()
