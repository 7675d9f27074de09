/*
 * Draws the emergency contacts screen pieces: an empty state, and one block per contact made of a
 * header row and a column of labelled detail rows. ContactView ties them together by passing the
 * contact's id and pending flag to EditContactHeader, and the whole contact to ContactDetails.
 * EditContactHeader builds on the generic ContactHeader slot. ContactDetails stacks
 * ContactDetailsItem rows with dividers between them. The contact's pending-changes flag drives
 * both halves: the header swaps its edit icon for a pending tag, and the details switch every text
 * color to the disabled color. Callers receive the contact id for edits and the displayed text for
 * phone and email taps.
 */
package com.brivivio.zalratra.profileimpl.presentation.screens.contacts

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.brivivio.zalratra.corepresentation.clickableWithRippleEffect
import com.brivivio.zalratra.corepresentation.components.PctyTag
import com.brivivio.zalratra.corepresentation.components.PctyTagType
import com.brivivio.zalratra.corepresentation.utils.testTag
import com.brivivio.zalratra.designsystem.legacy.color.legacyBackgroundWhite
import com.brivivio.zalratra.designsystem.legacy.color.legacyBorderActive
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextDark
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextDisabled
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextLight
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextLinkDefault
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.legacy.theme.legacyBody1Regular
import com.brivivio.zalratra.designsystem.legacy.theme.legacyFonts
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.profile.presentation.ProfileTestIds
import com.brivivio.zalratra.profileimpl.R
import com.brivivio.zalratra.profileimpl.domain.model.EmergencyContact

/**
 * Empty state. The image and the text each take weight 1f, so they split the height left after the
 * 48dp padding and the space_3xl gap equally, whatever the image's own size.
 */
@Composable
fun ZeroContacts() {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(48.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(spacing.space_3xl, Alignment.CenterVertically)
    ) {
        // A null content description marks the picture as decorative, so accessibility services
        // skip it and only read the message below.
        Image(
            painter = painterResource(id = R.drawable.image_emergency_contact_empty),
            contentDescription = null,
            modifier = Modifier.weight(1f)
        )
        Text(
            text = stringResource(id = com.brivivio.zalratra.profile.R.string.profile_emergency_contacts_empty_contacts),
            color = legacyTextLight,
            textAlign = TextAlign.Center,
            style = legacyBody1Regular,
            modifier = Modifier.weight(1f)
        )
    }
}

/**
 * Emits the header and the details as siblings with no wrapping layout, so they stack in whatever
 * column or list calls this. index is used only to build the test tag on the details, and the
 * three callbacks are passed through unchanged.
 */
@Composable
fun ContactView(
    index: Int,
    emergencyContact: EmergencyContact,
    contactLabel: String,
    onEditContactClick: (String) -> Unit,
    onPhoneNumberClick: (String) -> Unit,
    onEmailClick: (String) -> Unit,
) {
    EditContactHeader(
        contactId = emergencyContact.emergencyContactId,
        contactLabel = contactLabel,
        areChangesPending = emergencyContact.areChangesPending,
        onEditContactClick = onEditContactClick,
    )
    ContactDetails(
        emergencyContact = emergencyContact,
        modifier = Modifier.testTag(
            ProfileTestIds.EmergencyContactScreen.forContactContent(index = index)
        ),
        onPhoneNumberClick = onPhoneNumberClick,
        onEmailClick = onEmailClick,
    )
}

/**
 * The label sits at the start, and SpaceBetween pushes the content slot to the far end. The
 * caller's modifier comes before the padding, so that padding lies inside anything the caller
 * adds.
 */
@Composable
fun ContactHeader(headerText: String, modifier: Modifier = Modifier, content: @Composable () -> Unit) {
    Row(
        modifier = modifier
            .padding(start = spacing.space_lg, top = spacing.space_3xl, end = spacing.space_xl, bottom = 6.dp)
            .fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.SpaceBetween,
    ) {
        Text(text = headerText, color = legacyTextLight)
        content()
    }
}

/**
 * While changes are pending, only the tag is shown and there is no edit control, so a contact
 * cannot be edited in that state. With a null contactId the icon still appears, but tapping it
 * does nothing.
 */
