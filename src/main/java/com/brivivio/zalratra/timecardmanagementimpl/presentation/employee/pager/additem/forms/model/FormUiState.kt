package com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.additem.forms.model

import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.timecardmanagement.R
import kotlin.time.Duration

/**
 * Null formats as zero minutes. Seconds and smaller parts are dropped, so 90 seconds shows as 1
 * minute.
 */
private val Duration?.formattedValue: UiText
    get() = if (this != null) {
        val days = inWholeDays
        val hoursComponent = hoursComponent
        val minutesComponent = minutesComponent
        val secondsComponent = secondsComponent
        val nanosecondsComponent = nanosecondsComponent

        when {
            // Days win when present. For 26h30m, days is 1, hoursComponent is 2 and
            // minutesComponent is 30.
            days > 0 -> {
                UiText.StringResource(
                    R.string.tcm_forms_duration_format_days_hours_minutes,
                    days,
                    hoursComponent,
                    minutesComponent,
                )
            }

            // Under a day with zero hours, this falls through to minutes only, so 45m shows just
            // 45.
            hoursComponent > 0 -> {
                UiText.StringResource(
                    R.string.tcm_forms_duration_format_hours_minutes,
                    hoursComponent,
                    minutesComponent,
                )
            }

            else -> {
                UiText.StringResource(R.string.tcm_forms_duration_format_minutes, minutesComponent)
            }
        }
    } else {
        UiText.StringResource(R.string.tcm_forms_duration_format_minutes, 0)
    }
