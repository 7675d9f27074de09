/*
 * Holds stored composable lambdas for the phone screen. One draws a close icon with a localized
 * description. Two render PhoneScreenContent with the same number, and they differ only in the
 * third argument. Three render TrailingIcon with different pairs of the blank flag and the number,
 * so each case can be drawn on its own.
 */
package com.brivivio.zalratra.loginpresentation.registration

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.brivivio.zalratra.designsystem.R

internal object `ComposableSingletons$PhoneScreenKt` {

    /**
     * The drawable comes from the design system's R, and the string comes from the core
     * presentation module's R, so that second R is written out in full.
     */
    internal val `lambda$_1572476025`: @Composable () -> Unit = {
        Icon(
            painterResource(R.drawable.ic_close_material_design),
            contentDescription = stringResource(com.brivivio.zalratra.corepresentation.R.string.phone_screen_clear_text_icon_description)
        )
    }

    internal val `lambda$761143414`: @Composable () -> Unit = {
        PhoneScreenContent(
            "2223334444",
            false,
            false,
            {},
            {},
            {},
            {},
            {},
        )
    }

    /**
     * This is the same as the lambda above, except that the third boolean is true.
     */
    internal val `lambda$1367679444`: @Composable () -> Unit = {
        PhoneScreenContent(
            "2223334444",
            false,
            true,
            {},
            {},
            {},
            {},
            {},
        )
    }

    /**
     * isPhoneBlank and phoneNumber are passed separately, so this case sets the flag to false
     * while the number is empty.
     */
    internal val `lambda$_1027189548`: @Composable () -> Unit = {
        TrailingIcon(
            isPhoneBlank = false,
            phoneNumber = "",
            onClickClear = {},
        )
    }

    internal val `lambda$1703427101`: @Composable () -> Unit = {
        TrailingIcon(
            isPhoneBlank = false,
            phoneNumber = "123",
            onClickClear = {},
        )
    }

    internal val `lambda$_321103153`: @Composable () -> Unit = {
        TrailingIcon(
            isPhoneBlank = true,
            phoneNumber = "",
            onClickClear = {},
        )
    }
}
