/*
 * Compose building blocks for onboarding form fields: a full-width outlined card row and an error
 * label that shows a UiText as helper text. RowWithOutline gets its border from getBorderStroke
 * and accepts clicks only when a callback is passed. The FormFieldError overload of ErrorLabel
 * forwards its message to the UiText overload. The previews wrap each component in
 * LegacyBrivivioTheme.
 */
package com.brivivio.zalratra.onboardingpresentation.components.forms

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Card
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.brivivio.zalratra.corepresentation.components.PctyTextFieldHelperText
import com.brivivio.zalratra.designsystem.legacy.color.legacyBackgroundWhite
import com.brivivio.zalratra.designsystem.legacy.color.legacyBorderLight
import com.brivivio.zalratra.designsystem.legacy.color.legacyErrorRed
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.designsystem.zest.theme.borders
import com.brivivio.zalratra.designsystem.zest.theme.spacing

@Composable
fun RowWithOutline(
    modifier: Modifier = Modifier,
    onClick: (() -> Unit)? = null,
    hasError: Boolean = false,
    content: @Composable RowScope.() -> Unit
) {
    // Card needs a non-null onClick, so a remembered wrapper lambda calls the optional callback,
    // and enabled is false when there is no callback.
    Card(
        modifier = modifier.fillMaxWidth(),
        onClick = remember(onClick) { { onClick?.invoke() } },
        enabled = onClick != null,
        elevation = 0.dp,
        backgroundColor = legacyBackgroundWhite,
        border = getBorderStroke(hasError),
    ) {
        // A plain full-width modifier is used when onClick is null, so the Row only handles clicks
        // when a callback exists.
        Row(
            modifier = onClick?.let { Modifier.fillMaxWidth().clickable(onClick = it) } ?: Modifier.fillMaxWidth(),
            content = content,
            verticalAlignment = Alignment.CenterVertically
        )
    }
}

@Composable
fun ErrorLabel(
    error: FormFieldError,
    modifier: Modifier = Modifier
) {
    ErrorLabel(
        text = error.message,
        modifier = modifier
    )
}

@Composable
fun ErrorLabel(
    text: UiText,
    modifier: Modifier = Modifier
) {
    // asString resolves the UiText during composition, and the padding adds the small spacing
    // token above the text.
    PctyTextFieldHelperText(
        "",
        modifier.padding(top = spacing.space_xs),
        text.asString()
    )
}

@Composable
private fun getBorderStroke(hasError: Boolean): BorderStroke {
    // An error gets the heaviest border weight in the error red, and the normal state gets the
    // default weight in the light border color.
    return if (hasError) {
        BorderStroke(
            width = borders.weight.heaviest,
            color = legacyErrorRed,
        )
    } else {
        BorderStroke(
            width = borders.weight.default,
            color = legacyBorderLight,
        )
    }
}

@Preview(name = "Row Outline")
@Composable
private fun RowWithOutlinePreview() {
    LegacyBrivivioTheme {
        RowWithOutline { }
    }
}

@Preview(name = "Row Outline Error")
@Composable
private fun RowWithOutlineErrorPreview() {
    LegacyBrivivioTheme {
        // hasError = true previews the red, heavier error border.
        RowWithOutline(
            hasError = true
        ) { }
    }
}

@Preview(name = "Error Label")
@Composable
private fun ErrorLabelPreview() {
    LegacyBrivivioTheme {
        ErrorLabel(text = UiText.DynamicString("Some error"))
    }
}
