/*
 * Subclassing pins List<PunchActivityResponse> into the generic superclass for the reflective
 * lookup in serialize.
 */
package com.brivivio.zalratra.punch.data.repository

import com.brivivio.zalratra.coredata.moshi.TypeToken
import com.brivivio.zalratra.punch.data.model.PunchActivityResponse

class PunchRepositoryImplFetchPunchActivitiesStore1Type : TypeToken<List<PunchActivityResponse>>()
