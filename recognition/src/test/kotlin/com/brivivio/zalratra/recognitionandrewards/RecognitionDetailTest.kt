/*
 * Drives the recognition feed, detail, add-comment, recipient search, reactions and celebrations
 * code under Robolectric against a MockWebServer whose dispatcher picks each answer by request
 * path and method. Before each test RecognitionTestKoin starts Koin pointed at that server, and
 * after it stops Koin and shuts the server down. UI tests put a screen on through TestKoin.show
 * and wait on the compose rule. View-model tests take instances straight from the "activeSession"
 * Koin scope and await their state flows or collected events. The recording dispatcher lets tests
 * assert on what was sent, and also on requests that must not have happened.
 */
package com.brivivio.zalratra.recognitionandrewards

import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performClick
import com.brivivio.zalratra.emojipicker.presentation.model.EmojiItemUi
import com.brivivio.zalratra.recognitionandrewards.R
import com.brivivio.zalratra.recognitionandrewards.presentation.RecognitionAndRewardsTestIds
import okhttp3.mockwebserver.MockResponse
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.navigation.NavController
import androidx.navigation.NavHostController
import com.brivivio.zalratra.corepresentation.navigation.MockScreenNavigator
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.corepresentation.navigation.navargs.recognition.RecognitionDetailNavArgs
import com.brivivio.zalratra.recognitionandrewards.domain.model.community.ConfirmDialogType
import com.brivivio.zalratra.recognitionandrewards.presentation.detail.RecognitionDetailScreen
import com.brivivio.zalratra.recognitionandrewards.presentation.detail.RecognitionDetailViewModel
import com.brivivio.zalratra.recognitionandrewards.presentation.detail.community.comments.model.CommentMenuItem
import com.brivivio.zalratra.recognitionandrewards.presentation.detail.community.comments.model.DetailMenuItem
import com.brivivio.zalratra.recognitionandrewards.presentation.detail.reactions.ReactionsDetailParameters
import com.brivivio.zalratra.recognitionandrewards.presentation.detail.reactions.ReactionsDetailScreen
import com.ramcosta.composedestinations.spec.DestinationSpec
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import com.brivivio.zalratra.testsupport.AWAIT_MILLIS
import com.brivivio.zalratra.testsupport.awaitUntil
import com.brivivio.zalratra.testsupport.TestKoin
import com.brivivio.zalratra.testsupport.RecordingDispatcher
import com.brivivio.zalratra.testsupport.json
import com.brivivio.zalratra.recognitionandrewards.presentation.detail.comment.AddCommentViewModel
import com.brivivio.zalratra.recognitionandrewards.presentation.detail.comment.AddCommentViewModelParameters
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import com.brivivio.zalratra.recognitionandrewards.presentation.recognition.RecognitionViewModel
import com.brivivio.zalratra.recognitionandrewards.presentation.recognition.RecognitionViewModel.UiState.TileItemsUiState
import com.brivivio.zalratra.testsupport.awaitValue
import androidx.lifecycle.SavedStateHandle
import com.brivivio.zalratra.recognitionandrewards.presentation.detail.profilesearch.RecipientProfileSearchNavArgs
import com.brivivio.zalratra.recognitionandrewards.presentation.detail.profilesearch.RecipientProfileSearchViewModel
import com.brivivio.zalratra.recognitionandrewards.presentation.celebrations.recent.RecentCelebrationsViewModel
import org.koin.core.context.GlobalContext
import org.koin.core.parameter.parametersOf
import com.brivivio.zalratra.testsupport.NoResults
import com.brivivio.zalratra.testsupport.Picked
import com.brivivio.zalratra.testsupport.RecordingResultBackNavigator

/**
 * The recognition feed lists what its filters ask the server for and opens a recognition; the
 * detail screen shows the message and comments, an emoji picked for it is sent as a reaction, a
 * comment written on the add-comment screen is sent for it and shown, and its recipients are
 * searched by name; deleting it after a cancelled comment delete deletes it, not the comment; the
 * reactions of an emoji it no longer has show the fetch error. Recent celebrations list the
 * birthday and anniversary recognitions and open one the same way.
 */
