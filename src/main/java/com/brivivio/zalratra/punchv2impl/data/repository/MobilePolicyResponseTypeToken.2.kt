package com.brivivio.zalratra.punchv2impl.data.repository

import com.brivivio.zalratra.coredata.serialization.TypeToken
import com.brivivio.zalratra.punchv2impl.data.model.MobilePolicyResponse

/**
 * Subclassing records MobilePolicyResponse in the generic superclass, where reflection can read it
 * despite erasure.
 */
class MobilePolicyResponseTypeToken : TypeToken<MobilePolicyResponse?>()
