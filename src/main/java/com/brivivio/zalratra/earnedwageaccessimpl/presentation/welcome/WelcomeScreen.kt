/*
 * Builds the earned wage access welcome screen: a scrollable column of four feature items sits
 * above a bottom bar that holds two consent checkboxes with inline links, plus accept and decline
 * buttons. WelcomeScreen owns both checkbox states and passes each value down with a setter
 * lambda, so TermsAndConditionsSection stays stateless and only redraws when the parent's state
 * changes. Each consent sentence is a formatted string resource with the link text substituted in.
 * buildLinkedString then finds each link's text inside that sentence and marks that span as
 * clickable.
 */
package com.brivivio.zalratra.earnedwageaccessimpl.presentation.welcome

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.state.ToggleableState
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLinkStyles
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.tooling.preview.Preview

import com.brivivio.zalratra.corepresentation.components.PctyScaffold
import com.brivivio.zalratra.designsystem.zest.components.buttons.common.PctyButton
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonSize
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonType
import com.brivivio.zalratra.designsystem.zest.components.buttondock.PctyButtonDock
import com.brivivio.zalratra.designsystem.zest.components.checkbox.PctyCheckbox
import com.brivivio.zalratra.designsystem.zest.components.list.PctyListItem
import com.brivivio.zalratra.designsystem.zest.icons.PctyIcons
import com.brivivio.zalratra.designsystem.zest.theme.borders
import com.brivivio.zalratra.designsystem.zest.theme.colors
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.designsystem.zest.theme.typography
import com.brivivio.zalratra.earnedwageaccess.R

@Composable
fun WelcomeScreen() {
    // rememberSaveable keeps each checkbox value through configuration changes and saved-state
    // restoration. ToggleableState is an enum, which the default saver can store. Both boxes start
    // Off, so the user begins with nothing accepted.
    var firstCheckboxState: ToggleableState by rememberSaveable { mutableStateOf(ToggleableState.Off) }
    var secondCheckboxState: ToggleableState by rememberSaveable { mutableStateOf(ToggleableState.Off) }

    // The terms section goes in the bottomBar slot, separate from the content slot. Ticking a box
    // calls the matching lambda, which writes the saved var, and that write triggers recomposition
    // with the new state.
    PctyScaffold(bottomBar = {
        TermsAndConditionsSection(
            firstCheckboxState = firstCheckboxState,
            secondCheckboxState = secondCheckboxState,
            onFirstCheckedChange = { state ->
                firstCheckboxState = state
            },
            onSecondCheckedChange = { state ->
                secondCheckboxState = state
            },
            onESignDisclosureClick = {},
            onPrivacyPolicyClick = {},
            onProgramTermsClick = {},
            onEftaDisclosuresClick = {},
        )
    }, backgroundColor = MaterialTheme.colors.surface, content = { WelcomeScreenContent() })
}

@Composable
internal fun WelcomeScreenContent() {
    // Modifiers apply from outer to inner, so verticalScroll comes before padding. That places the
    // padding inside the scrollable area, and the padding scrolls with the items instead of
    // staying fixed around them.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .padding(spacing.space_xl),
    ) {
        Text(
            text = stringResource(R.string.employee_wage_access_welcome_page_title),
            style = typography.heading.small,
            color = colors.text.primary,
            modifier = Modifier.padding(bottom = spacing.space_xl),
        )
        // All four items share the same heading style and top alignment, so each icon lines up
        // with the first line of its heading even when the paragraph wraps. A null
        // contentDescription marks the icon as decorative, so accessibility services skip it.
        PctyListItem(
            heading = stringResource(R.string.employee_wage_access_welcome_page_list_item1_title),
            paragraph = stringResource(R.string.employee_wage_access_welcome_page_list_item1_subtitle),
            style = typography.heading.xxSmall,
            verticalAlignment = Alignment.Top,
            leading = {
                Icon(
                    imageVector = PctyIcons.planMoneyMoving,
                    contentDescription = null,
                )
            },
        )
        PctyListItem(
            heading = stringResource(R.string.employee_wage_access_welcome_page_list_item2_title),
            paragraph = stringResource(R.string.employee_wage_access_welcome_page_list_item2_subtitle),
            style = typography.heading.xxSmall,
            verticalAlignment = Alignment.Top,
            leading = {
                Icon(
                    imageVector = PctyIcons.people,
                    contentDescription = null,
                )
            },
        )
        PctyListItem(
            heading = stringResource(R.string.employee_wage_access_welcome_page_list_item3_title),
            paragraph = stringResource(R.string.employee_wage_access_welcome_page_list_item3_subtitle),
            style = typography.heading.xxSmall,
            verticalAlignment = Alignment.Top,
            leading = {
                Icon(
                    imageVector = PctyIcons.heartSearch,
                    contentDescription = null,
                )
            },
        )
        PctyListItem(
            heading = stringResource(R.string.employee_wage_access_welcome_page_list_item4_title),
            paragraph = stringResource(R.string.employee_wage_access_welcome_page_list_item4_subtitle),
            style = typography.heading.xxSmall,
            verticalAlignment = Alignment.Top,
            leading = {
                Icon(
                    imageVector = PctyIcons.clipboardDollar,
                    contentDescription = null,
                )
            },
        )
    }
}

/**
 * Holds no state of its own. Checkbox values arrive as parameters, and every user action is
 * reported through one of the six callbacks, so the caller decides what each tap does.
 */
