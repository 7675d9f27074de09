/*
 * Maps payroll module destinations to compose-destinations Directions; Root opens a new payroll
 * home screen destination built without arguments.
 */
package com.brivivio.zalratra.payrollimpl.presentation.navigation

import com.brivivio.zalratra.corepresentation.navigation.DestinationTo
import com.brivivio.zalratra.corepresentation.navigation.ModuleRouter
import com.brivivio.zalratra.payrollimpl.presentation.destinations.PayrollHomeScreenDestination
import com.ramcosta.composedestinations.spec.Direction

object PayrollRouter : ModuleRouter<DestinationTo.Payroll> {
    /**
     * As an expression, the when must be exhaustive, so each new Payroll subtype needs a branch
     * here.
     */
    override fun direction(destination: DestinationTo.Payroll): Direction = when (destination) {
        is DestinationTo.Payroll.Root -> PayrollHomeScreenDestination()
    }
}