@OptIn(ExperimentalTestApi::class)
@RunWith(RobolectricTestRunner::class)
class RecognitionDetailTest {

    /**
     * The empty rule brings no content of its own; tests put screens on through TestKoin.show and
     * use the rule only to find nodes and wait.
     */
    @get:Rule
    val composeRule = createEmptyComposeRule()

    /**
     * JUnit builds a new test instance per test, so each test gets its own server;
     * RecognitionTestKoin.start sets its dispatcher and starts it, and stop shuts it down.
     */
    private val server = MockWebServer()
    /**
     * What the emoji result recipient hands back; it stays null until the reaction step sets it
     * after clicking the add-reaction button.
     */
    private val pickedEmoji = mutableStateOf<EmojiItemUi?>(null)
    /**
     * Matches on the encoded path and the HTTP method; returning null leaves any unmatched request
     * to RecordingDispatcher's own handling.
     */
    private val requests = RecordingDispatcher { request ->
        val path = request.requestUrl!!.encodedPath
        // The first matching branch wins, so order matters: "/recognitions/r1/comments" also
        // contains "/recognitions/r1". Without the earlier comment and reaction branches, those
        // calls would get the recognition JSON. Likewise the filtered celebrations branch must
        // come before the plain list branch that ends with the same path.
        when {
            // Only a POST to the comments path gets the new comment's id; a GET to the same path
            // falls through to the COMMENTS branch.
            path.endsWith("/recognitions/r1/comments") && request.method == "POST" -> json("""{"commentId": "c2"}""")
            // Any request under the reactions path, whatever its method, gets a bare MockResponse,
            // which is a 200 with an empty body.
            path.contains("/recognitions/r1/reactions/") -> MockResponse()
            // Answers the badge list with the same badge that the RECOGNITION fixture carries.
            path.endsWith("/badges") -> json(
                """[{"id": "b1", "companyId": "C1", "type": "Standard", "name": "Team Player",
                     "description": "Helps the team", "backgroundColor": "#336699"}]""",
            )
            // Always the one-comment fixture: no answer ever holds the comment the test posts, so
            // seeing that comment later shows the app displays it without the server echoing it
            // back.
            path.endsWith("/recognitions/r1/comments") -> json(COMMENTS)
            // Catches every other path holding "/recognitions/r1", including the DELETE to the
            // recognition's own link.
            path.contains("/recognitions/r1") -> json(RECOGNITION)
            // A plain substring match on the filter query. The app's filter must contain
            // "programType in (Birthday,Anniversary)" exactly, with that order and spacing.
            // orEmpty turns a missing filter into a non-match instead of a null failure.
            path.endsWith("/v4/companies/C1/recognitions") &&
                request.requestUrl!!.queryParameter("filter").orEmpty().contains("programType in (Birthday,Anniversary)") ->
                json("[$CELEBRATION]")
            // Every other list request gets just r1; the feed test checks the filter it sent on
            // its own.
            path.endsWith("/v4/companies/C1/recognitions") -> json("[$RECOGNITION]")
            else -> null
        }
    }

    @Before
    fun setUp() {
        // Koin must be running before a test body runs, because the view-model tests fetch from
        // GlobalContext directly.
        RecognitionTestKoin.start(server, requests)
    }

    @After
    fun tearDown() = RecognitionTestKoin.stop(server)

