package com.brivivio.zalratra.timecardmanagementimpl.data.dto.punch

import kotlinx.serialization.KSerializer

/**
 * Serializes [PunchTypeDto] by serial name; values that match no entry decode to the
 * entry marked as the unknown case.
 */
internal object PunchTypeSerializer : KSerializer<PunchTypeDto> by PunchTypeSerializerDelegate()
