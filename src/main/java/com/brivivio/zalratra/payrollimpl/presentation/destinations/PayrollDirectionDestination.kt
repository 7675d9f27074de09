/*
 * Payroll destination without arguments, usable directly as its own navigation Direction.
 */
package com.brivivio.zalratra.payrollimpl.presentation.destinations

import com.ramcosta.composedestinations.spec.DirectionDestinationSpec

interface PayrollDirectionDestination : PayrollTypedDestination<Unit>, DirectionDestinationSpec
