/*
 * Argument-free destinations that also act directly as their own Direction.
 */
package com.brivivio.zalratra.obdavia.destinations

import com.ramcosta.composedestinations.spec.DirectionDestinationSpec

interface ObdaviaDirectionDestination :
    ObdaviaTypedDestination<Unit>,
    DirectionDestinationSpec