    @Test
    fun `an opened recognition shows its message and comments, takes a reaction and a comment, and its recipients are searched`() {
        // The screen follows the nav controller's destinations to know when it is covered.
        val navigator = object : ScreenNavigator by MockScreenNavigator() {
            // Only navController is overridden, with a NavHostController on the Robolectric
            // application; every other ScreenNavigator member is delegated to MockScreenNavigator.
            override val navController: NavController = NavHostController(RuntimeEnvironment.getApplication())
        }
        TestKoin.show {
            // The emoji recipient gets a lambda over pickedEmoji rather than its current value, so
            // it can give back the emoji set after the click; the other two recipients get
            // NoResults.
            RecognitionDetailScreen(
                navigator = navigator,
                navArgs = RecognitionDetailNavArgs(recognitionId = "r1"),
                resultNavigator = RecordingResultBackNavigator<String>(),
                emojiResultRecipient = Picked<DestinationSpec<*>, EmojiItemUi> { pickedEmoji.value },
                reportRecognitionResultRecipient = NoResults(),
                addCommentResultRecipient = NoResults(),
            )
        }
        // The body text comes from the RECOGNITION fixture, so seeing it means the detail GET was
        // answered and rendered.
        composeRule.waitUntilAtLeastOneExists(hasText("Thanks for covering my shift!"), timeoutMillis = AWAIT_MILLIS)
        // The comment can sit below the visible part of the list, so it is scrolled to, not just
        // waited for.
        scrollTo(hasText("Any time, Sam!"))

        // A reaction: the emoji picker hands back the picked emoji, which is sent for the recognition.
        scrollTo(hasTestTag(RecognitionAndRewardsTestIds.RecognitionDetailPage.addReactionButton.tag))
        // Clicks first and sets the emoji after, so the recipient holds null until the picker
        // result is meant to arrive.
        composeRule.onNodeWithTag(RecognitionAndRewardsTestIds.RecognitionDetailPage.addReactionButton.tag).performClick()
        pickedEmoji.value = EmojiItemUi("1f389", "\uD83C\uDF89", arrayListOf("tada"), "Activities", "tada", emptyList())
        // Lets recomposition pick up the new state value before the request is awaited.
        composeRule.waitForIdle()
        // Matches the PUT by path prefix; the reactions branch of the dispatcher answers it with
        // an empty 200.
        requests.awaitRequest("PUT", "/recognitions/r1/reactions/")

        // The add-comment view model is taken from Koin rather than reached through its screen,
        // with recognition r1 and an empty starting comment.
        val addComment = GlobalContext.get().getScope("activeSession")
            .get<AddCommentViewModel> { parametersOf(AddCommentViewModelParameters(recognitionId = "r1", initialComment = "")) }
        // Events are collected before the send so that the success event which follows it is there
        // to find.
        val events = TestKoin.collect(addComment.uiEvent)
        addComment.onSendButtonClick("Well deserved")

        // readUtf8 consumes the recorded Buffer, so the body is read once and kept.
        val sent = requests.awaitRequest("POST", "/recognitions/r1/comments").body.readUtf8()
        // Passing the body as the assertion message makes a failure print exactly what was sent.
        assertTrue(sent, sent.contains("\"messageText\":\"Well deserved\""))
        awaitUntil { AddCommentViewModel.UiEvent.NavigateUpWithSuccess in events }
        // The opened recognition shows the comment it now has.
        scrollTo(hasText("Well deserved"))

        // Its recipients are searched by name.
        val recipients = GlobalContext.get().getScope("activeSession").get<RecipientProfileSearchViewModel> {
            // The view model reads its nav args from the "args" key of the SavedStateHandle, here
            // the Recognition variant for r1.
            parametersOf(SavedStateHandle(mapOf("args" to RecipientProfileSearchNavArgs.Args.Recognition("r1"))))
        }
        // Two persons are expected because the RECOGNITION fixture lists two recipients.
        recipients.uiState.awaitValue { (it as? RecipientProfileSearchViewModel.UiState.Loaded)?.persons?.size == 2 }
        recipients.onSearchTextChanged("Smith")
        // Waiting on searchText keeps the earlier Loaded state, which still holds both recipients,
        // from being taken as the search result.
        val found = recipients.uiState.awaitValue { (it as? RecipientProfileSearchViewModel.UiState.Loaded)?.searchText == "Smith" }
        // Only one of the two recipient names contains "Smith", so the filtered list has one
        // entry.
        assertEquals(listOf("John Smith"), (found as RecipientProfileSearchViewModel.UiState.Loaded).persons.map { it.name })
    }

