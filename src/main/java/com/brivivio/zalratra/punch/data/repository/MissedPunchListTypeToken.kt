/*
 * Its generic superclass carries List<MissedPunchResponse> so the type can be read back
 * reflectively.
 */
package com.brivivio.zalratra.punch.data.repository

import com.brivivio.zalratra.coredata.moshi.TypeToken
import com.brivivio.zalratra.punch.data.model.MissedPunchResponse

class MissedPunchListTypeToken : TypeToken<List<MissedPunchResponse>>()
