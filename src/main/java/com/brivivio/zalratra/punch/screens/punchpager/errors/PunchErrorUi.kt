package com.brivivio.zalratra.punch.screens.punchpager.errors

import com.brivivio.zalratra.punch.domain.model.PunchState

/**
 * Rows are either date headers or items, so a when over them can be exhaustive.
 */
sealed interface PunchErrorUi {
  data class Header(val date: String) : PunchErrorUi

  data class Item(
    val id: Int,
    val punchType: PunchState.PunchTypeCode,
    val isLocked: Boolean,
  ) : PunchErrorUi
}
