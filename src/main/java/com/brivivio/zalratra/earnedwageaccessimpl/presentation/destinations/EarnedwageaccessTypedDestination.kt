/*
 * Common supertype for this module's destinations, typed by their navigation argument class.
 */
package com.brivivio.zalratra.earnedwageaccessimpl.presentation.destinations

import com.ramcosta.composedestinations.spec.DestinationSpec

interface EarnedwageaccessTypedDestination<T : Any> : DestinationSpec<T>
