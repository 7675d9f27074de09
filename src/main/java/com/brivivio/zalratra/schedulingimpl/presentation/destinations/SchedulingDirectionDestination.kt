/*
 * Marks scheduling destinations that take no arguments, typing their arguments as Unit.
 */
package com.brivivio.zalratra.schedulingimpl.presentation.destinations

import com.ramcosta.composedestinations.spec.DirectionDestinationSpec

public interface SchedulingDirectionDestination : SchedulingTypedDestination<Unit>, DirectionDestinationSpec
