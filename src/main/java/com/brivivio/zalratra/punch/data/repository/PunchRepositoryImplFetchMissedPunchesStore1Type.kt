/*
 * Subclassing pins List<MissedPunchResponse> into the generic superclass, where serialize reads it
 * reflectively.
 */
package com.brivivio.zalratra.punch.data.repository

import com.brivivio.zalratra.coredata.moshi.TypeToken
import com.brivivio.zalratra.punch.data.model.MissedPunchResponse

class PunchRepositoryImplFetchMissedPunchesStore1Type : TypeToken<List<MissedPunchResponse>>()
