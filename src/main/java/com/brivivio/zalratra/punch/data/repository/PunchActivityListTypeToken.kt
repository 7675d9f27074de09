/*
 * Its generic superclass carries List<PunchActivityResponse> for PunchActivityListToJson to read
 * back reflectively.
 */
package com.brivivio.zalratra.punch.data.repository

import com.brivivio.zalratra.coredata.moshi.TypeToken
import com.brivivio.zalratra.punch.data.model.PunchActivityResponse

class PunchActivityListTypeToken : TypeToken<List<PunchActivityResponse>>()
