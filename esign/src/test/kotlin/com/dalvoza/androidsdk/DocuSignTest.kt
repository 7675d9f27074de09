/*
 * Runs the e-signature SDK end to end under Robolectric. setUp initialises it, writes a signed-in
 * user whose REST base URL points at MockWebServer into its secure store, and picks an
 * environment; tearDown closes the database and clears the SDK's singletons, so the next test's
 * init builds them anew. Most tests call a delegate with a listener that writes into a local
 * variable, then poll with await, which idles the main looper while the SDK's background work
 * finishes. Screens the SDK starts are caught from the application's record of started activities
 * by launchNext and built with the intent the SDK sent. Envelopes, tabs, the template JSON and the
 * one-page PDF come from the helpers and the companion object.
 */
package com.dalvoza.androidsdk

import com.brivivio.zalratra.stubs.AndroidKeyStoreStandIn
import com.dalvoza.androidsdk.delegates.DSTemplateDelegate
import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Environment
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import androidx.work.testing.WorkManagerTestInitHelper
import com.dalvoza.androidsdk.core.DSMCore
import com.dalvoza.androidsdk.core.exceptions.DSMPDFException
import com.dalvoza.androidsdk.core.ui.livedata.ResourceStatus
import com.dalvoza.androidsdk.core.util.DSMDateUtils
import com.dalvoza.androidsdk.core.util.DSISharedPreferences
import com.dalvoza.androidsdk.core.util.DSMUtils
import com.dalvoza.androidsdk.domain.DSMDomain
import com.dalvoza.androidsdk.domain.db.DocuSignSdkDb
import com.dalvoza.androidsdk.domain.models.AuthSession
import com.dalvoza.androidsdk.domain.models.AuthUser
import com.dalvoza.androidsdk.dsmodels.DSDocument
import com.dalvoza.androidsdk.dsmodels.DSEnvelope
import com.dalvoza.androidsdk.dsmodels.DSEnvelopeRecipient
import com.dalvoza.androidsdk.domain.listeners.CacheEnvelopeListener
import com.dalvoza.androidsdk.dsmodels.DSRecipientType
import com.dalvoza.androidsdk.dsmodels.DSTab
import com.dalvoza.androidsdk.dsmodels.DSTabType
import com.dalvoza.androidsdk.dsmodels.DSTemplate
import com.dalvoza.androidsdk.dsmodels.DSTemplateDefinition
import com.dalvoza.androidsdk.dsmodels.DSTemplates
import com.dalvoza.androidsdk.dsmodels.DSTemplatesFilter
import com.dalvoza.androidsdk.dsmodels.DSUser
import com.dalvoza.androidsdk.exceptions.DSAuthenticationException
import com.dalvoza.androidsdk.exceptions.DSEnvelopeException
import com.dalvoza.androidsdk.exceptions.DSSigningException
import com.dalvoza.androidsdk.exceptions.DSSyncException
import com.dalvoza.androidsdk.exceptions.DSTemplateException
import com.dalvoza.androidsdk.listeners.DSCacheTemplateListener
import com.dalvoza.androidsdk.listeners.DSComposeAndSendEnvelopeListener
import com.dalvoza.androidsdk.listeners.DSDeleteCachedEnvelopeListener
import com.dalvoza.androidsdk.listeners.DSDownloadCompletedEnvelopeListener
import com.dalvoza.androidsdk.listeners.DSGetCachedEnvelopeListener
import com.dalvoza.androidsdk.listeners.DSGetCachedTemplateListener
import com.dalvoza.androidsdk.listeners.DSGetEnvelopeIdsListener
import com.dalvoza.androidsdk.listeners.DSGetEnvelopeListener
import com.dalvoza.androidsdk.listeners.DSLogoutListener
import com.dalvoza.androidsdk.listeners.DSOfflineSigningListener
import com.dalvoza.androidsdk.listeners.DSRemoveTemplateListener
import com.dalvoza.androidsdk.listeners.DSSyncEnvelopeListener
import com.dalvoza.androidsdk.listeners.DSTemplateListListener
import com.dalvoza.androidsdk.offline.ui.activities.DocumentPreviewActivity
import com.dalvoza.androidsdk.offline.ui.activities.OfflineSigningActivity
import com.dalvoza.androidsdk.pdf.domain.listeners.DSMPDFDocExportListener
import com.dalvoza.androidsdk.pdf.domain.models.DSMPDFPage
import com.dalvoza.androidsdk.pdf.domain.models.ExportSuccessCallback
import com.dalvoza.androidsdk.pdf.domain.models.Result
import com.dalvoza.androidsdk.pdf.ui.fragments.DSMPdfViewerFragment
import com.dalvoza.androidsdk.pdf.ui.widgets.DSMPDFTextWidget
import com.dalvoza.androidsdk.ui.R
import com.dalvoza.androidsdk.ui.activities.DrawSignatureActivity
import com.dalvoza.androidsdk.ui.activities.PostSigningActivity
import com.dalvoza.androidsdk.ui.viewmodels.EnvelopeViewModel
import com.dalvoza.androidsdk.util.DSMode
import com.dalvoza.androidsdk.util.RecipientStatus
import java.io.File
import java.util.Date
import java.util.concurrent.Callable
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okio.Buffer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.annotation.Config
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowStatFs

