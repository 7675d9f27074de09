/*
 * Models the two button styles a punch info screen can show, each with its label and click
 * handler.
 */
package com.brivivio.zalratra.punch.components

import com.brivivio.zalratra.designsystem.utils.UiText

sealed class PunchInfoButton(val text: UiText, val onClick: () -> Unit) {

    class PrimaryButton(text: UiText, onClick: () -> Unit) : PunchInfoButton(text, onClick)

    class SecondaryButton(text: UiText, onClick: () -> Unit) : PunchInfoButton(text, onClick)
}