@Composable
private fun TermsAndConditionsSection(
    firstCheckboxState: ToggleableState,
    secondCheckboxState: ToggleableState,
    onFirstCheckedChange: (ToggleableState) -> Unit,
    onSecondCheckedChange: (ToggleableState) -> Unit,
    onESignDisclosureClick: () -> Unit,
    onPrivacyPolicyClick: () -> Unit,
    onProgramTermsClick: () -> Unit,
    onEftaDisclosuresClick: () -> Unit,
) {
    // Only the top corners are rounded, so the section reads as a sheet rising from the bottom
    // edge of the screen.
    Column(
        modifier = Modifier.background(
            colors.background.quaternary,
            shape = RoundedCornerShape(
                topStart = borders.radius.xl,
                topEnd = borders.radius.xl,
            ),
        ),
    ) {
        // A single link style is shared by all four links: primary text colour with an underline,
        // which sets the links apart from the plain label text.
        val linkStyle = TextLinkStyles(
            style = SpanStyle(
                color = colors.text.primary,
                textDecoration = TextDecoration.Underline,
            ),
        )

        val eSignLink = stringResource(R.string.employee_wage_access_welcome_page_esign_agreement_link)
        // The title resource is a format string whose placeholder receives eSignLink. This
        // guarantees the link text appears verbatim in eSignTitle, which buildLinkedString needs
        // in order to find it.
        val eSignTitle = stringResource(
            R.string.employee_wage_access_welcome_page_esign_agreement_title,
            eSignLink,
        )

        val privacyPolicyLink = stringResource(R.string.employee_wage_access_welcome_page_privacy_policy_link)
        val programTermsLink = stringResource(R.string.employee_wage_access_welcome_page_program_terms_link)
        val eftaDisclosuresLink = stringResource(R.string.employee_wage_access_welcome_page_efta_disclosures_link)
        // The three link strings fill the title's placeholders in the order given, so the
        // resource's placeholder order must match privacy policy, program terms, then EFTA
        // disclosures.
        val privacyPolicyTitle = stringResource(
            R.string.employee_wage_access_welcome_page_privacy_policy_title,
            privacyPolicyLink,
            programTermsLink,
            eftaDisclosuresLink,
        )

        val eSignAnnotatedText = buildLinkedString(
            fullText = eSignTitle,
            linkStyle = linkStyle,
            linkData = listOf(
                LinkData(
                    text = eSignLink,
                    tag = "eSignDisclosure",
                    onClick = onESignDisclosureClick,
                ),
            ),
        )

        // Each LinkData entry is searched for on its own, so list order does not affect where
        // links land. Each tag stays unique to one link.
        val privacyPolicyAnnotatedText = buildLinkedString(
            fullText = privacyPolicyTitle,
            linkStyle = linkStyle,
            linkData = listOf(
                LinkData(
                    text = privacyPolicyLink,
                    tag = "privacyPolicy",
                    onClick = onPrivacyPolicyClick,
                ),
                LinkData(
                    text = programTermsLink,
                    tag = "programTerms",
                    onClick = onProgramTermsClick,
                ),
                LinkData(
                    text = eftaDisclosuresLink,
                    tag = "eftaDisclosures",
                    onClick = onEftaDisclosuresClick,
                ),
            ),
        )

        Row(
            modifier = Modifier.padding(top = spacing.space_xl),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The checkbox shows only the state it is given and reports a new value through
            // onCheckedChange. If the callback did not write back to the parent's var, the box
            // would look unchanged after a tap.
            PctyCheckbox(
                state = firstCheckboxState,
                onCheckedChange = onFirstCheckedChange,
            )

            Text(
                text = eSignAnnotatedText,
                style = typography.label.xSmall,
                color = colors.text.primary,
            )
        }

        Row(
            modifier = Modifier.padding(vertical = spacing.space_md),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            PctyCheckbox(
                state = secondCheckboxState,
                onCheckedChange = onSecondCheckedChange,
            )

            Text(
                text = privacyPolicyAnnotatedText,
                style = typography.label.xSmall,
                color = colors.text.primary,
            )
        }

        // Both buttons get weight 1f, so they split the dock's width equally whatever their label
        // lengths.
        PctyButtonDock(
            backgroundColor = colors.background.quaternary,
            buttons = {
                PctyButton(
                    text = stringResource(R.string.employee_wage_access_accept),
                    size = PctyButtonSize.Default,
                    type = PctyButtonType.Common.Primary,
                    onClick = { },
                    modifier = Modifier.weight(1f),
                )

                PctyButton(
                    text = stringResource(R.string.employee_wage_access_decline),
                    size = PctyButtonSize.Default,
                    type = PctyButtonType.Common.Default,
                    onClick = { },
                    modifier = Modifier.weight(1f),
                )
            },
        )
    }
}

private fun buildLinkedString(
    fullText: String,
    linkStyle: TextLinkStyles,
    linkData: List<LinkData>,
): AnnotatedString {
    return buildAnnotatedString {
        append(fullText)

        linkData.forEach {
            val startIndex = fullText.indexOf(it.text)

            // This guard stops a -1 index from reaching addLink when a resource's wording no
            // longer contains its link text.
            if (startIndex >= 0) {
                addLink(
                    clickable = LinkAnnotation.Clickable(
                        tag = it.tag,
                        styles = linkStyle,
                        linkInteractionListener = { _ -> it.onClick() },
                    ),
                    start = startIndex,
                    end = startIndex + it.text.length,
                )
            }
        }
    }
}

/**
 * Renders the whole screen, bottom bar included, with both checkboxes in their initial Off state.
 */
@Preview
@Composable
fun WelcomeScreenPreview() {
    WelcomeScreen()
}
