/*
 * Sealed root for this module's destinations, typed by their navigation arguments.
 */
package com.brivivio.zalratra.securityarea.presentation.destinations

import com.ramcosta.composedestinations.spec.DestinationSpec

public sealed interface SecurityareaTypedDestination<T : Any> : DestinationSpec<T>
