/*
 * Shows a location-permission screen inside a bottom-sheet-style scaffold whose top bar carries a
 * title and a close button. The body comes from a provider looked up in a Koin scope. Both the
 * close button and that provider's screen report their outcome through the single
 * onPermissionsUpdate callback.
 */
package com.brivivio.zalratra.profileimpl.presentation.screens.settings.locationpermission

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.res.stringResource
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.base.injector.UserSessionScope
import com.brivivio.zalratra.corepresentation.R
import com.brivivio.zalratra.corepresentation.components.PctyFakeBottomSheetScaffold
import com.brivivio.zalratra.corepresentation.components.PctyTopBar
import com.brivivio.zalratra.punch.presentation.screens.PunchLocationPermissionScreenProvider
import org.koin.core.scope.Scope

/**
 * Closing the sheet reports false. Any other value comes only from the provider's screen, which
 * receives this same callback.
 */
@Composable
fun LocationPermissionContent(
    onPermissionsUpdate: (Boolean) -> Unit
) {
    PctyFakeBottomSheetScaffold(
        topBar = {
            PctyTopBar(
                labelAlignment = Alignment.TopStart,
                labelContent = {
                    PctyTopBarTextLabel(
                        text = stringResource(id = R.string.punch_workflow_view_title_location),
                    )
                },
                endAction = {
                    PctyTopBarCloseButton(
                        onClick = { onPermissionsUpdate(false) }
                    )
                }
            )
        },
        content = {
            // Resolve the provider from the user session scope or the global scope
            val scope: Scope = if (PunchLocationPermissionScreenProvider::class is UserSessionScope) {
                Injector.getUserSessionScope()
            } else {
                Injector.getGlobalScope()
            }
            val permissionScreen = remember(null, scope) {
                // Keyed on scope, so the Koin lookup runs once per scope rather than on every
                // recomposition; the null key never changes.
                scope.get<PunchLocationPermissionScreenProvider>(qualifier = null)
            }
            permissionScreen.PunchLocationPermissionsScreen(onPermissionsUpdate, true)
        }
    )
}
