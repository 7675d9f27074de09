/*
 * Renders a centred profile header: an avatar, then the name with an optional pronoun, then a
 * title and company line with an inline building icon. PersonalProfile builds the name line itself
 * and hands the title and company to PersonTitle. It passes a null company as an empty string, so
 * PersonTitle only has to check for emptiness. PersonTitle draws nothing when both title and
 * company are empty. Four previews show the full header, one without a company, one without a
 * title, and one with long text.
 */
package com.brivivio.zalratra.profileimpl.presentation.screens.profilehome

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredSize
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.foundation.text.appendInlineContent
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Business
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.Placeholder
import androidx.compose.ui.text.PlaceholderVerticalAlign
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.brivivio.zalratra.base.extensions.isNotNullOrBlank
import com.brivivio.zalratra.corepresentation.components.PctyAvatar
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.legacy.theme.legacyProfileTitleSection
import com.brivivio.zalratra.designsystem.legacy.theme.legacyProfileTitleStyle
import com.brivivio.zalratra.designsystem.zest.theme.spacing

@Composable
fun PersonalProfile(
    title: String,
    companyName: String?,
    avatarPlaceholder: String?,
    avatarSource: String?,
    name: String,
    pronoun: String?,
    modifier: Modifier = Modifier,
) {
    // The name always takes the legacyProfileTitleSection span style. The pronoun is added in
    // parentheses with subtitle2 styling only when it passes isNotNullOrBlank, so "Alex" with
    // "she/her" gives "Alex (she/her)", while an empty pronoun leaves just "Alex".
    val text = buildAnnotatedString {
        withStyle(
            style = legacyProfileTitleSection.toSpanStyle()
        ) {
            append(name)
        }
        if (pronoun.isNotNullOrBlank()) {
            withStyle(
                style = MaterialTheme.typography.subtitle2.toSpanStyle()
            ) {
                append(" (${pronoun})")
            }
        }
    }

    Column(
        modifier = modifier.fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Both avatar values are passed through as they are, including null.
        PctyAvatar(
            url = avatarSource,
            initials = avatarPlaceholder,
        )

        // The name line takes the header's xl side padding. Its md top and xs bottom padding set
        // the gaps to the avatar above and the title line below.
        Text(
            modifier = Modifier.padding(
                start = spacing.space_xl,
                top = spacing.space_md,
                end = spacing.space_xl,
                bottom = spacing.space_xs,
            ),
            text = text,
            textAlign = TextAlign.Center
        )

        PersonTitle(
            title = title,
            companyName = companyName.orEmpty(),
        )
    }
}

@Composable
private fun PersonTitle(
    title: String,
    companyName: String
) {
    val text = buildAnnotatedString {
        // An empty title is skipped. A company is added as space, icon, space, name, so "Chief
        // Architect" with "NORTHWIND" reads "Chief Architect [icon] NORTHWIND". With an empty
        // title the text starts with that space.
        if (title.isNotEmpty()) {
            append(title)
        }
        if (companyName.isNotEmpty()) {
            append(" ")
            // This id must match the key in the inlineContent map below so that Compose puts the
            // icon in this slot.
            appendInlineContent(id = "ImageId")
            append(" $companyName")
        }
    }

    // When both parts are empty, no Text is emitted, so no padded empty row takes up space.
    if (text.isNotEmpty()) {
        // The placeholder reserves a 12.sp square centred on the text line, and requiredSize fixes
        // the icon at 12.dp whatever the incoming constraints.
        val inlineContent = mapOf(
            Pair(
                "ImageId",
                InlineTextContent(
                    Placeholder(
                        width = 12.sp,
                        height = 12.sp,
                        placeholderVerticalAlign = PlaceholderVerticalAlign.TextCenter
                    )
                ) {
                    Icon(
                        imageVector = Icons.Rounded.Business,
                        contentDescription = "",
                        modifier = Modifier.requiredSize(12.dp),
                    )
                }
            )
        )
        // The horizontal padding matches the name line's xl side spacing, so both lines wrap at
        // the same width.
        Text(
            modifier = Modifier.padding(
                horizontal = spacing.space_xl
            ),
            text = text,
            textAlign = TextAlign.Center,
            inlineContent = inlineContent,
            style = legacyProfileTitleStyle
        )
    }
}

/**
 * Shows every field filled, with empty avatar values.
 */
@Preview
@Composable
private fun PersonalProfilePreview() {
    LegacyBrivivioTheme {
        PersonalProfile(
            title = "Chief Architect",
            pronoun = "she/her",
            name = "Alex",
            companyName = "NORTHWIND",
            avatarPlaceholder = "",
            avatarSource = ""
        )
    }
}

/**
 * An empty pronoun and company leave the name bare and the title line without an icon.
 */
@Preview
@Composable
private fun PersonalProfileWithoutCompanyPreview() {
    LegacyBrivivioTheme {
        PersonalProfile(
            title = "Associate Product Tech Manager",
            pronoun = "",
            name = "Sam",
            companyName = "",
            avatarPlaceholder = "",
            avatarSource = ""
        )
    }
}

/**
 * An empty title leaves only the icon and company on the second line.
 */
@Preview
@Composable
private fun PersonalProfileWithoutTitlePreview() {
    LegacyBrivivioTheme {
        PersonalProfile(
            title = "",
            pronoun = "they/them",
            name = "Jordan",
            companyName = "CONTOSO",
            avatarPlaceholder = "",
            avatarSource = ""
        )
    }
}

/**
 * Long title and company text shows the centred wrapping.
 */
@Preview
@Composable
private fun PersonalProfileLongLengthPreview() {
    LegacyBrivivioTheme {
        PersonalProfile(
            title = "Associate Product Tech Manager - K12 Learning Platforms",
            pronoun = "they/them",
            name = "Taylor",
            companyName = "EXAMPLE LEARNING COMPANY",
            avatarPlaceholder = "",
            avatarSource = ""
        )
    }
}
