/*
 * Passes a punch-activity list, unfiltered, to repository._punchActivities; each call forwards
 * exactly one list.
 */
package com.brivivio.zalratra.punch.data.repository

import com.brivivio.zalratra.punch.data.model.PunchActivityResponse

internal class PunchActivitiesEmitter(private val repository: PunchRepositoryImpl) {
  suspend fun emit(list: List<PunchActivityResponse>) = repository._punchActivities.emit(list)
}
