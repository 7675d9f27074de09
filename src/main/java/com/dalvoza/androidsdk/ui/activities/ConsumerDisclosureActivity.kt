/*
 * Shows the consumer disclosure text, passed as HTML in an intent extra, under a branded toolbar.
 * The layout and appearance are set up first. A missing, null or empty extra is logged and closes
 * the screen. Otherwise the offline signing connector, if there is one, is told the disclosure is
 * shown.
 */
package com.dalvoza.androidsdk.ui.activities

import android.os.Bundle
import android.text.Html
import android.view.MenuItem
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.dalvoza.androidsdk.connector.DSMSDKConnector
import com.dalvoza.androidsdk.connector.offline.DSMOfflineEvent
import com.dalvoza.androidsdk.core.DSMCore
import com.dalvoza.androidsdk.core.util.DSMLog
import com.dalvoza.androidsdk.ui.R
import com.dalvoza.androidsdk.ui.util.BrandingUtils

internal class ConsumerDisclosureActivity : DSIActivity() {

    companion object {
        private const val TAG = "ConsumerDisclosureActivity"

        val EXTRA_AGREEMENT_TEXT = "$TAG.agreementText"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ds_consumer_disclosure_activity)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        val toolbarTitle = findViewById<TextView>(R.id.toolbar_title)!!
        toolbarTitle.text = resources.getString(R.string.ds_consumer_disclosure)
        // Branding is applied before the extra is checked, so it runs even when the screen closes
        // at once.
        val appearance = DSMCore.getInstance().appearance

        BrandingUtils.applyCustomAppearance(
            appearance,
            window,
            toolbar,
            findViewById(R.id.toolbar_logo),
            toolbarTitle,
            findViewById(R.id.toolbar_sub_title)
        )

        if (intent == null || !intent.hasExtra(EXTRA_AGREEMENT_TEXT)) {
            DSMLog.e(TAG, "Intent does not contain agreement text")
            finish()
            return
        }
        val agreement =
            findViewById<TextView>(R.id.ds_consumer_disclosure_agreement_text_view)!!
        // The extra may be present but null or empty; both cases close the screen like a missing
        // extra.
        if (intent.getStringExtra(EXTRA_AGREEMENT_TEXT).isNullOrEmpty()) {
            DSMLog.e(TAG, "Intent does not contain agreement text")
            finish()
            return
        } else {
            agreement.text =
                Html.fromHtml(intent.getStringExtra(EXTRA_AGREEMENT_TEXT))
        }

        // If no offline connector exists, no event is sent.
        DSMSDKConnector.getOfflineSigningConnector()?.onEvent(DSMOfflineEvent.OnShowDisclosure)
    }

    /**
     * Every item counts as handled because true is always returned, but only the home button
     * closes the screen.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
        }
        return true
    }
}
