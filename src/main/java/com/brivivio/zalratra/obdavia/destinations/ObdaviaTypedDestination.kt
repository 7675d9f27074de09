package com.brivivio.zalratra.obdavia.destinations

import com.ramcosta.composedestinations.spec.DestinationSpec

/**
 * Common destination spec type for the destinations of this module.
 */
public sealed interface ObdaviaTypedDestination<T: Any> : DestinationSpec<T>
