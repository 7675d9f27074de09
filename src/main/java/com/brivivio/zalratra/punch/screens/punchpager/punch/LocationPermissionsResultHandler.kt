/*
 * Permission-result callback that receives the permission-to-granted map and returns Unit without
 * acting on it.
 */
package com.brivivio.zalratra.punch.screens.punchpager.punch

internal data object LocationPermissionsResultHandler : (Map<String, Boolean>) -> Unit {
    override fun invoke(permissions: Map<String, Boolean>) = Unit
}