@Composable
fun EditContactHeader(contactId: String?, contactLabel: String, areChangesPending: Boolean, onEditContactClick: (String) -> Unit) {
    ContactHeader(headerText = contactLabel) {
        if (areChangesPending) {
            PctyTag(
                title = stringResource(id = com.brivivio.zalratra.profile.R.string.profile_emergency_contacts_pending_changes),
                type = PctyTagType.PendingMedium
            )
        } else {
            // Keyed on both the callback and the id, so the same lambda instance is reused across
            // recompositions and is rebuilt only when either of them changes. A contact without an id
            // offers nothing to edit.
            val onEditContactClickStable = remember(onEditContactClick, contactId) {
                { contactId?.let { onEditContactClick(it) } }
            }
            Icon(
                painter = painterResource(id = com.brivivio.zalratra.designsystem.R.drawable.ic_edit_pencil),
                contentDescription = stringResource(id = com.brivivio.zalratra.corepresentation.R.string.emergency_contacts_screen_edit_contact),
                modifier = Modifier
                    .clickableWithRippleEffect { onEditContactClickStable() },
                tint = legacyBorderActive,
            )
        }
    }
}

/**
 * Derives three styles from one flag. Example: with areChangesPending false, the priority, name
 * and relationship rows use the dark subtitle color and the phone and email rows use the link
 * color. With it true, every title and subtitle uses legacyTextDisabled. The phone and email rows
 * keep their click callbacks either way.
 */
@Composable
fun ContactDetails(emergencyContact: EmergencyContact, onPhoneNumberClick: (String) -> Unit, onEmailClick: (String) -> Unit, modifier: Modifier = Modifier) {
    val titleStyle = if (emergencyContact.areChangesPending) {
        emergencyContactTitle.copy(color = legacyTextDisabled)
    } else {
        emergencyContactTitle
    }
    val subtitleStyle = if (emergencyContact.areChangesPending) {
        emergencyContactSubtitle.copy(color = legacyTextDisabled)
    } else {
        emergencyContactSubtitle
    }
    val linkSubtitleStyle = if (emergencyContact.areChangesPending) {
        emergencyContactSubtitle.copy(color = legacyTextDisabled)
    } else {
        emergencyContactSubtitle.copy(color = legacyTextLinkDefault)
    }
    Column(
        modifier = modifier
            .background(legacyBackgroundWhite)
            .fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // A null priority becomes an empty subtitle, and the row is still drawn with its title.
        ContactDetailsItem(
            title = stringResource(id = com.brivivio.zalratra.profile.R.string.profile_emergency_contacts_priority),
            subtitle = emergencyContact.priority.orEmpty(),
            titleStyle = titleStyle,
            subtitleStyle = subtitleStyle,
        )
        Divider()
        // The two name parts are always joined with a single space, so an empty last name leaves a
        // trailing space in the subtitle.
        ContactDetailsItem(
            title = stringResource(id = com.brivivio.zalratra.corepresentation.R.string.name),
            subtitle = "${emergencyContact.firstName} ${emergencyContact.lastName}",
            titleStyle = titleStyle,
            subtitleStyle = subtitleStyle,
        )
        Divider()
        ContactDetailsItem(
            title = stringResource(id = com.brivivio.zalratra.corepresentation.R.string.relationship),
            subtitle = emergencyContact.relation.orEmpty(),
            titleStyle = titleStyle,
            subtitleStyle = subtitleStyle,
        )
        Divider()
        // A tap passes the text shown, not a particular field. If only a home phone is set,
        // onPhoneNumberClick receives the home number, and with no phone at all it receives an
        // empty string.
        ContactDetailsItem(
            title = stringResource(id = com.brivivio.zalratra.profile.R.string.profile_emergency_contacts_primary_phone),
            // Falls back to the work, then the home phone when no mobile phone is set
            subtitle = emergencyContact.mobilePhone ?: emergencyContact.workPhone ?: emergencyContact.homePhone ?: "",
            titleStyle = titleStyle,
            subtitleStyle = linkSubtitleStyle,
            onSubtitleClick = onPhoneNumberClick
        )
        Divider()
        // Same as the phone row: with no email the subtitle is empty and a tap sends an empty
        // string to onEmailClick.
        ContactDetailsItem(
            title = stringResource(id = com.brivivio.zalratra.profile.R.string.profile_emergency_contacts_email),
            subtitle = emergencyContact.email.orEmpty(),
            titleStyle = titleStyle,
            subtitleStyle = linkSubtitleStyle,
            onSubtitleClick = onEmailClick
        )
        // The trailing divider closes off the last row, so every row ends with a line.
        Divider()
    }
}

/**
 * Fixed 52dp-high row with the title over the subtitle, centered vertically. The explicit
 * fontWeight W400 on the title takes precedence over the W500 in titleStyle, so titles render at
 * W400.
 */
