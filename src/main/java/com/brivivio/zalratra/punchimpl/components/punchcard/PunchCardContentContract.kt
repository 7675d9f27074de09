/*
 * Declares the click callbacks PunchCardContent reports to its host; only the default option
 * carries a PunchType.
 */
package com.brivivio.zalratra.punchimpl.components.punchcard

import com.brivivio.zalratra.punch.domain.model.PunchType

interface PunchCardContentContract {
    fun onOtherOptionClick()

    fun onLocationForecastClick()

    fun onViewActivityClick()

    fun onViewErrorsClick()

    fun onDefaultOptionClick(punchType: PunchType)
}
