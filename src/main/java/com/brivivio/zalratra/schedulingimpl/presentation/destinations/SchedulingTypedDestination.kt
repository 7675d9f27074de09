/*
 * Sealed root for every scheduling destination, parameterised by its navigation argument type.
 */
package com.brivivio.zalratra.schedulingimpl.presentation.destinations

import com.ramcosta.composedestinations.spec.DestinationSpec

public sealed interface SchedulingTypedDestination<T> : DestinationSpec<T>