@Composable
fun ContactDetailsItem(
    title: String,
    subtitle: String,
    titleStyle: TextStyle,
    subtitleStyle: TextStyle,
    modifier: Modifier = Modifier,
    onSubtitleClick: ((String) -> Unit)? = null,
) {
    // The padding comes before the background, so the white fill covers only the area inside the
    // padding, not the margin around it.
    Column(
        modifier = modifier
            .padding(horizontal = spacing.space_xl, vertical = spacing.space_xs)
            .background(legacyBackgroundWhite)
            .fillMaxWidth()
            .height(52.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text = title,
            fontWeight = FontWeight.W400,
            style = titleStyle,
        )
        // The subtitle is clickable only when a callback is given. The remembered lambda is keyed
        // on the callback and the subtitle text, so a changed phone number or email is what gets
        // passed on the next tap. Without a callback, a plain Modifier leaves the text inert.
        val subtitleModifier = if (onSubtitleClick != null) {
            val onSubtitleClickStable = remember(onSubtitleClick, subtitle) {
                { onSubtitleClick(subtitle) }
            }
            Modifier
                .clickableWithRippleEffect { onSubtitleClickStable() }
        } else {
            Modifier
        }
        // The clickable modifier comes before the vertical padding, so the ripple and tap area
        // include that padding.
        Text(
            text = subtitle,
            modifier = subtitleModifier
                .padding(vertical = spacing.space_xxs),
            style = subtitleStyle,
        )
    }
}

/**
 * Base title style: 14sp text on a 24sp line. ContactDetails replaces only its color for pending
 * contacts.
 */
private val emergencyContactTitle = TextStyle(
    color = legacyTextDark,
    fontSize = 14.sp,
    fontWeight = FontWeight.W500,
    fontFamily = legacyFonts,
    letterSpacing = 0.1.sp,
    lineHeight = 24.sp,
)

/**
 * Shared base for both the plain and the link subtitles; the only difference ContactDetails makes
 * between them is the color.
 */
private val emergencyContactSubtitle = TextStyle(
    color = legacyTextDark,
    fontSize = 16.sp,
    fontWeight = FontWeight.W400,
    fontFamily = legacyFonts,
    letterSpacing = 0.5.sp,
    lineHeight = 24.sp,
)

/**
 * Renders ContactDetails at 360dp wide with the pending flag set, with empty callbacks.
 */
@Preview("ContactDetailsWithPendingChanges", "ContactDetailsWithPendingChanges", widthDp = 360)
@Composable
private fun ContactDetailsWithPendingChangesPreview() {
    LegacyBrivivioTheme {
        ContactDetails(
            EmergencyContact(
                emergencyContactId = "asdf",
                priority = "Primary",
                firstName = "John",
                lastName = "Doe",
                relation = "Partner",
                hasPendingChanges = true,
            ),
            onPhoneNumberClick = { },
            onEmailClick = { },
        )
    }
}

/**
 * Same contact with the flag cleared, to compare the normal colors with the pending preview.
 */
@Preview("ContactDetailsWithOutPendingChanges", "ContactDetailsWithOutPendingChanges", widthDp = 360)
@Composable
private fun ContactDetailsWithOutPendingChangesPreview() {
    LegacyBrivivioTheme {
        ContactDetails(
            EmergencyContact(
                emergencyContactId = "asdf",
                priority = "Primary",
                firstName = "John",
                lastName = "Doe",
                relation = "Partner",
                hasPendingChanges = false,
            ),
            onPhoneNumberClick = { },
            onEmailClick = { },
        )
    }
}

/**
 * Header without pending changes, so the edit pencil icon is shown.
 */
@Preview("EditContactHeader", "EditContactHeader", widthDp = 360)
@Composable
private fun EditContactHeaderPreview() {
    LegacyBrivivioTheme {
        EditContactHeader(
            contactId = "1234",
            contactLabel = "Emergency Contact #1",
            onEditContactClick = { },
            areChangesPending = false
        )
    }
}

/**
 * Header with pending changes, so the pending tag replaces the edit icon.
 */
@Preview(
    "EditContactHeaderWithPendingChanges",
    "EditContactHeaderWithPendingChanges",
    widthDp = 360
)
@Composable
private fun EditContactHeaderWithPendingChangesPreview() {
    LegacyBrivivioTheme {
        EditContactHeader(
            contactId = "1234",
            contactLabel = "Emergency Contact #1",
            onEditContactClick = { },
            areChangesPending = true
        )
    }
}

/**
 * The fixed 500dp height gives ZeroContacts a bounded area. After 96dp of vertical padding and the
 * space_3xl gap, the remaining height splits evenly between the image and the text.
 */
@Preview(
    name = "ZeroContactPreview",
    group = "ZeroContactPreview",
    widthDp = 360,
    heightDp = 500
)
@Composable
private fun ZeroContactPreview() {
    LegacyBrivivioTheme {
        ZeroContacts()
    }
}
