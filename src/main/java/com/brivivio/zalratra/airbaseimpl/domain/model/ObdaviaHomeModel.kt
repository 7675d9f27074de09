/*
 * Gathers a first name, a supervisor flag, quick-action chips and optional tasks into one
 * value-equal model.
 */
package com.brivivio.zalratra.airbaseimpl.domain.model

import com.brivivio.zalratra.homeapi.domain.HomeTasks
import com.brivivio.zalratra.homeapi.domain.QuickActionsChips

data class ObdaviaHomeModel(
    val firstName: String,
    val isSupervisor: Boolean,
    val quickActionsChips: QuickActionsChips,
    val tasks: HomeTasks?,
)
