/*
 * Lays out caller content beside a trailing icon, by default a right chevron, in one vertically
 * centred row. The caller's lambda receives a Modifier that gives its content weight 1, so the
 * content takes whatever width the icon and its padding leave, and the icon stays at the end. The
 * two previews render pairs of rows side by side, one pair with the default flag and one with
 * chevronVisible false.
 */
package com.brivivio.zalratra.payrollimpl.presentation.components

import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview

import com.brivivio.zalratra.designsystem.R
import com.brivivio.zalratra.designsystem.legacy.color.legacyGraphite900
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.utils.visibility
import com.brivivio.zalratra.designsystem.zest.theme.spacing

@Composable
fun RowWithChevron(
    modifier: Modifier = Modifier,
    @DrawableRes icon: Int = R.drawable.ic_chevron_right_medium,
    chevronVisible: Boolean = true,
    content: @Composable RowScope.(Modifier) -> Unit
) =
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(spacing.space_xl),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The content must apply this weighted Modifier itself; if it ignores it, the content is
        // measured at its natural width and the icon no longer sits at the row's end.
        content(Modifier.weight(1f))
        // The contentDescription is null, so accessibility services skip the icon.
        Icon(
            modifier = Modifier.padding(horizontal = spacing.space_md).visibility(!chevronVisible),
            painter = painterResource(id = icon),
            contentDescription = null,
            tint = legacyGraphite900
        )
    }

@Preview
@Composable
private fun RowWithChevronPreview() =
    LegacyBrivivioTheme {
        Row(horizontalArrangement = Arrangement.spacedBy(spacing.space_md)) {
            RowWithChevron {
                Text(text = "Trailing item")
            }
            RowWithChevron {
                Text(text = "Trailing item")
            }
        }
    }

@Preview
@Composable
private fun RowWithChevronHiddenPreview() =
    LegacyBrivivioTheme {
        Row(horizontalArrangement = Arrangement.spacedBy(spacing.space_md)) {
            RowWithChevron(chevronVisible = false) {
                Text(text = "Trailing item")
            }
            RowWithChevron(chevronVisible = false) {
                Text(text = "Trailing item")
            }
        }
    }