    @Test
    fun `deleting the recognition after a cancelled comment delete deletes the recognition`() {
        val detail = GlobalContext.get().getScope("activeSession")
            .get<RecognitionDetailViewModel> { parametersOf(RecognitionDetailNavArgs(recognitionId = "r1")) }
        // The menu actions run only after the recognition and its comments have loaded.
        detail.recognitionUiState.awaitValue { it is RecognitionDetailViewModel.RecognitionUiState.Loaded }

        // Starts a delete of comment c1 and then dismisses its confirm dialog with the secondary
        // button.
        detail.onMenuOptionClick("c1", CommentMenuItem.Delete)
        detail.onDialogSecondaryButtonClick(ConfirmDialogType.Comment)
        detail.onMenuOptionClick(DetailMenuItem.DeleteRecognition)
        detail.onDialogPrimaryButtonClick(ConfirmDialogType.Recognition)

        // The awaited path matches the DELETE href in the RECOGNITION fixture's links.
        requests.awaitRequest("DELETE", "/companies/C1/recognitions/r1")
        // No request reached the comment's delete href, which shows the dismissed comment delete
        // did not carry over into the recognition confirm.
        assertEquals(emptyList<Any>(), requests.requestsTo("DELETE", "/comments/c1"))
    }

    @Test
    fun `the reactions of an emoji the recognition no longer has show the fetch error`() {
        // The fixture's reactions list is empty, and any reactions request gets an empty 200 body.
        TestKoin.show { ReactionsDetailScreen(ReactionsDetailParameters("r1", "", "1f389", "\uD83C\uDF89")) }

        // The expected text is read from the app's own string resource, so the test follows
        // changes to that resource.
        val error = RuntimeEnvironment.getApplication().getString(R.string.rnr_fetch_error_title)
        composeRule.waitUntilAtLeastOneExists(hasText(error), timeoutMillis = AWAIT_MILLIS)
    }

    @Test
    fun `the feed lists the recognitions its filters ask for and opens one`() {
        // The feed view model takes no parameters; its list request is answered by the unfiltered
        // list branch.
        val feed = GlobalContext.get().getScope("activeSession").get<RecognitionViewModel>()
        val events = TestKoin.collect(feed.uiEvent)

        // The single tile body is the one from RECOGNITION.
        val tiles = feed.uiState.awaitValue { it.tileItemsState is TileItemsUiState.Loaded }.tileItemsState
        assertEquals(listOf("Thanks for covering my shift!"), (tiles as TileItemsUiState.Loaded).tileItems.map { it.body })
        // Both double-bangs fail the test if no filter query was sent at all.
        val filter = requests.awaitRequest("GET", "/v4/companies/C1/recognitions").requestUrl!!.queryParameter("filter")!!
        assertTrue(filter, filter.contains("peopleGroup eq"))

        // Clicking r1 should emit ShowRecognitionDetail for that same id.
        feed.onRecognitionClick("r1")
        awaitUntil { RecognitionViewModel.UiEvent.ShowRecognitionDetail("r1") in events }
    }

    @Test
    fun `recent celebrations list the birthdays and anniversaries and open one`() {
        // Its list request carries the programType filter, so the dispatcher answers with
        // CELEBRATION only.
        val celebrations = GlobalContext.get().getScope("activeSession").get<RecentCelebrationsViewModel>()
        val events = TestKoin.collect(celebrations.uiEvent)

        val loaded = celebrations.uiState.awaitValue { it is RecentCelebrationsViewModel.UiState.Loaded }
            as RecentCelebrationsViewModel.UiState.Loaded
        // The fixture's body is shorter than its program title, so this expected title shows the
        // list uses program.title, not body.
        assertEquals(listOf("r5" to "Happy birthday, Jane!"), loaded.celebrations.map { it.id to it.title })

        // single also checks that exactly one celebration was listed.
        celebrations.onCelebrationItemClick(loaded.celebrations.single())
        awaitUntil { RecentCelebrationsViewModel.UiEvent.ShowRecognitionDetail("r5") in events }
    }

