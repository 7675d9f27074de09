/*
 * Destination type for security area screens that take no navigation arguments.
 */
package com.brivivio.zalratra.securityareaimpl.presentation.destinations

import com.ramcosta.composedestinations.spec.DirectionDestinationSpec

interface SecurityareaDirectionDestination : SecurityareaTypedDestination<Unit>, DirectionDestinationSpec
