/*
 * Provides Compose previews for parts of the recognition detail screen, each wrapped in
 * LegacyBrivivioTheme, plus sample RecognitionModel values for screen previews. The previews cover
 * the placeholder with one recipient, the recognition sentence from buildRecognitionText with no
 * extra recipients and with the viewer among several, the top section with fixed reaction counts,
 * and the full-screen error. The sample models build on each other.
 * recognitionSingleRecipientModelPreview is constructed with positional arguments, and the
 * multiple-recipient and program samples are copies of it. Any change to the base sample, such as
 * its message, badge or amount, therefore shows up in both derived samples unless they override
 * that field. The base sample is internal, so it is visible across its module, while the derived
 * two are private to this file; its message carries an HTML bold tag, and its amount is
 * BigDecimal.TEN in CurrencyInstance.usd.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.detail

import android.content.Context
import android.net.Uri
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.animateContentSize
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.DropdownMenu
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.material.ripple
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.fromHtml
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import coil3.compose.SubcomposeAsyncImage
import coil3.compose.SubcomposeAsyncImageContent
import coil3.request.ImageRequest
import coil3.request.crossfade
import com.brivivio.zalratra.base.annotations.IgnoreByKover
import com.brivivio.zalratra.base.extensions.isNotNull
import com.brivivio.zalratra.base.injector.GlobalViewModel
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.coredata.utils.CurrencyInstance
import com.brivivio.zalratra.coredata.utils.images.ImageFile
import com.brivivio.zalratra.coredomain.model.Money
import com.brivivio.zalratra.coredomain.model.formatByLocaleWithZeroMinimumFractionDigits
import com.brivivio.zalratra.corepresentation.R as CoreUiR
import com.brivivio.zalratra.corepresentation.StringAnnotationTag
import com.brivivio.zalratra.corepresentation.buildModifiedText
import com.brivivio.zalratra.corepresentation.clickableWithRippleEffect
import com.brivivio.zalratra.corepresentation.components.AvatarSize
import com.brivivio.zalratra.corepresentation.components.CalloutType
import com.brivivio.zalratra.corepresentation.components.ContextMenuContentScope
import com.brivivio.zalratra.corepresentation.components.EmptyStateType
import com.brivivio.zalratra.corepresentation.components.EventObservingEffect
import com.brivivio.zalratra.corepresentation.components.Highlight
import com.brivivio.zalratra.corepresentation.components.LocalSnackbarHostState
import com.brivivio.zalratra.corepresentation.components.LocalSnackbarHostStateProvider
import com.brivivio.zalratra.corepresentation.components.PctyAvatar
import com.brivivio.zalratra.corepresentation.components.PctyCallout
import com.brivivio.zalratra.corepresentation.components.PctyContextMenu
import com.brivivio.zalratra.corepresentation.components.PctyEmptyStatePlaceholder
import com.brivivio.zalratra.corepresentation.components.PctyHighLightedText
import com.brivivio.zalratra.corepresentation.components.PctyLegacySnackbarHost
import com.brivivio.zalratra.corepresentation.components.PctyMenuItem
import com.brivivio.zalratra.corepresentation.components.PctyScaffold
import com.brivivio.zalratra.corepresentation.components.PctyTopBar
import com.brivivio.zalratra.corepresentation.components.PctyTopBarAction
import com.brivivio.zalratra.corepresentation.components.dialog.PctyAlertDialog
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.corepresentation.navigation.navargs.recognition.RecognitionDetailNavArgs
import com.brivivio.zalratra.corepresentation.utils.hasReachedPaginationThreshold
import com.brivivio.zalratra.corepresentation.utils.onNavResultValue
import com.brivivio.zalratra.corepresentation.utils.rememberKeyboardVisibilityState
import com.brivivio.zalratra.corepresentation.utils.testTag
import com.brivivio.zalratra.designsystem.R as DesignSystemR
import com.brivivio.zalratra.designsystem.legacy.color.legacyBackgroundWhite
import com.brivivio.zalratra.designsystem.legacy.color.legacyMessagingWarningMedium
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextDark
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextLight
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextWhite
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.legacy.theme.legacyBody1Regular
import com.brivivio.zalratra.designsystem.legacy.theme.legacyBody2Bold
import com.brivivio.zalratra.designsystem.legacy.theme.legacyBody2Regular
import com.brivivio.zalratra.designsystem.legacy.theme.legacyCaptionListItem
import com.brivivio.zalratra.designsystem.utils.pointerInput
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonType
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonWidth
import com.brivivio.zalratra.designsystem.zest.components.buttons.common.PctyButton
import com.brivivio.zalratra.designsystem.zest.components.icons.PctyIconSize
import com.brivivio.zalratra.designsystem.zest.theme.borders
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.emojipicker.presentation.model.EmojiItemUi
import com.brivivio.zalratra.recognitionandrewards.R
import com.brivivio.zalratra.recognitionandrewards.domain.model.Assignment
import com.brivivio.zalratra.recognitionandrewards.domain.model.Person
import com.brivivio.zalratra.recognitionandrewards.domain.model.RecognitionBadge
import com.brivivio.zalratra.recognitionandrewards.domain.model.RecognitionModel
import com.brivivio.zalratra.recognitionandrewards.domain.model.RecognitionProgram
import com.brivivio.zalratra.recognitionandrewards.domain.model.Report
import com.brivivio.zalratra.recognitionandrewards.domain.model.ReportedRecognitionStatus
import com.brivivio.zalratra.recognitionandrewards.domain.model.SocialProfile
import com.brivivio.zalratra.recognitionandrewards.domain.model.community.ReactionRowType
import com.brivivio.zalratra.recognitionandrewards.domain.model.isReported
import com.brivivio.zalratra.recognitionandrewards.presentation.RecognitionAndRewardsTestIds
import com.brivivio.zalratra.recognitionandrewards.presentation.RecognitionAndRewardsTestIds.RecognitionDetailPage
import com.brivivio.zalratra.recognitionandrewards.presentation.components.EmbeddedVideoAttachment
import com.brivivio.zalratra.recognitionandrewards.presentation.components.RecognitionBadgeIcon
import com.brivivio.zalratra.recognitionandrewards.presentation.components.RecognitionRemainingPeople
import com.brivivio.zalratra.recognitionandrewards.presentation.components.ViewVideoAttachment
import com.brivivio.zalratra.recognitionandrewards.presentation.components.ViewVideoAttachmentUiState
import com.brivivio.zalratra.recognitionandrewards.presentation.destinations.AddCommentScreenDestination
import com.brivivio.zalratra.recognitionandrewards.presentation.destinations.ReportRecognitionScreenDestination
import com.brivivio.zalratra.recognitionandrewards.presentation.detail.RecognitionDetailViewModel.AddCommentUiState
import com.brivivio.zalratra.recognitionandrewards.presentation.detail.RecognitionDetailViewModel.AttachmentUiState
import com.brivivio.zalratra.recognitionandrewards.presentation.detail.RecognitionDetailViewModel.FeedUiState
import com.brivivio.zalratra.recognitionandrewards.presentation.detail.RecognitionDetailViewModel.RecognitionUiState
import com.brivivio.zalratra.recognitionandrewards.presentation.detail.RecognitionDetailViewModel.RecognitionUiState.Loaded
import com.brivivio.zalratra.recognitionandrewards.presentation.detail.RecognitionDetailViewModel.UiState
import com.brivivio.zalratra.recognitionandrewards.presentation.detail.badgedescription.BadgeDescriptionRow
import com.brivivio.zalratra.recognitionandrewards.presentation.detail.comment.AddCommentScreenResult
import com.brivivio.zalratra.recognitionandrewards.presentation.detail.community.comments.commentsSection
import com.brivivio.zalratra.recognitionandrewards.presentation.detail.community.comments.model.AttachmentMenuItem
import com.brivivio.zalratra.recognitionandrewards.presentation.detail.community.reactions.ReactionRow
import com.brivivio.zalratra.recognitionandrewards.presentation.detail.report.ReportRecognitionReturnHolder
import com.brivivio.zalratra.recognitionandrewards.presentation.extension.getBadgeTileBackground
import com.ramcosta.composedestinations.result.OpenResultRecipient
import com.ramcosta.composedestinations.result.ResultBackNavigator
import com.ramcosta.composedestinations.result.ResultRecipient
import com.ramcosta.composedestinations.utils.currentDestinationFlow
import java.math.BigDecimal
import kotlin.ranges.coerceAtLeast
import org.koin.compose.viewmodel.koinViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.viewmodel.defaultExtras
import org.koin.viewmodel.resolveViewModel

@PreviewPctyLightDark
@Composable
private fun RecognitionDetailSingleRecipientScreenPreview() {
    // Every preview in this file wraps its content in LegacyBrivivioTheme, so themed values such
    // as the legacy colors and typography resolve the same way in each and the renders can be
    // compared side by side.
    LegacyBrivivioTheme {
        // take(1) keeps at most the first element and never throws. With a list of three people it
        // passes only the first; with an empty list it passes an empty one and the preview still
        // renders. Showing exactly one recipient therefore depends on previewRecipients having at
        // least one entry.
        RecognitionDetailScreenPlaceholder(recipients = previewRecipients.take(1))
    }
}

/**
 * Passes an empty additional-recipient list, so only the single-recipient wording of
 * buildRecognitionText is shown.
 */
