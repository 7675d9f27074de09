/*
 * A generic destination spec whose navigation arguments have type T.
 */
package com.brivivio.zalratra.securityarea.presentation.destinations

import com.ramcosta.composedestinations.spec.DestinationSpec

public interface SecurityareaTypedDestination<T> :
    DestinationSpec<T>
