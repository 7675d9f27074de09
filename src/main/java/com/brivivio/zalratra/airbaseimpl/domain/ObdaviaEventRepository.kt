/*
 * Exposes a Flow of ObdaviaEvent values and a suspending sender for navigate-to events. The sender
 * takes a screen id, an ObdaviaRoute and three layout heights as Floats.
 */
package com.brivivio.zalratra.airbaseimpl.domain

import com.brivivio.zalratra.airbaseimpl.domain.model.ObdaviaEvent
import com.brivivio.zalratra.corepresentation.navigation.navargs.obdavia.ObdaviaRoute
import kotlinx.coroutines.flow.Flow

interface ObdaviaEventRepository {

    val events: Flow<ObdaviaEvent>

    suspend fun sendNavigateToEvent(
        screenId: String,
        route: ObdaviaRoute,
        topSafeAreaHeight: Float,
        bottomSafeAreaHeight: Float,
        tabBarHeight: Float,
    )
}
