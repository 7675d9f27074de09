/*
 * Shows an image loaded from a Uri through Coil, with a remove button laid over its top-right
 * corner. The outer Box takes modifier and the image takes imageModifier. Tapping the image calls
 * onClick, a failed load calls onError, and the button calls onRemoveButtonClick. While isFloating
 * is true the image pulses in opacity.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.components

import android.net.Uri
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import coil3.compose.AsyncImage
import coil3.request.ImageRequest
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.utils.DevicePreviews
import com.brivivio.zalratra.designsystem.zest.theme.borders

@Composable
fun ImageAttachment(
    uri: Uri,
    isFloating: Boolean,
    onRemoveButtonClick: () -> Unit,
    onClick: () -> Unit,
    onError: () -> Unit,
    modifier: Modifier = Modifier,
    imageModifier: Modifier = Modifier,
) {
    Box(
        contentAlignment = Alignment.TopStart,
        modifier = modifier
    ) {
        val mContext = LocalContext.current
        // With isFloating true, alpha goes from 0.5 to 1 over 500 ms and then back, so one full
        // pulse takes a second. Otherwise the image stays fully opaque at 1.
        val alpha = if (isFloating) {
            val infiniteTransition = rememberInfiniteTransition("image attachment infinite transition")
            infiniteTransition.animateFloat(
                initialValue = 0.5f,
                targetValue = 1f,
                animationSpec = infiniteRepeatable(
                    animation = tween(500),
                    repeatMode = RepeatMode.Reverse
                ),
                label = "image attachment animate floating state"
            ).value
        } else {
            1f
        }
        // Keyed on context and uri, so the recompositions that the alpha animation causes reuse
        // the same request until the uri changes.
        val coilRequest = remember(mContext, uri) {
            ImageRequest.Builder(mContext).data(uri).build()
        }

        AsyncImage(
            model = coilRequest,
            contentDescription = null,
            onError = { onError() },
            contentScale = ContentScale.FillWidth,
            alpha = alpha,
            modifier = imageModifier
                .clickable { onClick() }
                .clip(shape = RoundedCornerShape(borders.radius.lg))
        )

        // The button is declared after the image, so it draws on top of it, aligned TopEnd while
        // the image stays TopStart.
        DeleteAttachmentIconButton(
            onClick = onRemoveButtonClick,
            modifier = Modifier.align(Alignment.TopEnd),
        )
    }
}

@DevicePreviews
@Composable
private fun ImageAttachmentPreview() {
    LegacyBrivivioTheme {

    }
}