/**
 * The SDK's entry points as the app calls them: DocuSign.init, then its delegates, with the
 * e-signature REST API played by MockWebServer and a signed-in user in the secure store.
 */
@RunWith(RobolectricTestRunner::class)
class DocuSignTest {

    /**
     * launchNext casts this context to Application to read the activities started from it.
     */
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val server = MockWebServer()
    /**
     * envelope() compares a signer's email with this user's email to pick the signer name. The
     * "account-1" account id appears in every REST path the tests check.
     */
    private val user = DSUser("0e6a8c4e-2b57-4b0e-9d3a-5f6f1c2a7b10", "Ann Lee", "ann@example.com", "account-1", null)

    @Before
    fun setUp() {
        server.start()
        // The SDK keeps the signed-in user in its encrypted store, over the device key store.
        AndroidKeyStoreStandIn.install()
        // The test WorkManager is set up before init, so a WorkManager instance exists in the test
        // process before the SDK starts.
        WorkManagerTestInitHelper.initializeTestWorkManager(context)
        DocuSign.init(context, "integrator-key", DSMode.DEBUG)
        // With the "/restapi/" base, each checked request path starts with
        // "/restapi/v2.1/accounts/account-1/".
        val restBaseUrl = server.url("/restapi/").toString()
        // The session's expiry is the largest Long, so no expiry falls within the test.
        val authUser = AuthUser(user, AuthSession("token-1", "refresh-1", Long.MAX_VALUE, null), restBaseUrl)
        // The user is stored as Gson JSON bytes under "DSAuthUser", and the account id is set on
        // the core alongside it.
        DSMCore.getInstance().secureStore!!.setData("DSAuthUser", DSMUtils.getGson().toJson(authUser).toByteArray())
        DSMCore.getInstance().setAccountId(user.accountId)
        // Choosing the environment points the REST calls at the signed-in user's base URL.
        DocuSign.getInstance().setEnvironment(DSEnvironment.DEMO_ENVIRONMENT)
    }

    @After
    fun tearDown() {
        server.shutdown()
        // The database is closed before its holder is cleared. After that, the domain, SDK and
        // core singletons are set to null in turn.
        DSMDomain.getInstance().getDocusignDb()?.close()
        DocuSignSdkDb.setInstance(null)
        DSMDomain.setInstance(null)
        DocuSign.setInstance(null)
        DSMCore.instance = null
    }

    @Test
    fun signedInSessionIsReportedAndEndedByLogout() {
        val authentication = DocuSign.getInstance().getAuthenticationDelegate()
        // Read before logout, because logout ends the session that the last assertion checks.
        val activeBefore = authentication.isSessionActive(context)
        val signedIn = authentication.getLoggedInUser(context)
        var loggedOut = false

        authentication.logout(context, false, object : DSLogoutListener {
            override fun onSuccess() {
                loggedOut = true
            }

            override fun onError(exception: DSAuthenticationException) = throw exception
        })
        // Logout completes asynchronously; await idles the main looper until the listener sets the
        // flag, or fails after 30 seconds.
        await { loggedOut }

        assertTrue(activeBefore)
        assertEquals("ann@example.com", signedIn.email)
        assertFalse(authentication.isSessionActive(context))
    }

    @Test
    fun composedEnvelopeIsCachedReadBackAndDeleted() {
        val delegate = DocuSign.getInstance().getEnvelopeDelegate()

        // compose returns the local id handed to onComplete, and the cached envelope is read back
        // under that id.
        val envelopeId = compose(envelope())
        val cached = getCached(envelopeId)
        var deleted: String? = null
        delegate.deleteCachedEnvelope(envelopeId, object : DSDeleteCachedEnvelopeListener {
            override fun onSuccess(envelopeId: String) {
                deleted = envelopeId
            }

            override fun onError(exception: DSEnvelopeException) = throw exception
        })
        await { deleted != null }
        // After the delete, reading the cache reports an error instead of completing, and the test
        // waits only for that error.
        var missing: DSEnvelopeException? = null
        delegate.getCachedEnvelope(envelopeId, cachedEnvelopeListener = object : DSGetCachedEnvelopeListener {
            override fun onComplete(envelope: DSEnvelope) = Unit

            override fun onError(exception: DSEnvelopeException) {
                missing = exception
            }
        })
        await { missing != null }

        // The name and the recipient read back from the cache match what envelope() built.
        assertEquals("Offer letter", cached.envelopeName)
        assertEquals("Bob Stone", cached.recipients!!.single().signerName)
        assertEquals(envelopeId, deleted)
    }

