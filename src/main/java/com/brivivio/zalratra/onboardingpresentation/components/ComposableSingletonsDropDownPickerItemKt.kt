/*
 * Holds one composable lambda that renders DropdownPickerItem with a fixed title, marked active,
 * and a click handler that does nothing.
 */
package com.brivivio.zalratra.onboardingpresentation.components

import androidx.compose.runtime.Composable

object `ComposableSingletons$DropDownPickerItemKt` {
    internal val `lambda$1221667785`: @Composable () -> Unit = {
        DropdownPickerItem(
            title = "Preview",
            isActive = true,
            onClick = { })
    }
}
