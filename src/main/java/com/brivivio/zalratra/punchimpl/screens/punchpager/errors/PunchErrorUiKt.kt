@file:JvmName("PunchErrorUiKt")

package com.brivivio.zalratra.punchimpl.screens.punchpager.errors

import com.brivivio.zalratra.base.DateStyle
import com.brivivio.zalratra.base.format
import com.brivivio.zalratra.punchimpl.domain.model.MissingPunch

import kotlinx.datetime.LocalDate

// Each date becomes a header followed by its missing punches.
fun Map<LocalDate, List<MissingPunch>>.mapToUi(): List<PunchErrorUi> =
    flatMap { (key: LocalDate, value: List<MissingPunch>) ->
        listOf(PunchErrorUi.Header(key.format(DateStyle.Full))) +
            value.map { PunchErrorUi.Item(it.id, it.punchType) }
    }
