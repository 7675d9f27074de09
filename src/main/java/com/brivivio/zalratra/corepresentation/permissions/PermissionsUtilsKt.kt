/*
 * Exposes a permission state's grant check as a property on the state.
 */
package com.brivivio.zalratra.corepresentation.permissions

import com.google.accompanist.permissions.PermissionState
import com.google.accompanist.permissions.isGranted

val PermissionState.isGranted: Boolean
    get() {
        return status.isGranted
    }
