/*
 * Renders a rounded search field whose text is held by the caller: the field shows `value` and
 * reports edits through `onValueChange`, so the caller must feed each new string back in. The row
 * draws a border and fill in the same shape, then a leading icon, the text field, and a clear
 * button. A search can start from a hardware Enter key or from the keyboard's search action. Both
 * paths pass the current `value` to `onSearch` and then clear focus.
 */
package com.brivivio.zalratra.corepresentation.components

import com.brivivio.zalratra.designsystem.legacy.theme.legacyBody1Regular
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onPreviewKeyEvent
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.tooling.preview.Preview
import com.brivivio.zalratra.corepresentation.R
import com.brivivio.zalratra.corepresentation.clickableWithRippleEffect
import com.brivivio.zalratra.corepresentation.SmallRippleRadius
import com.brivivio.zalratra.corepresentation.utils.testTag
import com.brivivio.zalratra.designsystem.R as DesignSystemR
import com.brivivio.zalratra.designsystem.legacy.color.legacyGray
import com.brivivio.zalratra.designsystem.legacy.color.legacyLightGray
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextDark
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextLight
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.zest.theme.borders
import com.brivivio.zalratra.designsystem.zest.theme.spacing

/*
* Displays a round-rectangle textfield with magnifying glass icon on the left, for searching.
*   - It takes a lambda parameter, `onSearch`, which is called with the search query as the parameter
*     when search button on the keyboard or the Enter key is pressed.
* Optional parameters:
*   - `placeholder`: show placeholder text
*   - `backgroundColor`: background color for the textfield
*   - `shape`: shape of the textfield
* */
@Composable
fun PctyInputSearch(
    value: String,
    onValueChange: (String) -> Unit,
    modifier: Modifier = Modifier,
    onSearch: (String) -> Unit = {},
    placeholder: String = stringResource(R.string.components_system_image_magnifyingglass),
    backgroundColor: Color = legacyLightGray,
    borderColor: Color = Color.Unspecified,
    iconColor: Color = legacyTextLight,
    enabled: Boolean = true,
    capitalization: KeyboardCapitalization = KeyboardCapitalization.None,
    shape: Shape = PctyInputSearchDefaults.shape,
    onFocus: () -> Unit = {}
) {
    // Read once per composition and used by both search paths, so focus leaves the field after
    // every submitted search.
    val focusManager = LocalFocusManager.current

    // The border and the background use the same `shape`, so the outline follows the filled area.
    // The caller's `modifier` is applied before `fillMaxWidth`.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .border(borders.weight.default, borderColor, shape)
            .background(backgroundColor, shape),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The icon is decorative, so it has a null description and is skipped by accessibility
        // services.
        Icon(
            painter = painterResource(id = DesignSystemR.drawable.ic_search),
            modifier = Modifier.padding(vertical = spacing.space_md, horizontal = spacing.space_xl),
            contentDescription = null,
            tint = iconColor
        )

        // `weight(1f)` gives the field only the width left over after the leading icon and the
        // clear button, so the clear button is never pushed out of the row.
        PctyInputTextField(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = spacing.space_md)
                .weight(1f)
                .onPreviewKeyEvent {
                    // Enter key triggers the search
                    if (it.key == Key.Enter) {
                        // `value` is the text from the latest composition, so `onSearch` only gets
                        // the typed text if the caller has stored each edit from `onValueChange`.
                        onSearch(value)
                        focusManager.clearFocus()
                        // Returning true consumes the Enter event, so the text field never
                        // receives it. Any other key returns false and is handled by the text
                        // field as usual.
                        true
                    } else
                        false
                }
                .onFocusChanged {
                    // The callback runs only when the field gains focus. Losing focus, for example
                    // through `clearFocus` after a search, does not call it.
                    if (it.isFocused)
                        onFocus()
                }
                .testTag(ComponentsTestIds.inputSearchTextField),
            value = value,
            onValueChange = onValueChange,
            placeholder = placeholder,
            enabled = enabled,
            singleLine = true,
            keyboardOptions = KeyboardOptions(
                capitalization = capitalization,
                imeAction = ImeAction.Search
            ),
            keyboardActions = KeyboardActions(
                onSearch = {
                    onSearch(value)
                    focusManager.clearFocus()
                }
            ),
            style = legacyBody1Regular.copy(color = legacyTextDark)
        )

        // For example, with a value of "ab" the button appears. Tapping it sends "" to the caller,
        // and once the caller passes "" back, this check hides the button on the next composition.
        if (value.isNotEmpty()) {
            // Show remove button to clear the query
            Icon(
                painter = painterResource(id = DesignSystemR.drawable.ic_circle_close_bold),
                contentDescription = stringResource(R.string.phone_screen_clear_text_icon_description),
                modifier = Modifier
                    .padding(end = spacing.space_md)
                    .clickableWithRippleEffect(
                        radius = SmallRippleRadius,
                        onClick = { onValueChange("") }
                    ),
                tint = legacyGray
            )
        }
    }
}

@Preview(showBackground = true)
@Composable
private fun PctyInputSearchPreview() {
    // The empty value means the preview never shows the clear button.
    LegacyBrivivioTheme { PctyInputSearch(value = "", onValueChange = {}, iconColor = legacyGray) }
}
