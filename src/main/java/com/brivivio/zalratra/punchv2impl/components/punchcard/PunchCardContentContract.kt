/*
 * Lists the click callbacks a punch card handles; each click-action class in this package forwards
 * its invoke to one of them.
 */
package com.brivivio.zalratra.punchv2impl.components.punchcard

import com.brivivio.zalratra.punchv2impl.domain.model.PunchAction

interface PunchCardContentContract {

    fun onViewActivityClick()

    fun onViewErrorsClick()

    fun onLocationForecastClick()

    fun onOtherOptionClick()

    fun onDefaultOptionClick(punchAction: PunchAction)

    fun onRejectedPunchDetailButtonClick()
}
