/*
 * Renders an editable EmptyDay whose click handler ignores every click.
 */
package com.brivivio.zalratra.punch.screens.punchpager.activity

import androidx.compose.runtime.Composable

val EmptyDayPreview: @Composable () -> Unit = {
    EmptyDay(
        isReadOnly = false,
        onClick = EmptyDayPreviewOnClick,
    )
}
