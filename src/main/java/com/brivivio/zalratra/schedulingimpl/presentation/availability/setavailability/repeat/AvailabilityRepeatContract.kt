/*
 * Declares the user actions of the repeat screen, each forwarded to its view model: choosing
 * "Never" or "Every", changing the interval count and unit, toggling weekdays, and opening the
 * monthly-selection and end screens.
 */
package com.brivivio.zalratra.schedulingimpl.presentation.availability.setavailability.repeat

import com.brivivio.zalratra.schedulingimpl.presentation.availability.setavailability.repeat.components.EveryPickerUnit
import java.time.DayOfWeek

interface AvailabilityRepeatContract {

    fun onNeverOptionClick()

    fun onEveryOptionClick()

    fun onSkipCountChange(skipCount: Int)

    fun onUnitChange(unit: EveryPickerUnit)

    fun onRepeatOnClick()

    fun onDayClick(day: DayOfWeek)

    fun onEndsClick()
}
