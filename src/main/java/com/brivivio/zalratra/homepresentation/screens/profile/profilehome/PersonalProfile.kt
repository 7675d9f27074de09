/*
 * Builds a centered profile header from a nullable UserProfileUiModel, showing an avatar, the name
 * with an optional pronoun, and a job-title and company line. PersonalProfile reads every value
 * from personal.employeeRecord, so a null at any link gives null or empty text. It then merges the
 * company with its cost-center codes and hands the strings to PersonTitle. PersonTitle places a
 * company icon inline before the company name. The previews render this header from fixture
 * profiles, each with a null selectedImageUrl.
 */
package com.brivivio.zalratra.homepresentation.screens.profile.profilehome

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.foundation.text.appendInlineContent
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.Placeholder
import androidx.compose.ui.text.PlaceholderVerticalAlign
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.sp

import com.brivivio.zalratra.corepresentation.R
import com.brivivio.zalratra.corepresentation.components.PctyAvatar
import com.brivivio.zalratra.corepresentation.theme.BrivivioTheme
import com.brivivio.zalratra.corepresentation.theme.profileTitleSection
import com.brivivio.zalratra.corepresentation.theme.profileTitleStyle
import com.brivivio.zalratra.homedomain.model.userprofile.UserProfileUiModel

@Composable
fun PersonalProfile(
    model: UserProfileUiModel?,
    selectedImageUrl: String?,
    modifier: Modifier = Modifier
) {
    val jobTitle = model?.personal?.employeeRecord?.jobTitle.orEmpty()

    val costCenters = model?.personal?.employeeRecord?.costCenters
    // Null entries and null codes are dropped before joining, so the codes "A1", null and "B2"
    // become "A1/B2"; an empty list yields "", which skips the suffix.
    val costCentersCodes = costCenters?.mapNotNull { it?.code }?.joinToString("/")
    var company = model?.personal?.employeeRecord?.company

    // The suffix is added only when both the company and the codes are non-empty, so "Sales" with
    // "A1/B2" becomes "Sales [A1/B2]", and a null company stays null.
    if (!company.isNullOrEmpty()) {
        if (!costCentersCodes.isNullOrEmpty()) {
            company += " [$costCentersCodes]"
        }
    }

    val initials = model?.personal?.employeeRecord?.initials
    // Without an imageId the URL is null, so the avatar receives no URL whatever selectedImageUrl
    // holds; otherwise the id is appended as the imageKey query parameter.
    val imageUrl = model?.personal?.employeeRecord?.imageId.let {
        if (it == null) return@let null
        "$selectedImageUrl?imageKey=$it"
    }
    val name = model?.personal?.employeeRecord?.name
    val pronoun = model?.personal?.employeeRecord?.pronoun.orEmpty()

    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        PctyAvatar(imageUrl = imageUrl, initials = initials)
        Text(
            text = buildAnnotatedString {
                withStyle(style = profileTitleSection.toSpanStyle()) {
                    // A null name appends nothing, leaving the styled span empty.
                    append(name ?: "")
                }

                // The pronoun gets a smaller style and parentheses, giving text such as "name
                // (they)"; an empty pronoun adds nothing.
                if (pronoun.isNotEmpty()) {
                    withStyle(style = MaterialTheme.typography.subtitle2.toSpanStyle()) {
                        append(" ($pronoun)")
                    }
                }
            },
            modifier = Modifier.padding(
                start = dimensionResource(id = R.dimen.dimen_4),
                top = dimensionResource(id = R.dimen.dimen_2),
                end = dimensionResource(id = R.dimen.dimen_4),
                bottom = dimensionResource(id = R.dimen.dimen_1),
            ),
            textAlign = TextAlign.Center
        )
        // A null company is passed as "", which makes PersonTitle leave out both the icon and the
        // company text.
        PersonTitle(title = jobTitle, companyName = company.orEmpty())
    }
}

/**
 * Composes title, then a space, the inline icon and the company, so the icon appears only when a
 * company is present.
 */
@Composable
private fun PersonTitle(
    title: String,
    companyName: String
) {

    val text = buildAnnotatedString {
        if (title.isNotEmpty()) {
            append(title)
        }

        if (companyName.isNotEmpty()) {
            // With an empty title the line begins with this space before the icon.
            append(" ")
            // This key must match the key of the inlineContent map below, or the placeholder has
            // no content to draw.
            appendInlineContent("ImageId")
            append(" $companyName")
        }
    }

    // When both title and company are empty, no Text is emitted at all, so the row and its padding
    // disappear.
    if (text.isNotEmpty()) {
        // The icon slot is a 12sp square centered on the text line, so it scales with the font
        // size setting.
        val inlineContent = mapOf(
            "ImageId" to InlineTextContent(
                Placeholder(
                    width = 12.sp,
                    height = 12.sp,
                    placeholderVerticalAlign = PlaceholderVerticalAlign.TextCenter
                )
            ) {
                Image(
                    painter = painterResource(id = R.drawable.ic_company),
                    contentDescription = null
                )
            }
        )

        Text(
            text = text,
            modifier = Modifier.padding(horizontal = dimensionResource(R.dimen.dimen_4)),
            textAlign = TextAlign.Center,
            inlineContent = inlineContent,
            style = profileTitleStyle
        )
    }
}

/**
 * The previews pass a null selectedImageUrl and rely on each fixture's data to pick the avatar and
 * title case.
 */
@Preview
@Composable
private fun PersonalProfilePreview() {
    BrivivioTheme {
        PersonalProfile(
            previewUserProfile,
            null,
        )
    }
}

@Preview
@Composable
private fun PersonalProfilePreviewWithoutCompany() {
    BrivivioTheme {
        PersonalProfile(
            previewUserProfileWithoutCompany,
            null,
        )
    }
}

@Preview
@Composable
private fun PersonalProfilePreviewWithoutTitle() {
    BrivivioTheme {
        PersonalProfile(
            previewUserProfileWithoutTitle,
            null,
        )
    }
}

@Preview
@Composable
private fun PersonalProfilePreviewLongLength() {
    BrivivioTheme {
        PersonalProfile(
            previewUserProfileLongLength,
            null,
        )
    }
}
