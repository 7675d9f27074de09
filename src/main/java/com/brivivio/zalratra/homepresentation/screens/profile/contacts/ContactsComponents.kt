/*
 * Renders a user's emergency contacts: an empty-state screen, and for each contact a header
 * followed by a column of labelled detail rows. ContactView is the entry point for one contact. It
 * sends the contact's id and pending flag to EditContactHeader, which fills ContactHeader's
 * trailing slot, and sends the whole contact to ContactDetails, which emits ContactDetailsItem
 * rows. The areChangesPending flag controls both parts: the header shows a pending tag in place of
 * the edit icon, and the detail rows switch to the disabled text color. Phone, email and edit taps
 * are not handled here; they are passed back to the caller through callbacks.
 */
package com.brivivio.zalratra.homepresentation.screens.profile.contacts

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
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.sp

import com.brivivio.zalratra.corepresentation.R
import com.brivivio.zalratra.corepresentation.clickableWithRippleEffect
import com.brivivio.zalratra.corepresentation.components.PctyTag
import com.brivivio.zalratra.corepresentation.components.PctyTagType
import com.brivivio.zalratra.corepresentation.theme.BrivivioTheme
import com.brivivio.zalratra.corepresentation.theme.backgroundWhite
import com.brivivio.zalratra.corepresentation.theme.body1Regular
import com.brivivio.zalratra.corepresentation.theme.borderActive
import com.brivivio.zalratra.corepresentation.theme.fonts
import com.brivivio.zalratra.corepresentation.theme.spacing
import com.brivivio.zalratra.corepresentation.theme.textDark
import com.brivivio.zalratra.corepresentation.theme.textDisabled
import com.brivivio.zalratra.corepresentation.theme.textLight
import com.brivivio.zalratra.corepresentation.theme.textLinkDefault
import com.brivivio.zalratra.homedomain.model.userprofile.nextgen.EmergencyContact

/**
 * Base style for the row labels. ContactDetailsItem passes an explicit W400 weight, which
 * overrides the Medium weight set here.
 */
private val emergencyContactTitle = TextStyle(
    color = textDark,
    fontSize = 14.sp,
    fontWeight = FontWeight.Medium,
    fontFamily = fonts,
    letterSpacing = 0.1.sp,
    lineHeight = 24.sp
)

/**
 * Base style for row values. ContactDetails copies it with other colors for link rows and for
 * contacts with pending changes.
 */
private val emergencyContactSubTitle = TextStyle(
    color = textDark,
    fontSize = 16.sp,
    fontWeight = FontWeight.Normal,
    fontFamily = fonts,
    letterSpacing = 0.5.sp,
    lineHeight = 24.sp
)

/**
 * Empty-state layout. Both children have weight 1f, so they split the height left after the xl gap
 * equally, and the image sits above the message.
 */
@Composable
fun ZeroContacts() {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(dimensionResource(id = R.dimen.dimen_12)),
        verticalArrangement = Arrangement.spacedBy(
            space = MaterialTheme.spacing.xl,
            alignment = Alignment.CenterVertically
        ),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Image(
            painter = painterResource(id = com.brivivio.zalratra.homepresentation.R.drawable.image_emergency_contact_empty),
            contentDescription = null,
            modifier = Modifier.weight(weight = 1f)
        )

        Text(
            text = stringResource(id = com.brivivio.zalratra.homepresentation.R.string.profile_emergency_empty_contacts),
            modifier = Modifier.weight(weight = 1f),
            color = textLight,
            textAlign = TextAlign.Center,
            style = body1Regular
        )
    }
}

/**
 * Emits the header and then the details with no wrapping layout, so the caller's container decides
 * how they stack. contactLabel is only shown as header text and is never read from the contact.
 */