    @Test
    fun composingAnEnvelopeWithoutRecipientsFails() {
        var error: DSEnvelopeException? = null
        // With validate off, the builder accepts an envelope without recipients, so
        // composeAndSendEnvelope is the step that rejects it.
        val envelope = DSEnvelope.Builder().apply { validate = false }.envelopeName("Offer letter").build()

        DocuSign.getInstance().getEnvelopeDelegate().composeAndSendEnvelope(envelope, object : DSComposeAndSendEnvelopeListener {
            override fun onComplete(envelope: DSEnvelope) = Unit

            override fun onError(exception: DSEnvelopeException) {
                error = exception
            }
        })
        await { error != null }

        // The error message is compared word for word.
        assertEquals("Envelope has no recipients", error!!.message)
    }

    @Test
    fun cachedEnvelopeIsSyncedToTheServer() {
        onWifi()
        // The only queued response is a 201. Its envelopeId, "server-7", is what the listener
        // should report as the server id.
        server.enqueue(MockResponse().setResponseCode(201).setBody("""{"envelopeId":"server-7","status":"sent"}"""))
        val localId = compose(envelope())
        // Read after composing and before syncing: the composed envelope is the one waiting.
        val pending = pendingSync()
        var synced: Pair<String, String?>? = null
        var failure: DSSyncException? = null

        DocuSign.getInstance().getEnvelopeDelegate().syncEnvelope(localId, object : DSSyncEnvelopeListener {
            override fun onSuccess(localEnvelopeId: String, serverEnvelopeId: String?) {
                synced = localEnvelopeId to serverEnvelopeId
            }

            override fun onError(exception: DSSyncException, localEnvelopeId: String?, syncRetryCount: Int?) {
                failure = exception
            }
        })
        // Either callback ends the wait, so a failure shows its message in the assertions below
        // instead of ending in a time-out.
        await { synced != null || failure != null }

        assertEquals(listOf(localId), pending)
        // Comparing the message with null puts a sync failure's text into the assertion report.
        assertEquals(null, failure?.message)
        assertEquals(localId to "server-7", synced)
        // takeRequest waits up to five seconds; if no request arrived, the !! fails the test.
        val request = server.takeRequest(5, TimeUnit.SECONDS)!!
        assertEquals("POST", request.method)
        // The sync posts to the account's envelopes collection under the REST base.
        assertEquals("/restapi/v2.1/accounts/account-1/envelopes", request.path)
        val body = request.body.readUtf8()
        // The body is passed as the assertion message, so it is printed when the check fails.
        assertTrue(body, body.contains("\"emailSubject\":\"Please sign\""))
        assertTrue(body, body.contains("bob@example.com"))
    }

