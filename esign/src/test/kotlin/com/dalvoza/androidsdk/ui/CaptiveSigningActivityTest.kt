/*
 * Drives CaptiveSigningActivity under Robolectric without a server. setUp wires the database,
 * DSMCore, a telemetry delegate and DSMDomain in that order, and tearDown clears each singleton.
 * The first test checks the URL loaded into the signing WebView. It then feeds a redirect carrying
 * event=signing_complete straight to the fragment's shouldOverrideUrlLoading and expects onSuccess
 * on the listener and a finishing activity. The second test shows a decline dialog and recreates
 * the activity as a rotation would. It then checks that the restored dialog still closes from its
 * cancel button.
 */
package com.dalvoza.androidsdk.ui

import android.app.Application
import android.net.Uri
import android.webkit.WebView
import android.widget.Button
import androidx.test.core.app.ApplicationProvider
import androidx.work.testing.WorkManagerTestInitHelper
import com.dalvoza.androidsdk.core.DSMCore
import com.dalvoza.androidsdk.core.network.model.DSMNetworkConfig
import com.dalvoza.androidsdk.core.telemetry.DSMTelemetryEnvironment
import com.dalvoza.androidsdk.core.telemetry.models.DSMTelemetryConfig
import com.dalvoza.androidsdk.delegates.TelemetryDelegate
import com.dalvoza.androidsdk.domain.DSMDomain
import com.dalvoza.androidsdk.domain.db.DocuSignSdkDb
import com.dalvoza.androidsdk.domain.models.SigningApiDeclineOptions
import com.dalvoza.androidsdk.exceptions.DSSigningException
import com.dalvoza.androidsdk.listeners.DSCaptiveSigningListener
import com.dalvoza.androidsdk.ui.activities.CaptiveSigningActivity
import com.dalvoza.androidsdk.ui.fragments.DeclineToSignDialogFragment
import com.dalvoza.androidsdk.ui.fragments.OnlineSigningFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/**
 * Captive (embedded) signing from a signing URL: the page the signer sees and the listener's
 * answer when the page reports that signing is complete.
 */
@RunWith(RobolectricTestRunner::class)
class CaptiveSigningActivityTest {

    private val context: Application = ApplicationProvider.getApplicationContext()
    private lateinit var db: DocuSignSdkDb

    @Before
    fun setUp() {
        WorkManagerTestInitHelper.initializeTestWorkManager(context)
        db = DocuSignSdkDb.getInstance(context)
        // No mock server is involved, so these hosts only shape URLs.
        DSMCore.init(
            context,
            "integrator-key",
            DSMTelemetryConfig("instrumentation-key", DSMTelemetryEnvironment.DEMO_ENVIRONMENT),
            DSMNetworkConfig("https://account.example/", "https://sign.example/restapi/"),
            null,
            null,
            null,
        ).docuSignBaseDb = db
        val telemetry = TelemetryDelegate()
        telemetry.init(context, "instrumentation-key", DSMTelemetryEnvironment.DEMO_ENVIRONMENT)
        DSMCore.getInstance().telemetryDelegate = telemetry
        // Initialised last, after DSMCore has its database and telemetry; the first test sets its
        // captive signing listener.
        DSMDomain.init(context)
    }

    @After
    fun tearDown() {
        db.close()
        DocuSignSdkDb.setInstance(null)
        DSMDomain.setInstance(null)
        DSMCore.instance = null
    }

    @Test
    fun signingPageOpensAndItsCompletionReachesTheListener() {
        val events = mutableListOf<String>()
        // Every callback appends a distinct entry, so the checks below can tell success apart from
        // cancel or either error path.
        DSMDomain.getInstance().captiveSigningListener = object : DSCaptiveSigningListener {
            override fun onStart(envelopeId: String) {
                events += "start $envelopeId"
            }

            override fun onSuccess(envelopeId: String) {
                events += "success $envelopeId"
            }

            override fun onCancel(envelopeId: String, recipientId: String) {
                events += "cancel"
            }

            override fun onError(envelopeId: String?, exception: DSSigningException) {
                events += "error ${exception.message}"
            }

            override fun onRecipientSigningSuccess(envelopeId: String, recipientId: String) {
                events += "signed $recipientId"
            }

            override fun onRecipientSigningError(envelopeId: String, recipientId: String, exception: DSSigningException) {
                events += "error ${exception.message}"
            }
        }
        // envelope-9 is expected back in onSuccess, and the t value of this URL must survive onto
        // the loaded page.
        val intent = CaptiveSigningActivity.getIntent(
            context,
            "envelope-9",
            "client-7",
            "1",
            "https://sign.example/Signing/StartInSession.aspx?t=token-1",
        )

        val activity = Robolectric.buildActivity(CaptiveSigningActivity::class.java, intent).setup().get()
        // Runs posted main-thread work so the signing fragment is attached and has loaded its URL
        // before it is looked up.
        ShadowLooper.idleMainLooper()
        val fragment = activity.supportFragmentManager.findFragmentByTag(OnlineSigningFragment.TAG) as OnlineSigningFragment
        val webView = fragment.requireView().findViewById<WebView>(R.id.ds_online_signing_web_view)!!
        // lastLoadedUrl records the last URL the WebView was told to load.
        val page = Uri.parse(shadowOf(webView).lastLoadedUrl)
        assertEquals("/Signing/StartInSession.aspx", page.path)
        assertEquals("token-1", page.getQueryParameter("t"))
        // The URL passed in has no insession parameter, so the activity adds insession=1 while
        // keeping the path and t.
        assertEquals("1", page.getQueryParameter("insession"))

        // True means the fragment handled this redirect itself instead of letting the WebView load
        // it.
        assertTrue(fragment.shouldOverrideUrlLoading(webView, "https://app.example/done?event=signing_complete"))
        // Idled again so any work posted while handling the redirect runs before the checks.
        ShadowLooper.idleMainLooper()

        assertEquals("success envelope-9", events.last())
        // Guards against the same completion also being reported as a cancel or an error.
        assertTrue(events.none { it.startsWith("error") || it == "cancel" })
        assertTrue(activity.isFinishing)
    }

    @Test
    fun declineDialogRecreatedByRotationClosesOnCancel() {
        val intent = CaptiveSigningActivity.getIntent(
            context,
            "envelope-9",
            "client-7",
            "1",
            "https://sign.example/Signing/StartInSession.aspx?t=token-1",
        )
        val controller = Robolectric.buildActivity(CaptiveSigningActivity::class.java, intent).setup()
        // Shown only after setup() has completed, so the fragment manager is in a state that
        // allows show().
        DeclineToSignDialogFragment.newInstance(controller.get(), SigningApiDeclineOptions())
            .show(controller.get().supportFragmentManager, DeclineToSignDialogFragment.TAG)
        ShadowLooper.idleMainLooper()

        // recreate destroys and rebuilds the activity as a configuration change does. The fragment
        // manager restores the dialog under the same tag.
        controller.recreate()
        ShadowLooper.idleMainLooper()
        // Read after recreate, so controller.get() returns the rebuilt activity.
        val fragments = controller.get().supportFragmentManager
        val dialog = fragments.findFragmentByTag(DeclineToSignDialogFragment.TAG) as DeclineToSignDialogFragment
        dialog.requireView().findViewById<Button>(R.id.cancel_btn)!!.performClick()
        ShadowLooper.idleMainLooper()

        // A null lookup means cancel removed the dialog. That only happens if the restored
        // dialog's button still has a working click handler.
        assertNull(fragments.findFragmentByTag(DeclineToSignDialogFragment.TAG))
    }
}