@Composable
fun ContactView(
    emergencyContact: EmergencyContact,
    contactLabel: String,
    onEditContactClick: (contactId: String?) -> Unit,
    onPhoneNumberClick: (phoneNumber: String) -> Unit,
    onEmailClick: (email: String) -> Unit,
) {
    EditContactHeader(
        contactId = emergencyContact.emergencyContactId,
        contactLabel = contactLabel,
        areChangesPending = emergencyContact.areChangesPending,
        onEditContactClick = onEditContactClick
    )
    ContactDetails(
        emergencyContact = emergencyContact,
        onPhoneNumberClick = onPhoneNumberClick,
        onEmailClick = onEmailClick
    )
}

/**
 * Generic header row. SpaceBetween keeps headerText at the start and whatever content emits at the
 * end. The caller's modifier is applied before the padding and the full-width fill.
 */
@Composable
fun ContactHeader(
    headerText: String,
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit,
) {
    Row(
        modifier = modifier
            .padding(
                start = dimensionResource(id = R.dimen.dimen_3),
                top = dimensionResource(id = R.dimen.dimen_6),
                end = dimensionResource(id = R.dimen.dimen_4),
                bottom = dimensionResource(id = R.dimen.dimen_1_5),
            )
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(text = headerText, color = textLight)
        content()
    }
}

/**
 * Trailing slot of the header. When changes are pending, the pending tag appears and the edit icon
 * is not drawn, so the edit callback cannot be reached until the flag clears. contactId is passed
 * unchanged, even when it is null.
 */
@Composable
fun EditContactHeader(
    contactId: String?,
    contactLabel: String,
    areChangesPending: Boolean,
    onEditContactClick: (contactId: String?) -> Unit,
) {
    ContactHeader(contactLabel) {
        if (areChangesPending) {
            PctyTag(
                text = stringResource(com.brivivio.zalratra.homepresentation.R.string.pending_changes),
                type = PctyTagType.PendingMedium
            )
        } else {
            Icon(
                painter = painterResource(id = com.brivivio.zalratra.corepresentation.R.drawable.ic_pcty_edit_pencil),
                contentDescription = stringResource(id = R.string.emergency_contacts_screen_edit_contact),
                modifier = Modifier.clickableWithRippleEffect(onClick = {
                    onEditContactClick(
                        contactId
                    )
                }),
                tint = borderActive
            )
        }
    }
}

/**
 * Lays out five rows, each followed by a Divider. Only the phone and email rows receive click
 * callbacks. Those callbacks stay attached even when changes are pending; only the colors change.
 */
