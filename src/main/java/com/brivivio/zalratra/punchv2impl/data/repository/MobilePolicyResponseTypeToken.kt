package com.brivivio.zalratra.punchv2impl.data.repository

import com.brivivio.zalratra.coredata.serialization.TypeToken
import com.brivivio.zalratra.punchv2impl.data.model.MobilePolicyResponse

/**
 * The type token of a mobile policy response deserialization.
 */
internal class MobilePolicyResponseTypeToken : TypeToken<MobilePolicyResponse>()
