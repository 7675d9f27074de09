/*
 * Holds two shared composable lambdas for the date field: a calendar icon tinted with the theme's
 * onBackground color and given a localized description, and a PctyDateInputField with an empty
 * value and callbacks that do nothing.
 */
@file:Suppress("MatchingDeclarationName")

package com.brivivio.zalratra.corepresentation.components

import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource

import com.brivivio.zalratra.designsystem.R

object `ComposableSingletons$PctyDateInputFieldKt` {
    internal val `lambda$-104681005`: @Composable () -> Unit = {
        Icon(
            painter = painterResource(id = R.drawable.ic_pcty_calendar),
            contentDescription = stringResource(
                id = com.brivivio.zalratra.corepresentation.R.string.image_description_show_calendar,
            ),
            tint = MaterialTheme.colors.onBackground,
        )
    }

    /**
     * The positional false may follow the named value only because it sits in the second
     * parameter's own position.
     */
    internal val `lambda$-22279883`: @Composable () -> Unit = {
        PctyDateInputField(
            value = "",
            false,
            onDateChanged = { },
            onCalendarClicked = { },
        )
    }
}
