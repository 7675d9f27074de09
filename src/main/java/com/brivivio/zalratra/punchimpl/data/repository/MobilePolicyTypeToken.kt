package com.brivivio.zalratra.punchimpl.data.repository

import com.brivivio.zalratra.coredata.serialization.TypeToken
import com.brivivio.zalratra.punchimpl.data.model.MobilePolicyResponse

/**
 * Typed [TypeToken] for [MobilePolicyResponse].
 */
class MobilePolicyTypeToken : TypeToken<MobilePolicyResponse>()