    @Test
    fun envelopeSignedOfflineIsQueuedAndSyncedWithTheSignature() {
        // The account lets its users and recipients sign offline, as the account settings say.
        DSISharedPreferences(context).allowOfflineSigning = true
        DSISharedPreferences(context).recipientsCanSignOffline = true
        // The signer is the signed-in user, with the signature tab, and the envelope is cached
        // locally instead of composed and sent.
        val envelopeId = cache(envelope(signer = user.email, tab = signatureTab()))
        var signed: String? = null
        var failure: DSSigningException? = null

        // The app starts signing from its own screen.
        DocuSign.getInstance().getSigningDelegate().signOffline(host(), envelopeId, object : DSOfflineSigningListener {
            override fun onSuccess(envelopeId: String) {
                signed = envelopeId
            }

            override fun onCancel(envelopeId: String) = Unit

            override fun onError(exception: DSSigningException) {
                failure = exception
            }
        })
        // Waits for the SDK to start OfflineSigningActivity from the host screen, then runs it
        // with the intent it was sent.
        val signing = launchNext<OfflineSigningActivity>()
        val signers = signing.findViewById<RecyclerView>(R.id.ds_offline_signing_signers_recycler_view)!!
        // The list binds its rows after layout, so the first row's view holder is polled for.
        await { signers.findViewHolderForAdapterPosition(0) != null }
        val row = signers.findViewHolderForAdapterPosition(0)!!.itemView
        // The row shows "Ann Lee", because envelope() gives the signer the user's name when the
        // email matches.
        assertEquals("Ann Lee", row.findViewById<TextView>(R.id.ds_template_recipient_name_text_view)!!.text.toString())
        // Tapping the signer's row leads to the drawing screen, which launchNext checks next.
        row.findViewById<View>(R.id.ds_template_recipient_item_layout)!!.performClick()
        val drawing = launchNext<DrawSignatureActivity>()
        val surface = drawing.findViewById<View>(R.id.draw_signature_view)!!
        // Down, move and up at increasing coordinates draw one stroke, so there is a signature to
        // adopt.
        stroke(surface, MotionEvent.ACTION_DOWN, 20f, 20f)
        stroke(surface, MotionEvent.ACTION_MOVE, 100f, 60f)
        stroke(surface, MotionEvent.ACTION_UP, 150f, 90f)
        // Adopting the drawn signature moves on to PostSigningActivity, and the listener is then
        // expected to report success.
        drawing.findViewById<View>(R.id.adopt_signature_view)!!.performClick()
        val done = launchNext<PostSigningActivity>()
        await { signed != null || failure != null }

        assertEquals(null, failure?.message)
        assertEquals(envelopeId, signed)
        assertEquals("All recipients have signed", done.findViewById<TextView>(R.id.action_text)!!.text.toString())
        // After signing, this envelope is the single one waiting for sync.
        assertEquals(envelopeId, pendingSync().single())
        // The signed envelope reaches the server with the signer's status and drawn signature.
        onWifi()
        // The 201 answers the sync of the signed envelope; only its server id is kept.
        server.enqueue(MockResponse().setResponseCode(201).setBody("""{"envelopeId":"server-8","status":"sent"}"""))
        var synced: String? = null
        DocuSign.getInstance().getEnvelopeDelegate().syncEnvelope(envelopeId, object : DSSyncEnvelopeListener {
            override fun onSuccess(localEnvelopeId: String, serverEnvelopeId: String?) {
                synced = serverEnvelopeId
            }

            override fun onError(exception: DSSyncException, localEnvelopeId: String?, syncRetryCount: Int?) = throw exception
        })
        await { synced != null }
        val body = server.takeRequest(5, TimeUnit.SECONDS)!!.body.readUtf8()
        // The JSON part marks offline delivery.
        assertTrue(body, body.contains("\"deliveryMethod\":\"offline\""))
        // The drawn signature travels as a PNG part named by the tab id "sign-1" from
        // signatureTab().
        assertTrue(body, body.contains("Content-Disposition: file; tabId=\"sign-1\"\r\nContent-Type: image/png"))
    }

    @Test
    @Config(shadows = [ShadowPdfRenderer::class, ShadowPdfRenderer.ShadowPage::class])
    fun documentPreviewShowsTheFilesPages() {
        // The file name given here is what the preview shows as its toolbar title.
        val file = File(context.cacheDir, "offer.pdf").apply { writeBytes(PDF) }

        DocuSign.getInstance().getOfflineSigningDelegate().launchDocumentPreview(host(), file.toURI().toString())
        val preview = launchNext<DocumentPreviewActivity>()
        val pages = preview.findViewById<RecyclerView>(com.dalvoza.androidsdk.pdf.R.id.ds_pdf_recycler_view)!!
        // One adapter item for the one page of the PDF.
        await { pages.adapter?.itemCount == 1 }

        assertEquals("offer.pdf", preview.findViewById<TextView>(R.id.toolbar_title)!!.text.toString())
    }

    @Test
    @Config(shadows = [ShadowPdfRenderer::class, ShadowPdfRenderer.ShadowPage::class])
    fun documentPreviewShowsASmallPageInItsProportions() {
        // A 3 by 5 inch page: 216 by 360 points.
        val receipt = String(PDF, Charsets.ISO_8859_1).replace("612 792", "216 360")
        // Written back in ISO-8859-1, the charset it was read in, so each character maps back to
        // its original byte and only the replaced size changes.
        val file = File(context.cacheDir, "receipt.pdf").apply { writeText(receipt, Charsets.ISO_8859_1) }

        DocuSign.getInstance().getOfflineSigningDelegate().launchDocumentPreview(host(), file.toURI().toString())
        val preview = launchNext<DocumentPreviewActivity>()
        val pages = preview.findViewById<RecyclerView>(com.dalvoza.androidsdk.pdf.R.id.ds_pdf_recycler_view)!!
        await { pages.adapter?.itemCount == 1 }

        val viewer = preview.supportFragmentManager.fragments.filterIsInstance<DSMPdfViewerFragment>().single()
        // The page rectangle comes from the document the viewer loaded.
        val page = viewer.getDoc()!!.pages.single().pageRect!!
        // 216 over 360 is 0.6, and the page's width over height must come within 0.01 of it.
        assertEquals(216f / 360f, page.width().toFloat() / page.height(), 0.01f)
    }

