/*
 * Marks timecard management destinations without navigation arguments, usable directly as
 * navigation directions.
 */
package com.brivivio.zalratra.timecardmanagementimpl.presentation.destinations

import com.ramcosta.composedestinations.spec.DirectionDestinationSpec

public interface TimecardmanagementDirectionDestination : TimecardmanagementTypedDestination<Unit>,
    DirectionDestinationSpec
