package com.brivivio.zalratra.retirementnativeimpl.vestwell.data.repository

import com.brivivio.zalratra.coredata.serialization.TypeToken
import com.brivivio.zalratra.retirementnativeimpl.vestwell.data.dto.RetirementCardDto

/**
 * Used in simple type serialization and deserialization
 */
internal class RetirementCardDtoTypeToken : TypeToken<RetirementCardDto>()
