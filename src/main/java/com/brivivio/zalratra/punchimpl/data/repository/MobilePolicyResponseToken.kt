/*
 * Subclass that fixes MobilePolicyResponse as TypeToken's type argument, read back by reflection.
 */
package com.brivivio.zalratra.punchimpl.data.repository

import com.brivivio.zalratra.coredata.serialization.TypeToken
import com.brivivio.zalratra.punchimpl.data.model.MobilePolicyResponse

internal class MobilePolicyResponseToken : TypeToken<MobilePolicyResponse>()
