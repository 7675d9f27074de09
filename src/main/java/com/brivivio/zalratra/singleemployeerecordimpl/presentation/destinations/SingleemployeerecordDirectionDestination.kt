/*
 * Groups this module's argument-free destinations, typed with Unit and usable directly as
 * directions.
 */
package com.brivivio.zalratra.singleemployeerecordimpl.presentation.destinations

import com.ramcosta.composedestinations.spec.DirectionDestinationSpec

public interface SingleemployeerecordDirectionDestination : SingleemployeerecordTypedDestination<Unit>,
    DirectionDestinationSpec
