/*
 * Defines the two kinds of list entry: a date header and a punch item holding an id and type.
 */
package com.brivivio.zalratra.punchimpl.screens.punchpager.errors

import com.brivivio.zalratra.punch.domain.model.PunchType

sealed interface PunchErrorUi {
    data class Header(val date: String) : PunchErrorUi
    data class Item(val id: Int, val punchType: PunchType) : PunchErrorUi
}
