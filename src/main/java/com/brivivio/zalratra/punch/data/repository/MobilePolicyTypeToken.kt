/*
 * Its generic superclass carries MobilePolicyResponse so MobilePolicyToJson can read the type back
 * reflectively.
 */
package com.brivivio.zalratra.punch.data.repository

import com.brivivio.zalratra.coredata.moshi.TypeToken
import com.brivivio.zalratra.punch.data.model.MobilePolicyResponse

class MobilePolicyTypeToken : TypeToken<MobilePolicyResponse>()
