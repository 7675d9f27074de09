/*
 * Models the two row kinds of the errors list: a date header and a punch item.
 */
package com.brivivio.zalratra.punchv2impl.screens.punchpager.errors

import com.brivivio.zalratra.punchv2.domain.model.PunchType

sealed interface PunchErrorUi {
    data class Header(val date: String) : PunchErrorUi

    data class Item(
        val id: Int,
        val punchType: PunchType
    ) : PunchErrorUi
}
