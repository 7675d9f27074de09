/*
 * Shows a full screen explaining that camera access is required, with a button to this app's
 * system settings page where the user can grant it. The camera permission state drives the
 * screen's exit besides the close icon: whenever that state is granted, the screen pops itself
 * through the navigator. The settings button uses the context captured during composition so its
 * click handler can launch the settings activity.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.giverecognition

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.rememberPermissionState
import com.brivivio.zalratra.corepresentation.components.LargeSpacer
import com.brivivio.zalratra.corepresentation.components.MediumSpacer
import com.brivivio.zalratra.corepresentation.components.PctyScaffold
import com.brivivio.zalratra.corepresentation.components.PctyTopBar
import com.brivivio.zalratra.corepresentation.components.SmallSpacer
import com.brivivio.zalratra.corepresentation.icons.PctyIcons
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.corepresentation.permissions.isGranted
import com.brivivio.zalratra.corepresentation.utils.buildTextWithEndIcon
import com.brivivio.zalratra.recognitionandrewards.presentation.Constants

@OptIn(ExperimentalPermissionsApi::class)
@Composable
internal fun CameraRequiredScreen(navigator: ScreenNavigator) {
    // The state object is remembered across recompositions and its status is observed, so a change
    // in it recomposes this screen and restarts the effect below.
    val cameraPermissionState = rememberPermissionState(Manifest.permission.CAMERA)

    // Leave this screen as soon as the camera permission has been granted
    LaunchedEffect(cameraPermissionState.status) {
        // Because the effect is keyed on status, it runs on first composition and again on every
        // status change; if the permission is already granted on entry, the screen is left at
        // once.
        if (cameraPermissionState.isGranted) {
            navigator.navigateUp()
        }
    }

    // Both the close icon and a granted permission end the screen the same way, by navigating up.
    PctyScaffold(topBar = {
        PctyTopBar(contentStartPosition = Alignment.CenterStart,
            content = {},
            fallbackFilled = true,
            action = { PctyTopBarCloseActionIcon { navigator.navigateUp() } })
    }, backgroundColor = MaterialTheme.colors.surface) {
        // Read here because LocalContext.current can only be read during composition, not inside
        // the onClick callback.
        val context = LocalContext.current
        Column(modifier = Modifier.fillMaxSize()) {
            LargeSpacer()
            // The 16.dp padding sits inside the circular error background, so with the 72.dp icon
            // the circle is 72 + 2 × 16 = 104.dp across.
            Box(
                modifier = Modifier
                    .align(Alignment.CenterHorizontally)
                    .background(color = MaterialTheme.colors.error, shape = CircleShape)
                    .padding(16.dp)
            ) {
                // A null content description marks the icon as decorative for accessibility
                // services.
                Icon(
                    modifier = Modifier.size(72.dp),
                    imageVector = PctyIcons.Camera,
                    tint = MaterialTheme.colors.surface,
                    contentDescription = null,
                )
            }

            LargeSpacer()

            // The span style on the message overrides the color, size and weight that body1 would
            // give it, while buildTextWithEndIcon appends the trailing external link icon.
            Text(
                modifier = Modifier
                    .align(Alignment.CenterHorizontally)
                    .padding(horizontal = 16.dp),
                text = buildTextWithEndIcon(
                    text = AnnotatedString(
                        text = Constants.CameraRequired.CameraRequiredError,
                        spanStyle = SpanStyle(
                            color = MaterialTheme.colors.primary,
                            fontSize = 16.sp,
                            fontWeight = FontWeight.Bold,
                        )
                    ),
                    trailingIcon = PctyIcons.ExternalLink,
                ), style = MaterialTheme.typography.body1, textAlign = TextAlign.Center
            )

            SmallSpacer()

            // The package URI built from this app's package name targets this app's own details
            // page rather than the general settings list.
            OutlinedButton(modifier = Modifier
                .align(Alignment.CenterHorizontally)
                .padding(horizontal = 16.dp)
                .fillMaxWidth(),
                onClick = {
                    // Opens the system settings page of this app
                    context.startActivity(
                        Intent(
                            Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                            Uri.fromParts("package", context.packageName, null)
                        )
                    )
                },
                border = BorderStroke(
                    1.dp, MaterialTheme.colors.primary
                )
            ) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    // Adds leading space before the label inside the button's row.
                    MediumSpacer()
                    Text(
                        text = Constants.CameraRequired.SystemSettings,
                        color = MaterialTheme.colors.primary
                    )
                }
            }
        }
    }
}
