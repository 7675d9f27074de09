/*
 * Pairs a button label with its click action in a sealed hierarchy. It allows exactly two kinds,
 * primary and secondary, which carry the same data and differ only by type.
 */
package com.brivivio.zalratra.punchv2impl.components

import com.brivivio.zalratra.base.annotations.IgnoreByKover
import com.brivivio.zalratra.designsystem.utils.UiText

@IgnoreByKover
sealed class PunchInfoButton(
    val text: UiText,
    val onClick: () -> Unit,
) {
    class PrimaryButton(
        text: UiText,
        onClick: () -> Unit,
    ) : PunchInfoButton(text, onClick)

    class SecondaryButton(
        text: UiText,
        onClick: () -> Unit,
    ) : PunchInfoButton(text, onClick)
}
