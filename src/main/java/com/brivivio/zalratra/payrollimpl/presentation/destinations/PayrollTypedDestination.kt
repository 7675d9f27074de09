/*
 * Narrows DestinationSpec to payroll destinations carrying typed navigation arguments T.
 */
package com.brivivio.zalratra.payrollimpl.presentation.destinations

import com.ramcosta.composedestinations.spec.DestinationSpec

interface PayrollTypedDestination<T> : DestinationSpec<T>