@Composable
fun ContactDetails(
    emergencyContact: EmergencyContact,
    onPhoneNumberClick: (phoneNumber: String) -> Unit,
    onEmailClick: (email: String) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Both variants are built on every recomposition, and the branches below pick from them.
    val changesPendingLinkColor = emergencyContactSubTitle.copy(color = textDisabled)
    val nonChangesPendingLinkColor = emergencyContactSubTitle.copy(color = textLinkDefault)

    // Used for the clickable rows: disabled color when changes are pending, otherwise the link
    // color.
    val subtitleTextStyle = if (emergencyContact.areChangesPending) {
        changesPendingLinkColor
    } else {
        nonChangesPendingLinkColor
    }

    // Used for the plain rows: disabled color when changes are pending, otherwise the base
    // textDark style with no link color.
    val valueTextStyle = if (emergencyContact.areChangesPending) {
        changesPendingLinkColor
    } else {
        emergencyContactSubTitle
    }

    // Labels are dimmed the same way when changes are pending.
    val titleTextStyle = if (emergencyContact.areChangesPending) {
        emergencyContactTitle.copy(color = textDisabled)
    } else {
        emergencyContactTitle
    }

    Column(
        modifier = modifier
            .background(backgroundWhite)
            .fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // A null priority is shown as an empty value, not as the string "null". The same applies
        // to relationship and email.
        ContactDetailsItem(
            title = stringResource(R.string.profile_emergency_contacts_priority),
            subtitle = emergencyContact.priority ?: "",
            titleStyle = titleTextStyle,
            subtitleStyle = valueTextStyle
        )

        Divider()

        // Joined with a single space, so a blank last name leaves a trailing space.
        ContactDetailsItem(
            title = stringResource(R.string.name),
            subtitle = emergencyContact.firstName + " " + emergencyContact.lastName,
            titleStyle = titleTextStyle,
            subtitleStyle = valueTextStyle
        )

        Divider()

        ContactDetailsItem(
            title = stringResource(R.string.relationship),
            subtitle = emergencyContact.relation ?: "",
            titleStyle = titleTextStyle,
            subtitleStyle = valueTextStyle
        )

        Divider()

        // Mobile phone first, then work phone, then home phone
        ContactDetailsItem(
            title = stringResource(R.string.profile_emergency_contacts_primaryPhone),
            subtitle = emergencyContact.mobilePhone
                ?: (emergencyContact.workPhone ?: emergencyContact.homePhone ?: ""),
            titleStyle = titleTextStyle,
            subtitleStyle = subtitleTextStyle,
            onSubTitleClick = onPhoneNumberClick
        )

        Divider()

        // When email is null, a tap sends "" to onEmailClick.
        ContactDetailsItem(
            title = stringResource(R.string.profile_emergency_contacts_email),
            subtitle = emergencyContact.email ?: "",
            titleStyle = titleTextStyle,
            subtitleStyle = subtitleTextStyle,
            onSubTitleClick = onEmailClick
        )

        Divider()
    }
}

/**
 * One label/value row. The padding comes before background and height, so the white fill and the
 * dimen_13 height apply inside the padding. The row's total height is therefore dimen_13 plus the
 * vertical padding on both sides.
 */
@Composable
fun ContactDetailsItem(
    title: String,
    subtitle: String,
    titleStyle: TextStyle,
    subtitleStyle: TextStyle,
    modifier: Modifier = Modifier,
    onSubTitleClick: ((subtitle: String) -> Unit)? = null,
) {
    Column(
        modifier = modifier
            .padding(
                horizontal = dimensionResource(id = R.dimen.dimen_4),
                vertical = dimensionResource(id = R.dimen.dimen_1)
            )
            .background(backgroundWhite)
            .fillMaxWidth()
            .height(dimensionResource(id = R.dimen.dimen_13)),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.Start
    ) {
        // The explicit fontWeight takes precedence over the weight in titleStyle.
        Text(text = title, fontWeight = FontWeight.W400, style = titleStyle)

        // A click handler is attached only when a callback is supplied, so rows without one, such
        // as priority, name and relationship, do not react to taps.
        val subtitleModifier = if (onSubTitleClick == null) {
            Modifier
        } else {
            // The callback receives the displayed subtitle text, which may be the empty fallback.
            Modifier.clickableWithRippleEffect(onClick = { onSubTitleClick(subtitle) })
        }

        // The vertical padding is added after the click modifier, so the padding area is outside
        // the clickable region.
        Text(
            text = subtitle,
            modifier = subtitleModifier.padding(vertical = dimensionResource(id = R.dimen.dimen_0_5)),
            style = subtitleStyle
        )
    }
}

@Preview
@Composable
private fun ContactDetailsWithPendingChanges() {
    BrivivioTheme {
    }
}

@Preview
@Composable
private fun ContactDetailsWithOutPendingChanges() {
    BrivivioTheme {
    }
}

@Preview
@Composable
private fun EditContactHeaderPreview() {
    BrivivioTheme {
    }
}

@Preview
@Composable
private fun EditContactHeaderWithPendingChangesPreview() {
    BrivivioTheme {
    }
}

/**
 * Shows the empty state inside a Scaffold under the app theme.
 */
@Preview
@Composable
private fun ZeroContactPreview() {
    BrivivioTheme {
        Scaffold {
            ZeroContacts()
        }
    }
}
