package com.brivivio.zalratra.retirementnativeimpl.vestwell.data.repository

import com.brivivio.zalratra.coredata.serialization.TypeToken

/**
 * Used in simple type serialization and deserialization
 */
internal class RetirementCardMaskedWriteTypeToken : TypeToken<Boolean>()