    @Test
    @Config(shadows = [ShadowPdfRenderer::class, ShadowPdfRenderer.ShadowPage::class])
    fun fixedWidthTextFieldHasItsWidthFromTheFirstRender() {
        val viewer = previewedDocument()
        // The rectangle makes the field 90 wide and 20 high; fixedWidth is set before the first
        // render.
        val field = DSMPDFTextWidget(viewer.getDoc()!!, Rect(100, 200, 190, 220), DSMPDFPage()).apply { fixedWidth = true }
        val page = FrameLayout(viewer.requireContext())

        // Rendered twice, the second time with the third argument false; the width taken after the
        // first render must match the width after the second.
        field.renderWidget(viewer, page, true, 1f, false)
        val firstWidth = field.textWidgetView!!.layoutParams.width
        field.renderWidget(viewer, page, false, 1f, false)

        assertEquals(field.textWidgetView!!.layoutParams.width, firstWidth)
    }

    @Test
    @Config(shadows = [ShadowPdfRenderer::class, ShadowPdfRenderer.ShadowPage::class])
    fun hiddenTextFieldKeepsItsText() {
        val viewer = previewedDocument()
        val field = DSMPDFTextWidget(viewer.getDoc()!!, Rect(100, 200, 190, 220), DSMPDFPage()).apply { content = "Ann Lee" }
        field.renderWidget(viewer, FrameLayout(viewer.requireContext()), true, 1f, false)

        // Hiding the field must leave its content readable.
        field.visible(false)

        assertEquals("Ann Lee", field.getTextContent())
    }

    @Test
    fun exportThatWroteNothingStillCompletes() {
        var completed: Boolean? = null

        // The callback is built and invoked at once through the trailing call.
        // Result.OnSuccess(false) must reach the listener as false, not as an error.
        ExportSuccessCallback(Result.OnSuccess(false), object : DSMPDFDocExportListener {
            override fun onComplete(exported: Boolean) {
                completed = exported
            }

            override fun onError(exception: DSMPDFException) = throw exception
        })()

        // completed stays null if onComplete never runs, so this check tells "false" apart from
        // "not called".
        assertEquals(false, completed)
    }

    @Test
    fun serverEnvelopeIsFetched() {
        server.enqueue(
            MockResponse().setBody(
                """{"envelopeId":"env-3","status":"sent","emailSubject":"Please sign",""" +
                    """"recipients":{"signers":[{"recipientId":"1","name":"Bob Stone","email":"bob@example.com",""" +
                    """"routingOrder":"1","status":"sent"}]}}""",
            ),
        )
        var fetched: DSEnvelope? = null

        DocuSign.getInstance().getEnvelopeDelegate().getEnvelope("env-3", object : DSGetEnvelopeListener {
            override fun onSuccess(envelope: DSEnvelope) {
                fetched = envelope
            }

            override fun onError(exception: DSEnvelopeException) = throw exception
        })
        await { fetched != null }

        assertEquals("env-3", fetched!!.envelopeId)
        assertEquals("Bob Stone", fetched!!.recipients!!.single().signerName)
        // substringBefore('?') drops any query, so only the path is compared.
        assertEquals("/restapi/v2.1/accounts/account-1/envelopes/env-3", server.takeRequest().path!!.substringBefore('?'))
    }

    @Test
    fun envelopeFetchFailingOnTheServerKeepsItsStatus() {
        server.enqueue(MockResponse().setResponseCode(500).setBody("{}"))
        // Built directly, outside any screen; its result is read from its LiveData wrapper.
        val viewModel = EnvelopeViewModel()

        viewModel.fetchEnvelope("env-3")
        await { viewModel.fetchEnvelopeLiveDataWrapper.value?.status == ResourceStatus.ERROR }

        // The HTTP status of the failed call is kept as the exception's errorCode string, "500".
        assertEquals("500", viewModel.fetchEnvelopeLiveDataWrapper.value!!.exception!!.errorCode)
    }

    @Test
    fun datesFormattedAndParsedOnSeveralThreadsAtOnceStayIntact() {
        // Four threads each round-trip 2000 dates through format and getDate at the same time.
        val pool = Executors.newFixedThreadPool(4)
        val wrong = (0 until 4).map { thread ->
            pool.submit(Callable {
                (0 until 2000).count { i ->
                    val date = Date(1_700_000_000_000L + (thread * 2000L + i) * 86_400_123L)
                    // Each thread and index gives a different date, so no two round trips share
                    // one. A round trip that returns a different Date counts as wrong.
                    DSMDateUtils.getDate(DSMDateUtils.format(date)) != date
                }
            })
        }.sumOf { it.get() }
        pool.shutdown()

        // All 8000 round trips must give back their own date.
        assertEquals(0, wrong)
    }

