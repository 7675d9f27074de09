package com.brivivio.zalratra.punchimpl.data.dto

import kotlinx.serialization.KSerializer

/**
 * Delegates so unlisted strings decode to Unknown instead of failing.
 */
internal object QuestionPunchTypeDtoSerializer : KSerializer<QuestionPunchTypeDto> by QuestionPunchTypeDtoEnumSerializer()
