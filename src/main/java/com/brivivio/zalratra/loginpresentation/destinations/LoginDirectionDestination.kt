/*
 * Login destinations that take no navigation arguments; each also serves as its own Direction.
 */
package com.brivivio.zalratra.loginpresentation.destinations

import com.ramcosta.composedestinations.spec.DirectionDestinationSpec

interface LoginDirectionDestination : LoginTypedDestination<Unit>, DirectionDestinationSpec