    @Test
    fun templatesAreListedFromTheServer() {
        server.enqueue(
            MockResponse().setBody(
                """{"envelopeTemplates":[{"templateId":"t-1","name":"Offer letter"},""" +
                    """{"templateId":"t-2","name":"I-9"}],"resultSetSize":"2","totalSetSize":"2"}""",
            ),
        )
        // The filter's count shows up as count=10 in the query, checked below. The listener stores
        // into the class property received.
        DocuSign.getInstance().getTemplateDelegate().getTemplates(DSTemplatesFilter(count = 10), object : DSTemplateListListener {
            override fun onStart() = Unit

            override fun onComplete(templates: DSTemplates) {
                received = templates
            }

            override fun onError(exception: DSTemplateException) = throw exception
        })
        await { received != null }

        assertEquals(listOf("Offer letter", "I-9"), received!!.templates.map { it.name })
        // One request, for the account's templates with the filter in its query.
        val request = server.takeRequest()
        assertTrue(request.path, request.path!!.startsWith("/restapi/v2.1/accounts/account-1/templates"))
        assertTrue(request.path, request.path!!.contains("count=10"))
    }

    @Test
    fun completedEnvelopeDocumentIsDownloaded() {
        // Taken in order: the envelope's JSON comes first, then the combined PDF.
        server.enqueue(MockResponse().setBody("""{"envelopeId":"env-5","status":"completed"}"""))
        server.enqueue(MockResponse().setHeader("Content-Type", "application/pdf").setBody(Buffer().write(PDF)))
        var path: String? = null
        var failure: DSEnvelopeException? = null

        DocuSign.getInstance().getEnvelopeDelegate().downloadCompletedEnvelopeDocument("env-5", object : DSDownloadCompletedEnvelopeListener {
            override fun onSuccess(envelopeId: String, documentPath: String) {
                path = documentPath
            }

            override fun onError(exception: DSEnvelopeException) {
                failure = exception
            }
        })
        await { path != null || failure != null }

        assertEquals(null, failure?.message)
        // The listener gets a path to a local file, and that file exists.
        assertTrue(File(path!!).exists())
        assertEquals("/restapi/v2.1/accounts/account-1/envelopes/env-5", server.takeRequest().path!!.substringBefore('?'))
        // The document request follows the envelope request and asks for the combined document.
        assertEquals("/restapi/v2.1/accounts/account-1/envelopes/env-5/documents/combined", server.takeRequest().path)
    }

