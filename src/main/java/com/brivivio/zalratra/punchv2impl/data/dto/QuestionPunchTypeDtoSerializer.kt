package com.brivivio.zalratra.punchv2impl.data.dto

import kotlinx.serialization.KSerializer

/**
 * Delegates all functionality to QuestionPunchTypeDtoEnumSerializer, so that values unknown to this
 * version decode to the case marked with UnknownCase instead of failing.
 */
internal object QuestionPunchTypeDtoSerializer : KSerializer<QuestionPunchTypeDto> by QuestionPunchTypeDtoEnumSerializer()