@Preview(name = "Recognition Text - Single Recipient", showBackground = true)
@Composable
private fun BuildRecognitionTextSingleRecipientPreview() {
    // Only the built text is rendered, in a Material Text with padding, without the surrounding
    // screen layout, so this preview checks the wording alone.
    LegacyBrivivioTheme {
        // The arguments are positional in the order recipient name, additional recipients,
        // category title, matching the named call in RecognitionDetailTopSectionPreview. Because
        // the first and third are both strings, swapping them still compiles and would show the
        // category where the recipient belongs. Swapping a string with the list fails to compile.
        Text(
            text = buildRecognitionText("Alex Sample", emptyList(), "Innovation"),
            modifier = Modifier.padding(16.dp)
        )
    }
}

/**
 * Puts "Me" first among the additional recipients to show how the text reads when the viewing
 * user is one of several recipients.
 */
@Preview(name = "Recognition Text - Me Recipient", showBackground = true)
@Composable
private fun BuildRecognitionTextMeRecipientPreview() {
    // The recipient name and category are the same as in the single-recipient text preview, so the
    // only difference between the two renders comes from the two-name additional list.
    LegacyBrivivioTheme {
        // Two additional names here against none in the previous preview, so comparing the two
        // renders shows what buildRecognitionText adds when extra recipients are present. The
        // 16.dp padding matches the other text preview so the renders line up.
        Text(
            text = buildRecognitionText("Alex Sample", listOf("Me", "Robin Example"), "Innovation"),
            modifier = Modifier.padding(16.dp)
        )
    }
}