    @Test
    fun templateIsCachedForOfflineUseAndRemoved() {
        // A dispatcher replaces the queue for this test. The document path is matched first, since
        // the template path is a prefix of it, and any other path gets 404.
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse = when {
                request.path!!.startsWith("/restapi/v2.1/accounts/account-1/templates/t-1/documents/1") ->
                    MockResponse().setHeader("Content-Type", "application/pdf").setBody(Buffer().write(PDF))
                request.path!!.startsWith("/restapi/v2.1/accounts/account-1/templates/t-1") ->
                    MockResponse().setBody(TEMPLATE)
                else -> MockResponse().setResponseCode(404)
            }
        }
        // The account lets its users and recipients sign offline, as the account settings say.
        DSISharedPreferences(context).allowOfflineSigning = true
        DSISharedPreferences(context).recipientsCanSignOffline = true
        // The device has the room for offline templates that the SDK asks for (1 GB).
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1_000_000, 500_000, 500_000)
        val templates = DocuSign.getInstance().getTemplateDelegate()
        var cached: DSTemplate? = null
        var failure: DSTemplateException? = null

        templates.cacheTemplate("t-1", object : DSCacheTemplateListener {
            override fun onStart() = Unit

            override fun onComplete(template: DSTemplate) {
                cached = template
            }

            override fun onError(exception: DSTemplateException) {
                failure = exception
            }
        })
        await { cached != null || failure != null }
        assertEquals(null, failure?.message)
        // The cached definition is read back through the template delegate.
        val definition = retrieveCachedTemplate("t-1")
        var removed: Boolean? = null
        // Removal takes the definition read from the cache, not the id.
        templates.removeCachedTemplate(definition!!, object : DSRemoveTemplateListener {
            override fun onTemplateRemoved(success: Boolean) {
                removed = success
            }
        })
        await { removed != null }

        assertEquals("Offer letter", cached!!.name)
        assertEquals("Employee", definition.recipients!!.single().roleName)
        assertEquals(true, removed)
        // After removal, no definition is found. The helper gives null both for a missing template
        // and on an error.
        assertEquals(null, retrieveCachedTemplate("t-1"))

        // Cached again after its removal, the list tab offers each of its items once.
        cached = null
        // cached was reset just above, so the wait below ends only on this second caching.
        templates.cacheTemplate("t-1", object : DSCacheTemplateListener {
            override fun onStart() = Unit

            override fun onComplete(template: DSTemplate) {
                cached = template
            }

            override fun onError(exception: DSTemplateException) = throw exception
        })
        await { cached != null }
        // TEMPLATE gives the signer one list tab with "Berlin" and "Paris", and after a second
        // caching each must appear once.
        val listTab = retrieveCachedTemplate("t-1")!!.recipients!!.single().tabs!!.single { it.type == DSTabType.LIST }
        assertEquals(listOf("Berlin", "Paris"), listTab.listItems!!.map { it.text })
    }

    @Test
    fun templateIsNotCachedWhenTheAccountDisallowsOfflineSigning() {
        var failure: DSTemplateException? = null

        // No offline-signing preferences are set in this test, unlike in the caching test.
        DocuSign.getInstance().getTemplateDelegate().cacheTemplate("t-1", object : DSCacheTemplateListener {
            override fun onStart() = Unit

            override fun onComplete(template: DSTemplate) = Unit

            override fun onError(exception: DSTemplateException) {
                failure = exception
            }
        })

        // Refused before any template is fetched, for the account's setting.
        assertEquals(DSTemplateDelegate.TEMPLATE_ERROR_USER_ACCOUNT_INSUFFICIENT, failure?.message)
    }

    /**
     * Filled by templatesAreListedFromTheServer's listener.
     */
    private var received: DSTemplates? = null

    private fun envelope(signer: String = "bob@example.com", tab: DSTab? = null): DSEnvelope {
        // The same "offer.pdf" in the cache directory is rewritten on each call and by the preview
        // helpers.
        val file = File(context.cacheDir, "offer.pdf").apply { writeBytes(PDF) }
        val document = DSDocument.Builder().documentId("1").name("Offer")
            .apply { uri = file.absolutePath }
            .build(false)
        val recipient = DSEnvelopeRecipient.Builder().apply { validate = false }
            .recipientId("1")
            .signerName(if (signer == user.email) user.name else "Bob Stone")
            .signerEmail(signer)
            .type(DSRecipientType.SIGNER)
            .routingOrder(1)
            .tabs(listOfNotNull(tab))
            .build()
            .apply { status = RecipientStatus.SENT }
        return DSEnvelope.Builder()
            .envelopeName("Offer letter")
            .emailSubject("Please sign")
            .documents(listOf(document))
            .recipients(listOf(recipient))
            .build()
    }

    /**
     * Composes the envelope, waits for the listener, and returns the local id from onComplete.
     * Errors are rethrown from the listener.
     */
    private fun compose(envelope: DSEnvelope): String {
        var envelopeId: String? = null
        DocuSign.getInstance().getEnvelopeDelegate().composeAndSendEnvelope(envelope, object : DSComposeAndSendEnvelopeListener {
            override fun onComplete(envelope: DSEnvelope) {
                envelopeId = envelope.envelopeId
            }

            override fun onError(exception: DSEnvelopeException) = throw exception
        })
        await { envelopeId != null }
        return envelopeId!!
    }

    /**
     * The document and recipient ids match the "1" used by envelope(), and the tab id "sign-1"
     * names the signature's part in the sync body.
     */
    private fun signatureTab() = DSTab().apply {
        tabId = "sign-1"
        documentId = "1"
        recipientId = "1"
        type = DSTabType.SIGNATURE
        pageNumber = 1
        xPosition = 100
        yPosition = 200
    }

    /**
     * Caches the envelope locally and returns the id that onComplete reports.
     */
    private fun cache(envelope: DSEnvelope): String {
        var cachedId: String? = null
        DocuSign.getInstance().getEnvelopeDelegate().cacheEnvelope(envelope, object : CacheEnvelopeListener {
            override fun onComplete(envelopeId: String) {
                cachedId = envelopeId
            }

            override fun onError(exception: DSEnvelopeException) = throw exception
        })
        await { cachedId != null }
        return cachedId!!
    }

    /** The device is on Wi-Fi, which the sync checks before anything is sent. */
    private fun onWifi() {
        val connectivity = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val wifi = ShadowNetworkCapabilities.newInstance()
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        // Wi-Fi capabilities are registered for the connectivity manager's active network.
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, wifi)
    }

    /**
     * Returns the ids of the envelopes waiting for sync, as the listener reports them.
     */
    private fun pendingSync(): List<String> {
        var pending: List<String>? = null
        DocuSign.getInstance().getEnvelopeDelegate().getSyncPendingEnvelopeIdsList(object : DSGetEnvelopeIdsListener {
            override fun onComplete(envelopeIdList: List<String>) {
                pending = envelopeIdList
            }

            override fun onError(exception: DSEnvelopeException) = throw exception
        })
        await { pending != null }
        return pending!!
    }

    /** Previews the one-page PDF and hands back its viewer once the document is in it. */
    private fun previewedDocument(): DSMPdfViewerFragment {
        val file = File(context.cacheDir, "offer.pdf").apply { writeBytes(PDF) }
        DocuSign.getInstance().getOfflineSigningDelegate().launchDocumentPreview(host(), file.toURI().toString())
        val viewer = launchNext<DocumentPreviewActivity>().supportFragmentManager.fragments.filterIsInstance<DSMPdfViewerFragment>().single()
        // The viewer gets its document some time after the fragment exists, so the helper polls
        // until getDoc is set.
        await { viewer.getDoc() != null }
        return viewer
    }

    /**
     * A plain Activity, built and set up, that the SDK starts its own screens from.
     */
    private fun host(): Activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    /** Takes the next screen the SDK started and runs it as Android would. */
    private inline fun <reified T : Activity> launchNext(): T {
        val app = context as Application
        var intent: Intent? = null
        await {
            // nextStartedActivity takes the intent off Robolectric's list, so once one is found it
            // is kept and the list is not read again.
            intent = intent ?: shadowOf(app).nextStartedActivity
            intent != null
        }
        // Fails if the SDK started a screen other than T.
        assertEquals(T::class.java.name, intent!!.component!!.className)
        // The screen is built with the SDK's own intent and taken through setup().
        return Robolectric.buildActivity(T::class.java, intent).setup().get()
    }

    private fun stroke(view: View, action: Int, x: Float, y: Float) {
        val time = SystemClock.uptimeMillis()
        // Down time and event time are the same moment, with no meta keys pressed.
        val event = MotionEvent.obtain(time, time, action, x, y, 0)
        view.dispatchTouchEvent(event)
        // Recycled once dispatch has returned, handing the event back to the pool.
        event.recycle()
    }

    private fun getCached(envelopeId: String): DSEnvelope {
        var cached: DSEnvelope? = null
        DocuSign.getInstance().getEnvelopeDelegate().getCachedEnvelope(envelopeId, cachedEnvelopeListener = object : DSGetCachedEnvelopeListener {
            override fun onComplete(envelope: DSEnvelope) {
                cached = envelope
            }

            override fun onError(exception: DSEnvelopeException) = throw exception
        })
        await { cached != null }
        return cached!!
    }

    /**
     * done is set by either callback, so the helper returns null both when the template is missing
     * and when an error is reported.
     */
    private fun retrieveCachedTemplate(templateId: String): DSTemplateDefinition? {
        var done = false
        var definition: DSTemplateDefinition? = null
        DocuSign.getInstance().getTemplateDelegate().retrieveCachedTemplate(templateId, object : DSGetCachedTemplateListener {
            override fun onComplete(template: DSTemplateDefinition?) {
                definition = template
                done = true
            }

            override fun onError(exception: DSTemplateException) {
                done = true
            }
        })
        await { done }
        return definition
    }

    /** Runs the main looper until the condition holds; the SDK's work runs on io threads. */
    private fun await(condition: () -> Boolean) {
        // A wall-clock limit of 30 seconds from the start of the wait.
        val end = System.currentTimeMillis() + 30_000
        while (!condition() && System.currentTimeMillis() < end) {
            // Idling runs what the SDK posted to the main thread, and the short sleep gives its
            // background threads time to progress.
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        // The condition is checked once more after the loop, so a wait that runs out fails with
        // "timed out".
        assertTrue("timed out", condition())
    }


    /**
     * TEMPLATE answers every template path except its document. Besides the signature tab, its
     * signer role has a list tab whose items are "Berlin" (selected) and "Paris".
     */
    private companion object {
        /** A template with one document and one signer role with a signature tab. */
        const val TEMPLATE =
            """{"templateId":"t-1","name":"Offer letter","emailSubject":"Please sign",""" +
                """"lastModified":"2026-01-05T10:00:00.0000000Z",""" +
                """"documents":[{"documentId":"1","name":"Offer","uri":"/templates/t-1/documents/1","pages":"1","order":"1"}],""" +
                """"recipients":{"signers":[{"recipientId":"1","roleName":"Employee","routingOrder":"1","status":"created",""" +
                """"tabs":{"signHereTabs":[{"documentId":"1","recipientId":"1","pageNumber":"1",""" +
                """"xPosition":"100","yPosition":"200","tabLabel":"Sign"}],""" +
                """"listTabs":[{"tabId":"list-1","documentId":"1","recipientId":"1","pageNumber":"1",""" +
                """"xPosition":"100","yPosition":"300","tabLabel":"Office",""" +
                """"listItems":[{"text":"Berlin","value":"b","selected":"true"},{"text":"Paris","value":"p"}]}]}}]}}"""

        /** A one-page PDF. */
        val PDF = (
            "%PDF-1.4\n1 0 obj<</Type/Catalog/Pages 2 0 R>>endobj\n" +
                "2 0 obj<</Type/Pages/Kids[3 0 R]/Count 1>>endobj\n" +
                "3 0 obj<</Type/Page/Parent 2 0 R/MediaBox[0 0 612 792]>>endobj\n" +
                "trailer<</Root 1 0 R>>\n%%EOF\n"
            ).toByteArray()
    }
}
