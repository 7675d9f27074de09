/*
 * Draws one interest entry as a row with an icon followed by a label. The isInterested flag
 * selects the icon: a check tinted Green900 when true, an outlined cancel tinted Gray when false.
 * The function holds no state, and a preview shows the interested case.
 */
package com.brivivio.zalratra.homepresentation.screens.profile.profilehome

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
import androidx.compose.ui.unit.dp
import com.brivivio.zalratra.corepresentation.theme.Gray
import com.brivivio.zalratra.corepresentation.theme.Green900
import com.brivivio.zalratra.corepresentation.theme.BrivivioTheme
import com.brivivio.zalratra.corepresentation.theme.TextDark
import com.brivivio.zalratra.homepresentation.R

@Composable
fun ProfileInterest(
    text: String,
    isInterested: Boolean
) {
    // The icon resource and its tint both come from the single isInterested flag, so they always
    // agree. For example, false gives ic_cancel_outlined in Gray.
    val iconRes = if (isInterested) {
        R.drawable.ic_green_check_interest
    } else {
        R.drawable.ic_cancel_outlined
    }

    val iconTint = if (isInterested) {
        Green900
    } else {
        Gray
    }

    // The 16.dp end padding adds space after the label, separating this row from any sibling
    // placed after it.
    Row(
        modifier = Modifier.padding(end = 16.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // A null contentDescription marks the icon as decorative, so the label text alone is
        // announced. The yes/no meaning is carried visually by the icon's shape and tint.
        Icon(
            painter = painterResource(iconRes),
            contentDescription = null,
            modifier = Modifier
                .padding(
                    start = 2.dp,
                    end = 4.dp,
                ),
            tint = iconTint
        )
        Text(
            text = text,
            color = TextDark
        )
    }
}

@Composable
@Suppress("unused")
@Preview(showBackground = true)
private fun ProfileInterestPreview() {
    BrivivioTheme {
        ProfileInterest(
            text = "Gardening",
            isInterested = true
        )
    }
}
