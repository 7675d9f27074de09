/*
 * Common base type for this module's destinations, typed by the class of their navigation
 * arguments.
 */
package com.brivivio.zalratra.portalspresentation.screens.destinations

import com.ramcosta.composedestinations.spec.DestinationSpec

interface PortalsTypedDestination<T> : DestinationSpec<T>
