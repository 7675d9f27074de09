/*
 * Pairs a button label with its click action. The two subclasses add nothing, so only the type
 * marks a button as primary or secondary.
 */
package com.brivivio.zalratra.punchimpl.components

import com.brivivio.zalratra.designsystem.utils.UiText

sealed class PunchInfoButton(val text: UiText, val onClick: () -> Unit) {
    class PrimaryButton(text: UiText, onClick: () -> Unit) : PunchInfoButton(text, onClick)
    class SecondaryButton(text: UiText, onClick: () -> Unit) : PunchInfoButton(text, onClick)
}
