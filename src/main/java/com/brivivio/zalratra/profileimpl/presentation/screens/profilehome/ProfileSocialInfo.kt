/*
 * Renders one profile line as a status icon followed by text, picking both the icon and its tint
 * from a single checked flag. A preview shows the unchecked variant inside the legacy theme.
 */
package com.brivivio.zalratra.profileimpl.presentation.screens.profilehome

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview

import com.brivivio.zalratra.designsystem.R
import com.brivivio.zalratra.designsystem.legacy.color.legacyGray
import com.brivivio.zalratra.designsystem.legacy.color.legacyGreen900
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextDark
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.zest.theme.spacing

/**
 * Stateless: the caller supplies the text and the flag, and nothing here handles clicks.
 */
@Composable
fun ProfileSocialInfo(text: String, checked: Boolean) {
    // A checked row gets the green check drawable and an unchecked row the outlined cancel
    // drawable, both from the design system resources.
    val imageRes =
        if (checked) R.drawable.ic_green_check_interest else R.drawable.ic_cancel_outlined

    // The tint follows the same flag, green when checked and gray otherwise; changing one branch
    // without the other would mismatch icon and color.
    val iconTint = if (checked) legacyGreen900 else legacyGray

    Row(
        modifier = Modifier.padding(end = spacing.space_xl),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // With a null contentDescription the icon is treated as decorative, so accessibility
        // services rely on the adjacent text.
        Icon(
            painter = painterResource(id = imageRes),
            contentDescription = null,
            modifier = Modifier
                .padding(start = spacing.space_xxs, end = spacing.space_xs),
            tint = iconTint
        )

        Text(
            text = text,
            color = legacyTextDark
        )
    }
}

@Preview
@Composable
private fun ProfileSocialInfoPreview() {
    LegacyBrivivioTheme {
        // Passing false previews the gray cancel icon.
        ProfileSocialInfo("Text", false)
    }
}
