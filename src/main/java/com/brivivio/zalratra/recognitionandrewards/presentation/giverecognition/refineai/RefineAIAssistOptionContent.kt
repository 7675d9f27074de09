/*
 * Draws one option row's contents inside a RowScope: an icon followed by a label, both tinted with
 * the same color, with the drawable and string resources chosen at construction.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.giverecognition.refineai

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource

import com.brivivio.zalratra.designsystem.legacy.theme.legacyBody1Regular
import com.brivivio.zalratra.designsystem.zest.components.icons.PctyIconSize
import com.brivivio.zalratra.designsystem.zest.theme.spacing

internal class RefineAIAssistOptionContent(
    @DrawableRes private val icon: Int,
    private val color: Color,
    @StringRes private val text: Int,
) {
    @Composable
    fun RowScope.Content() {
        // The icon is decorative (null content description); space_md start padding insets it from
        // the row edge, and its size comes from the Xl icon size.
        Icon(
            painter = painterResource(icon),
            contentDescription = null,
            modifier = Modifier
                .padding(start = spacing.space_md)
                .size(PctyIconSize.Xl.value),
            tint = color,
        )

        // fillMaxWidth lets the label take the rest of the row after the icon, with space_lg
        // between icon and text and space_xs at the end.
        Text(
            text = stringResource(text),
            modifier = Modifier
                .padding(
                    start = spacing.space_lg,
                    end = spacing.space_xs,
                )
                .fillMaxWidth(),
            color = color,
            style = legacyBody1Regular,
        )
    }
}
