/*
 * Shared destination spec type for the security area, parameterized by argument type.
 */
package com.brivivio.zalratra.securityareaimpl.presentation.destinations

import com.ramcosta.composedestinations.spec.DestinationSpec

interface SecurityareaTypedDestination<T> : DestinationSpec<T>
