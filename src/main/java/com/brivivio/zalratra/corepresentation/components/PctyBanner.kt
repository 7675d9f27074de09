/*
 * Draws a full-width banner with a leading icon, a message with optional extra content and an
 * optional button row, plus an emergency-mode variant of it. PctyBanner sets the content color and
 * full alpha for its children, then places the icon, message and button in a ConstraintLayout.
 * PctyEmergencyModeBannerWithViewModel reads the emergency flag from a Koin-scoped view model, or
 * from LocalIsInEmergencyMode in inspection mode. It then hands that flag to a private overload
 * that shows the banner only when the flag is true.
 */
package com.brivivio.zalratra.corepresentation.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.LocalContentAlpha
import androidx.compose.material.LocalContentColor
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.brivivio.zalratra.base.injector.scopedKoinViewModel
import com.brivivio.zalratra.corepresentation.R
import com.brivivio.zalratra.designsystem.R as DesignSystemR
import com.brivivio.zalratra.designsystem.legacy.color.legacyMessagingInfoMedium
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.zest.theme.spacing

/**
 * Read only in inspection mode as the emergency flag; the default false keeps the banner hidden
 * unless a preview provides true.
 */
val LocalIsInEmergencyMode = staticCompositionLocalOf { false }

@Composable
fun PctyBanner(
    leadingIcon: Painter,
    message: String,
    backgroundColor: Color,
    modifier: Modifier = Modifier,
    contentColor: Color = LocalContentColor.current,
    shape: Shape = RectangleShape,
    content: (@Composable () -> Unit)? = null,
    button: @Composable (PctyBannerButton.() -> Unit)? = null
) {
    // Alpha 1f keeps children at the full contentColor instead of any reduced emphasis inherited
    // from the surrounding tree.
    CompositionLocalProvider(
        LocalContentColor provides contentColor,
        LocalContentAlpha provides 1f
    ) {
        // Bottom padding drops from space_lg to space_md when a button row is present, because
        // that row sits against the bottom edge.
        ConstraintLayout(
            modifier = modifier
                .fillMaxWidth()
                .background(
                    color = backgroundColor,
                    shape = shape
                )
                .padding(top = spacing.space_lg, bottom = if (button == null) spacing.space_lg else spacing.space_md)
        ) {
            val (leadingIconRef, messageRef, buttonRef) = createRefs()

            Icon(
                painter = leadingIcon,
                tint = contentColor,
                contentDescription = null,
                modifier = Modifier
                    .constrainAs(ref = leadingIconRef) {
                        start.linkTo(parent.start, margin = spacing.space_lg)
                        // Centered on the whole banner, so with a button the icon centers against
                        // the message and button together.
                        centerVerticallyTo(parent)
                    }
                    .padding(end = spacing.space_sm)
            )

            PctyBannerMessageWithContent(
                message = message,
                content = content,
                modifier = Modifier.constrainAs(ref = messageRef) {
                    // Spans from the icon's end to the parent's end with zero bias, so the message
                    // is left-aligned in that space.
                    linkTo(
                        start = leadingIconRef.end,
                        end = parent.end,
                        bias = 0f,
                        startMargin = 0.dp,
                        endMargin = spacing.space_lg
                    )
                    // Gives the message exactly the remaining width, so long text wraps rather
                    // than overflowing past the end margin.
                    width = Dimension.fillToConstraints

                    // With no button the message is centered vertically; with one it is pinned to
                    // the top so the button can stack below it.
                    if (button == null) centerVerticallyTo(parent) else top.linkTo(parent.top)
                }
            )

            if (button != null) {
                Box(
                    modifier = Modifier
                        .constrainAs(ref = buttonRef) {
                            centerHorizontallyTo(parent)
                            // Chaining the button between the message bottom and the parent bottom
                            // makes the banner height message plus button plus padding.
                            top.linkTo(messageRef.bottom)
                            bottom.linkTo(parent.bottom, margin = 0.dp)
                        }
                        .fillMaxWidth()
                        .padding(top = 0.dp, bottom = 0.dp, start = spacing.space_lg, end = spacing.space_lg)
                ) {
                    // The button lambda runs with PctyBannerButton as its receiver.
                    button(PctyBannerButton)
                }
            }
        }
    }
}

@Composable
fun PctyEmergencyModeBanner() {
    PctyBanner(
        backgroundColor = legacyMessagingInfoMedium,
        message = stringResource(id = R.string.components_emergency_mode_banner_text),
        leadingIcon = painterResource(id = DesignSystemR.drawable.ic_info_filled)
    )
}

@Composable
fun PctyEmergencyModeBannerWithViewModel() {
    // LocalInspectionMode is true in previews, where this branch avoids creating the Koin view
    // model.
    val uiState = if (LocalInspectionMode.current) {
        PctyEmergencyModeBannerViewModel.UiState(
            isInEmergencyMode = LocalIsInEmergencyMode.current
        )
    } else {
        // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED.
        scopedKoinViewModel<PctyEmergencyModeBannerViewModel>().uiState.collectAsStateWithLifecycle().value
    }

    PctyEmergencyModeBannerWithViewModel(uiState = uiState)
}

@Composable
private fun PctyEmergencyModeBannerWithViewModel(uiState: PctyEmergencyModeBannerViewModel.UiState) {
    // When the flag is false nothing is emitted, so the banner takes no space.
    if (uiState.isInEmergencyMode) PctyEmergencyModeBanner()
}
