/*
 * Supplies the two bodies of the photo upload prompt, each drawn through
 * PermissionAccessScreenContent with a 128 dp icon tinted in the theme's primary color. One body
 * only states that a photo is required. The other states that camera access is required and adds a
 * full-width primary button. That button first runs the caller's callback and then sends the user
 * to the permission settings through routeToPermissions.
 */
package com.brivivio.zalratra.corepresentation.camera

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ImageNotSupported
import androidx.compose.material.icons.filled.Videocam
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.brivivio.zalratra.corepresentation.R
import com.brivivio.zalratra.corepresentation.permissions.PermissionAccessScreenContent
import com.brivivio.zalratra.corepresentation.routeToPermissions
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonType
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonWidth
import com.brivivio.zalratra.designsystem.zest.components.buttons.common.PctyButton
import com.brivivio.zalratra.designsystem.zest.theme.spacing

/**
 * A stateless singleton, so a caller can pass it as a lambda receiver and call both bodies
 * unqualified.
 */
object UploadPhotoContent {
    /**
     * Passes no button content, only text and an icon whose null contentDescription marks it as
     * decorative for accessibility services.
     */
    @Composable
    fun PhotoNotUploaded() {
        PermissionAccessScreenContent(
            title = stringResource(R.string.camera_photo_required),
            description = stringResource(R.string.camera_photo_required_subtitle),
            icon = {
                Icon(
                    imageVector = Icons.Default.ImageNotSupported,
                    contentDescription = null,
                    modifier = Modifier.size(128.dp),
                    tint = MaterialTheme.colors.primary,
                )
            },
        )
    }

    @Composable
    fun CameraAccessRequired(
        onGoToSettingsButtonClick: () -> Unit,
    ) {
        // Read here during composition because the onClick lambda is not composable and cannot
        // read LocalContext itself.
        val context = LocalContext.current

        // The callback runs before routeToPermissions, so the caller reacts while the app is still
        // in front.
        PermissionAccessScreenContent(
            title = stringResource(R.string.camera_access_required),
            description = stringResource(R.string.camera_access_message),
            icon = { Icon(Icons.Default.Videocam, null, modifier = Modifier.size(128.dp), tint = MaterialTheme.colors.primary) },
            content = {
                PctyButton(
                    text = stringResource(R.string.camera_go_to_settings),
                    onClick = {
                        onGoToSettingsButtonClick.invoke()
                        context.routeToPermissions()
                    },
                    type = PctyButtonType.Common.Primary,
                    width = PctyButtonWidth.Fill,
                    modifier = Modifier.padding(vertical = spacing.space_xl),
                )
            },
        )
    }

}