/**
 * This preview is declared without private, unlike the others in this file, so it is visible
 * outside this file. It renders RecognitionDetailTopSection on its own with a hand-built Loaded
 * state instead of going through the view model.
 */
@Preview(name = "Recognition Detail Top Section", showBackground = true)
@Composable
fun RecognitionDetailTopSectionPreview() {
    // The reaction inputs are fixed at 3 likes and 1 dislike, with the like flag set and the
    // dislike flag clear, so the preview shows the liked state. recognitionMessage in the Loaded
    // state and recognitionMessageAnnotated hold different sentences, so the rendered text shows
    // which of the two the section displays. authorFullName and authorDisplayNameAtCreation are
    // both "Sam T.", so this preview cannot show any difference in how the section treats them.
    LegacyBrivivioTheme {
        // The annotated recognition text is built from the same names as
        // additionalRecipientNames, so the two stay consistent; change both together.
        RecognitionDetailTopSection(
            recognitionUi = RecognitionDetailViewModel.RecognitionUiState.Loaded(
                avatarEmoji = "\uD83D\uDE0E",
                avatarBackgroundColor = "#6200EE",
                recipientDisplayName = "Alex Sample",
                additionalRecipientNames = listOf(
                    "Me",
                    "Robin Example",
                    "Jane Doe",
                    "John Smith"
                ),
                authorFullName = "Sam T.",
                recognitionCreatedOnLabel = "9/11/2025",
                categoryTitle = "Innovation",
                recognitionMessage = "Exceptional problem solving and creativity",
                recognition = buildRecognitionText(
                    recipientName = "Alex Sample",
                    additionalRecipients = listOf("Me", "Robin Example", "Jane Doe", "John Smith"),
                    categoryTitle = "Innovation"
                ),
                authorDisplayNameAtCreation = "Sam T."
            ),
            likesTotal = 3,
            dislikesTotal = 1,
            hasUserLiked = true,
            hasUserDisliked = false,
            onLikeClick = {},
            onDislikeClick = {},
            recognitionMessageAnnotated = AnnotatedString(
                "Wonderful issue solving and innovative suggestions \uD83D\uDE00"
            )
        )
    }
}

/**
 * RecognitionDetailFullScreenError is rendered directly inside the theme, with no scaffold or top
 * bar around it, so only the error content's own layout appears.
 */