    /** Scrolls the detail's list to the node that [matcher] finds, once the list holds it. */
    private fun scrollTo(matcher: SemanticsMatcher) {
        // performScrollToNode throws while the list does not yet hold a matching node. runCatching
        // turns that into false, so awaitUntil keeps retrying until the scroll succeeds.
        awaitUntil {
            runCatching {
                // Takes the first node that supports scroll-to-node, which is expected to be the
                // detail's list.
                composeRule.onAllNodes(hasScrollToNodeAction()).onFirst().performScrollToNode(matcher)
            }.isSuccess
        }
    }
}

/**
 * A JSON fragment with a %s for the employee id, spliced into recipient and originator objects
 * through format.
 */
private const val PERSON = """
    "assignment": {"companyId": "C1", "employeeId": "%s"}, "type": "employee",
    "imageFile": {"key": "", "location": "s3"}
"""

/**
 * One comment, c1, with a DELETE link to its own path. It serves both as the comments GET answer
 * and as social.comments inside RECOGNITION. Top-level vals initialize in file order, so it must
 * stay above RECOGNITION, or RECOGNITION would embed "null".
 */
private val COMMENTS = """
[{"commentId": "c1", "feedItemId": "r1", "commentCount": 0, "isDeleted": false,
  "originationDate": "2024-05-01T11:00:00Z", "body": "Any time, Sam!",
  "originator": {"assignment": {"companyId": "C1", "employeeId": "2002"}, "displayName": "Jane Doe",
                 "initials": "JD", "imageFileKey": null},
  "links": [{"type": "DELETE", "href": "recognition/v2/recognitions/r1/comments/c1", "rel": "Recognition.Social.Comment"}]}]
"""

/**
 * Recognition r5 with a Program badge of programType Birthday and a program block whose title the
 * celebrations list shows.
 */
private val CELEBRATION = """
{
  "id": "r5", "relationshipId": "rel1", "companyId": "C1",
  "recipients": [{"personId": "p2", "name": "Jane Doe", "initials": "JD", ${PERSON.format("2002")}}],
  "body": "Happy birthday!",
  "badge": {"id": "b9", "companyId": "C1", "type": "Program", "name": "Birthday",
            "description": "A birthday", "backgroundColor": "#336699", "programType": "Birthday"},
  "originator": {"personId": "p1", "name": "Sam Example", "initials": "SE", ${PERSON.format(TestKoin.EMPLOYEE_ID)}},
  "originationDate": "2024-05-01T10:00:00Z",
  "isPrivate": false,
  "report": {"status": "notReported"},
  "program": {"milestoneDate": "2024-05-01", "title": "Happy birthday, Jane!", "milestoneYearCount": null}
}
"""

/** A recognition the server holds, with its comments. */
internal val RECOGNITION = """
{
  "id": "r1", "relationshipId": "rel1", "companyId": "C1",
  "recipients": [{"personId": "p2", "name": "Jane Doe", "initials": "JD", ${PERSON.format("2002")}},
                 {"personId": "p3", "name": "John Smith", "initials": "JS", ${PERSON.format("2003")}}],
  "body": "Thanks for covering my shift!",
  "badge": {"id": "b1", "companyId": "C1", "type": "Standard", "name": "Team Player",
            "description": "Helps the team", "backgroundColor": "#336699"},
  "originator": {"personId": "p1", "name": "Sam Example", "initials": "SE", ${PERSON.format(TestKoin.EMPLOYEE_ID)}},
  "originationDate": "2024-05-01T10:00:00Z",
  "isPrivate": false,
  "report": {"status": "notReported"},
  "social": {"type": "recognition", "itemId": "r1", "comments": $COMMENTS, "stats": null, "reactions": []},
  "links": [{"type": "DELETE", "href": "recognition/v2/companies/C1/recognitions/r1", "rel": "Recognition"}]
}
"""
