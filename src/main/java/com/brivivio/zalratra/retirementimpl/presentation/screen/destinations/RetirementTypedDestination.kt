/*
 * Common destination type for this module, parameterized by each screen's argument type.
 */
package com.brivivio.zalratra.retirementimpl.presentation.screen.destinations

import com.ramcosta.composedestinations.spec.DestinationSpec

interface RetirementTypedDestination<T> : DestinationSpec<T>