@Preview(name = "Recognition Detail Screen Error", showBackground = true)
@Composable
private fun RecognitionDetailScreenErrorPreview() {
    // The error state uses the same theme wrapper as the other previews, so it can be compared
    // with them.
    LegacyBrivivioTheme {
        // The callbacks are no-ops, so retry and back do nothing in this preview.
        RecognitionDetailFullScreenError(
            onRetryClick = {},
            onBackClick = {}
        )
    }
}

// Sample models used by the screen previews.
internal val recognitionSingleRecipientModelPreview = RecognitionModel(
    "123",
    "12345",
    listOf(
        Person(
            "123",
            Person.PersonType.Employee,
            "Bilbo Baggins",
            "BB",
            ImageFile("", ImageFile.FileLocation.Legacy),
            Assignment("123", "123"),
            "Employee",
            true
        )
    ),
    Person(
        "1234",
        Person.PersonType.Employee,
        "Gandalf the White",
        "GW",
        ImageFile("", ImageFile.FileLocation.Legacy),
        Assignment("1234", "1234"),
        "Employee"
    ),
    "It is not despair, for despair is only for those who see the end beyond all doubt. We do not. Be <b>bold</b>!",
    RecognitionBadge(
        "",
        "1234",
        RecognitionBadge.RecognitionBadgeType.Custom,
        "Master burglar",
        "Top services",
        "#000000",
        RecognitionBadge.BadgeProgramType.None,
        "",
        iconUrl = ""
    ),
    Report(status = ReportedRecognitionStatus.NotReported),
    "2023-12-03T10:15:30+01:00",
    emptyList(),
    null,
    null,
    Money(BigDecimal.TEN, CurrencyInstance.usd),
    emptyList()
)

/**
 * Nine recipients, well above MAX_RECIPIENTS_COUNT_SHOWN (2). Some display names and initials
 * repeat under distinct ids, so the duplicate names are separate people. Every other field,
 * including sender, message, badge and amount, is carried over unchanged by copy from the
 * single-recipient sample.
 */
private val recognitionMultipleRecipientsModelPreview =
    recognitionSingleRecipientModelPreview.copy(
        recipients = listOf(
            Person("123", Person.PersonType.Employee, "Bilbo Baggins", "BB", ImageFile("", ImageFile.FileLocation.Legacy), Assignment("123", "123"), null),
            Person("1234", Person.PersonType.Employee, "Aragorn the Human", "AH", ImageFile("", ImageFile.FileLocation.Legacy), Assignment("123", "123"), null),
            Person("1235", Person.PersonType.Employee, "Legolas the elf", "LE", ImageFile("", ImageFile.FileLocation.Legacy), Assignment("123", "123"), null),
            Person("1236", Person.PersonType.Employee, "Gimli the Dwarf", "GD", ImageFile("", ImageFile.FileLocation.Legacy), Assignment("123", "123"), null),
            Person("1237", Person.PersonType.Employee, "Arwen Und\u00f3miel", "AU", ImageFile("", ImageFile.FileLocation.Legacy), Assignment("123", "123"), null),
            Person("1238", Person.PersonType.Employee, "Elrond Half-elven", "EH", ImageFile("", ImageFile.FileLocation.Legacy), Assignment("123", "123"), null),
            Person("1239", Person.PersonType.Employee, "Gimli the Dwarf", "GD", ImageFile("", ImageFile.FileLocation.Legacy), Assignment("123", "123"), null),
            Person("12310", Person.PersonType.Employee, "Arwen Und\u00f3miel", "AU", ImageFile("", ImageFile.FileLocation.Legacy), Assignment("123", "123"), null),
            Person("12311", Person.PersonType.Employee, "Elrond Half-elven", "EH", ImageFile("", ImageFile.FileLocation.Legacy), Assignment("123", "123"), null)
        )
    )

/**
 * Only the badge's programType changes, to Anniversary, and a program is attached. Nested copy
 * keeps the rest of the badge's fields, so this sample differs from the single-recipient one only
 * in those two places.
 */
private val recognitionProgramPreview =
    recognitionSingleRecipientModelPreview.copy(
        badge = recognitionSingleRecipientModelPreview.badge.copy(programType = RecognitionBadge.BadgeProgramType.Anniversary),
        program = RecognitionProgram(
            "2024-07-29",
            "Fellowship's 70th Anniversary",
            null
        )
    )
