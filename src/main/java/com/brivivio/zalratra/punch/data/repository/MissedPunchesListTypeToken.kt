/*
 * Subclassing TypeToken records List<MissedPunchResponse> in this class's generic superclass,
 * where it can be read at runtime.
 */
package com.brivivio.zalratra.punch.data.repository

import com.brivivio.zalratra.coredata.moshi.TypeToken
import com.brivivio.zalratra.punch.data.model.MissedPunchResponse

internal class MissedPunchesListTypeToken : TypeToken<List<MissedPunchResponse>>()
