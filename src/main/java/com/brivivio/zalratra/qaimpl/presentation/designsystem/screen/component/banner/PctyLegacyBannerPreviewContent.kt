/*
 * Shows the legacy banner in seven fixed variants inside one preview card, on a column that
 * scrolls vertically. The neutral and primary types each appear three ways: text only, title with
 * text, and a longer title with its icon shown. One destructive banner shows a title, text, its
 * icon and a close icon. Every variant has a single Dismiss button whose click shows a short toast
 * through the composition's context, and none shows the second button.
 */
package com.brivivio.zalratra.qaimpl.presentation.designsystem.screen.component.banner

import android.content.Context
import android.widget.Toast
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.material3.TextField
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.PreviewCard

/**
 * Takes no parameters, so all banner content is fixed in this function.
 */
@Composable
fun PctyBannerPreviewContent() {
    Column(
        modifier = Modifier.verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.spacedBy(spacing.space_lg),
        horizontalAlignment = Alignment.Start
    ) {
        PreviewCard {
            // Read once inside the card and captured by every banner's click lambda below.
            val context = LocalContext.current
            // Neutral with text only: there is no title, and the icon resource is passed while
            // showIcon is false.
            LegacyPctyBanner(
                text = "This is a Banner.",
                iconResId = R.drawable.pty_ic_rocket,
                type = NEUTRAL,
                showButtonOne = true,
                onClickActionOne = { context.showShortToast("Dismiss action triggered") },
                buttonLabelOne = "Dismiss",
                showButtonTwo = false,
                showIcon = false,
                showCloseIcon = false
            )
            // Same as the previous banner plus a title, so the two layouts can be compared.
            LegacyPctyBanner(
                title = "Title goes here",
                text = "This is a Banner.",
                iconResId = R.drawable.pty_ic_rocket,
                type = NEUTRAL,
                showButtonOne = true,
                onClickActionOne = { context.showShortToast("Dismiss action triggered") },
                buttonLabelOne = "Dismiss",
                showButtonTwo = false,
                showIcon = false,
                showCloseIcon = false
            )
            // Title only, using the longer text, with showIcon true.
            LegacyPctyBanner(
                title = "This is a Banner. Why it's a separate section on the screen.",
                iconResId = R.drawable.pty_ic_rocket,
                type = NEUTRAL,
                showButtonOne = true,
                onClickActionOne = { context.showShortToast("Dismiss action triggered") },
                buttonLabelOne = "Dismiss",
                showButtonTwo = false,
                showIcon = true,
                showCloseIcon = false
            )
            // The only variant with showCloseIcon true, and the only one that passes no iconResId.
            LegacyPctyBanner(
                title = "Submission failed",
                text = "An unexpected error has occurred.",
                type = DESTRUCTIVE,
                showButtonOne = true,
                showButtonTwo = false,
                showCloseIcon = true,
                showIcon = true,
                onClickActionOne = { context.showShortToast("Dismiss action triggered") },
                buttonLabelOne = "Dismiss"
            )
            // The primary type repeats the three neutral layouts in the same order, so each pair
            // differs only in type.
            LegacyPctyBanner(
                text = "This is a Banner.",
                iconResId = R.drawable.pty_ic_rocket,
                type = PRIMARY,
                showButtonOne = true,
                onClickActionOne = { context.showShortToast("Dismiss action triggered") },
                buttonLabelOne = "Dismiss",
                showButtonTwo = false,
                showIcon = false,
                showCloseIcon = false
            )
            LegacyPctyBanner(
                title = "Title goes here",
                text = "This is a Banner.",
                iconResId = R.drawable.pty_ic_rocket,
                type = PRIMARY,
                showButtonOne = true,
                onClickActionOne = { context.showShortToast("Dismiss action triggered") },
                buttonLabelOne = "Dismiss",
                showButtonTwo = false,
                showIcon = false,
                showCloseIcon = false
            )
            LegacyPctyBanner(
                title = "This is a Banner. Why it's a separate section on the screen.",
                iconResId = R.drawable.pty_ic_rocket,
                type = PRIMARY,
                showButtonOne = true,
                onClickActionOne = { context.showShortToast("Dismiss action triggered") },
                buttonLabelOne = "Dismiss",
                showButtonTwo = false,
                showIcon = true,
                showCloseIcon = false
            )
        }
    }
}
