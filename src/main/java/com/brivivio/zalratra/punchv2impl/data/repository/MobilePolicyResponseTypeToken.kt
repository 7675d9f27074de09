package com.brivivio.zalratra.punchv2impl.data.repository

import com.brivivio.zalratra.coredata.serialization.TypeToken
import com.brivivio.zalratra.punchv2impl.data.model.MobilePolicyResponse

/**
 * The type token of a mobile policy response deserialization.
 *
 * Subclassing records MobilePolicyResponse in the generic superclass, where reflection can read it
 * despite erasure.
 */
internal class MobilePolicyResponseTypeToken : TypeToken<MobilePolicyResponse>()
