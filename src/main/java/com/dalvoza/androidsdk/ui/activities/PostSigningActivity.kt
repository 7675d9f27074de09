package com.dalvoza.androidsdk.ui.activities

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProviders

import com.dalvoza.androidsdk.connector.DSMSDKConnector
import com.dalvoza.androidsdk.connector.offline.DSMOfflineEvent
import com.dalvoza.androidsdk.core.DSMCore
import com.dalvoza.androidsdk.core.ui.livedata.ResourceStatus
import com.dalvoza.androidsdk.core.util.DSMLog
import com.dalvoza.androidsdk.domain.util.AuthUtils
import com.dalvoza.androidsdk.domain.util.EnvelopeUtils
import com.dalvoza.androidsdk.domain.util.RecipientSection
import com.dalvoza.androidsdk.domain.util.RecipientUtils
import com.dalvoza.androidsdk.ui.R
import com.dalvoza.androidsdk.ui.util.BrandingUtils
import com.dalvoza.androidsdk.ui.viewmodels.EnvelopeViewModel
import com.dalvoza.androidsdk.ui.viewmodels.PostSigningActivityViewModel
import com.dalvoza.androidsdk.ui.viewmodels.ViewModelFactory

/**
 * Screen shown after a signing step; it loads the envelope, shows text for the incoming
 * currentState, works out nextState from the envelope's recipients, and then the Done menu item
 * acts on nextState. Because the back button is disabled, Done is the normal way to leave, apart
 * from a failed load or missing extras.
 */
class PostSigningActivity : DSIActivity() {
    private var envelopeId: String? = null
    private var recipientId: String? = null
    /**
     * Read with getBoolean, so it is false when the extra is absent; later checks compare against
     * true or false explicitly because the field type is nullable.
     */
    private var isOfflineSigning: Boolean? = null
    /**
     * Null when the extra is missing or is not a CurrentState; in that case no status text is set
     * and nextState stays null, so Done does nothing.
     */
    private var currentState: CurrentState? = null
    /**
     * Assigned only inside setUIText, after the envelope has loaded; until then
     * onOptionsItemSelected ignores every item.
     */
    private var nextState: NextState? = null
    /**
     * Set only by getNextState when more than one recipient remains; forwarded to the offline
     * signing screen.
     */
    private var extraCurrentState: CurrentState? = null
    /**
     * Set only by getNextState when exactly one recipient remains, so the offline signing screen
     * can open that recipient.
     */
    private var extraRecipientId: String? = null

    private lateinit var envelopeViewModel: EnvelopeViewModel
    private lateinit var viewModel: PostSigningActivityViewModel

    private lateinit var toolbarTitleTv: TextView
    private lateinit var actionTv: TextView
    private lateinit var instructionTv: TextView
    private lateinit var instructionTv2: TextView

    /**
     * Stage that was reached, supplied by the caller through getIntent; it selects the status text
     * and how nextState is chosen.
     */
    enum class CurrentState {
        IPS_FINISHED,
        ALL_SIGNERS_FINISHED
    }

    /**
     * What the Done item does; chosen by determineNext and getNextState.
     */
    enum class NextState {
        OPEN_SIGNING,
        BACK_TO_SIGNERS,
        ADD_TO_SYNC_QUEUE,
        FINISHED_ONLINE_SIGNING
    }

    companion object {
        private var TAG = "PostSigningActivity"
        /**
         * Result code returned to the calling activity in online mode for OPEN_SIGNING and
         * BACK_TO_SIGNERS, so the caller continues with the next signer.
         */
        const val RESULT_SIGN_NEXT = 1

        /**
         * Extra keys here must match those read in onCreate; CurrentState travels as a
         * Serializable enum and may be null.
         */
        fun getIntent(context: Context, envelopeId: String, recipientId: String?, isOfflineSigning: Boolean, currState: CurrentState?): Intent {
            val i = Intent(context, PostSigningActivity::class.java)
            i.putExtra("EnvelopeId", envelopeId)
            i.putExtra("RecipientId", recipientId)
            i.putExtra("IsOfflineSigning", isOfflineSigning)
            i.putExtra("CurrentState", currState)
            return i
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ds_post_signing_activity)

        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)

        toolbarTitleTv = findViewById<TextView>(R.id.toolbar_title)!!
        toolbarTitleTv.text = resources.getString(R.string.ds_signing_complete_title)

        val appearance = DSMCore.getInstance().appearance
        BrandingUtils.applyCustomAppearance(appearance, window, toolbar, findViewById(R.id.toolbar_logo), toolbarTitleTv, findViewById(R.id.toolbar_sub_title))

        // Without extras the activity closes before the text views and view models are assigned.
        val extras = intent.extras
        if (extras == null) {
            DSMLog.d(TAG, "No extras in intent")
            finish()
            return
        }

        envelopeId = extras.getString("EnvelopeId")
        recipientId = extras.getString("RecipientId")
        isOfflineSigning = extras.getBoolean("IsOfflineSigning")
        // The safe cast yields null for a missing or mistyped value instead of throwing.
        currentState = extras.getSerializable("CurrentState") as? CurrentState

        actionTv = findViewById<TextView>(R.id.action_text)!!
        instructionTv = findViewById<TextView>(R.id.instruction_text)!!
        instructionTv2 = findViewById<TextView>(R.id.instruction_text2)!!

        // Both view models come from the same factory and are scoped to this activity, so they
        // survive configuration changes.
        viewModel = ViewModelProviders.of(this, ViewModelFactory()).get(PostSigningActivityViewModel::class.java)
        envelopeViewModel = ViewModelProviders.of(this, ViewModelFactory()).get(EnvelopeViewModel::class.java)

        // Observers are attached before the load starts; the load result drives setUIText.
        initLiveDataObservers()
        // The second argument is true only for online signing, including when the offline flag was
        // missing from the intent.
        envelopeId?.let { envelopeViewModel.getEnvelope(it, isOfflineSigning == false) }
    }

    /**
     * Super is not called, so the back button has no effect.
     */
    override fun onBackPressed() {
        DSMLog.d(TAG, "Click on device's back button is disabled for this activity")
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.post_signing, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Nothing to act on until the next state is known
        if (nextState == null)  return true
        return when (item.itemId) {
            R.id.action_done -> {
                when (nextState) {
                    // Offline: the offline signing activity is looked up by class name and
                    // instantiated only to obtain its class for the Intent; a
                    // ClassNotFoundException or any other exception is logged and this screen just
                    // closes.
                    NextState.BACK_TO_SIGNERS -> {
                        if(isOfflineSigning == true) {
                            try {
                                val activityClass: Class<*> = Class.forName("com.dalvoza.androidsdk.offline.ui.activities.OfflineSigningActivity")
                                val x = activityClass.newInstance()
                                if (null != x) {
                                    val intent = Intent(this, x.javaClass)
                                    intent.putExtra("EnvelopeId", envelopeId)
                                    // The extra is added only when set, which getNextState does
                                    // for the several-recipients case.
                                    if (extraCurrentState != null) intent.putExtra("CurrentState", extraCurrentState)
                                    startActivity(intent)
                                    finish()
                                } else {
                                    finish() // user shouldn't get here
                                }
                            } catch (e: Exception) {
                                DSMLog.e(TAG, "Error while launching OfflineSigningActivity ${e.message}")
                                finish()
                            }

                        } else {
                            // Online: hand control back to the caller with RESULT_SIGN_NEXT.
                            setResult(RESULT_SIGN_NEXT)
                            finish()
                        }
                        true
                    }
                    // Offline path as above, also passing extraRecipientId so the offline screen
                    // can continue with the single remaining recipient.
                    NextState.OPEN_SIGNING -> {
                        if(isOfflineSigning == true) {
                            try {
                                val activityClass: Class<*> = Class.forName("com.dalvoza.androidsdk.offline.ui.activities.OfflineSigningActivity")
                                val x = activityClass.newInstance()
                                if (null != x) {
                                    val intent = Intent(this, x.javaClass)
                                    intent.putExtra("EnvelopeId", envelopeId)
                                    intent.putExtra("CurrentState", extraCurrentState)
                                    intent.putExtra("RecipientId", extraRecipientId)
                                    startActivity(intent)
                                    finish()
                                } else {
                                    finish() // user shouldn't get here
                                }
                            } catch (e: Exception) {
                                DSMLog.e(TAG, "Error while launching OfflineSigningActivity ${e.message}")
                                finish()
                            }

                        } else {
                            setResult(RESULT_SIGN_NEXT)
                            finish()
                        }
                        true
                    }
                    // RESULT_OK is set only online; in both modes the offline connector, if one is
                    // registered, is told the envelope was exited after completion.
                    NextState.ADD_TO_SYNC_QUEUE -> {
                        if(isOfflineSigning == false) {
                            setResult(Activity.RESULT_OK)
                        }
                        DSMSDKConnector.getOfflineSigningConnector()?.onEvent(DSMOfflineEvent.OnExitAfterCompletion(envelopeId))
                        finish()
                        true
                    }
                    // Does not finish here; the delete observer closes the screen once deletion
                    // reports success or error.
                    NextState.FINISHED_ONLINE_SIGNING -> {
                        envelopeId?.let { envelopeViewModel.deleteCachedEnvelope(it) }
                        true
                    }
                    else -> super.onOptionsItemSelected(item)
                }
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    private fun initLiveDataObservers() {
        // On SUCCESS with data, the envelope is stored, the first recipient whose id equals
        // recipientId becomes currentSigner, and setUIText runs; SUCCESS with null data is
        // ignored. ERROR shows a toast and closes the screen. Other statuses are ignored.
        envelopeViewModel.getEnvelopeLiveDataWrapper.observe(this, { wrappedEnvelope ->
            when (wrappedEnvelope.status) {
                ResourceStatus.SUCCESS -> {
                    val envelope = wrappedEnvelope.data
                    if (envelope != null) {
                        viewModel.envelope = envelope
                        // If no recipient matches, currentSigner keeps whatever value it had
                        // before.
                        val currentSigner = viewModel.envelope?.recipients?.filter { r -> r.recipientId == recipientId }
                        if (!currentSigner.isNullOrEmpty()) {
                            viewModel.currentSigner = currentSigner[0]
                        }
                        setUIText()
                    }
                }
                ResourceStatus.ERROR -> {
                    DSMLog.e(TAG, "Failed to get cached template")
                    Toast.makeText(applicationContext, "Failed to get cached template", Toast.LENGTH_SHORT).show()
                    finish()
                }
                else -> {
                }
            }
        })

        // Closes the screen on either outcome, so Done in FINISHED_ONLINE_SIGNING always ends once
        // deletion completes.
        envelopeViewModel.deleteCachedEnvelopeLiveDataWrapper.observe(this, { result ->
            when (result.status) {
                ResourceStatus.SUCCESS -> {
                    finish()
                }
                ResourceStatus.ERROR -> {
                    finish()
                }
                else -> {
                }
            }
        })
    }

    /**
     * Must run after viewModel.envelope is set, because determineNext reads the recipients through
     * getNextState.
     */
    private fun setUIText() {
        setTitle()
        when (currentState) {
            CurrentState.IPS_FINISHED -> {
                actionTv.text = getString(R.string.ds_signing_finished_signing)
                instructionTv.visibility = View.GONE
                instructionTv2.visibility = View.VISIBLE
                instructionTv2.text = getString(R.string.ds_signing_hand_back_device)
            }
            CurrentState.ALL_SIGNERS_FINISHED -> {
                actionTv.text = getString(R.string.ds_signing_all_signed)
                instructionTv2.visibility = View.GONE
                instructionTv.visibility = View.VISIBLE
                instructionTv.text = getString(R.string.ds_signing_send_doc_remaining_after_offline)
            }
            else -> {
            }
        }

        // Runs on every successful envelope load, so nextState is recomputed from the latest
        // envelope.
        determineNext()

        // Queue the offline-signed envelope for sync
        if(nextState == NextState.ADD_TO_SYNC_QUEUE && isOfflineSigning == true) {
            // Repeats whenever the envelope observer delivers SUCCESS again.
            EnvelopeUtils.updateEnvelope(null, envelopeId, TAG)
        }
    }

    /**
     * Hides the up arrow; the title is rewritten only for IPS_FINISHED, otherwise the title set in
     * onCreate stays.
     */
    private fun setTitle() {
        val actionBar = supportActionBar
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(false)
            if (currentState == CurrentState.IPS_FINISHED) {
                toolbarTitleTv.text = getString(R.string.ds_signing_complete_title)
            }
        }
    }

    /**
     * A null currentState leaves nextState null. ALL_SIGNERS_FINISHED always maps to
     * ADD_TO_SYNC_QUEUE, in online as well as offline mode.
     */
    private fun determineNext() {
        currentState?.let{
            nextState = when (it) {
                CurrentState.IPS_FINISHED -> getNextState(it)
                CurrentState.ALL_SIGNERS_FINISHED -> NextState.ADD_TO_SYNC_QUEUE
            }
        }
    }

    /**
     * Counts the CURRENT recipients still to handle for the authenticated user. Example: two
     * remain gives BACK_TO_SIGNERS with extraCurrentState IPS_FINISHED; one remains with id "2"
     * gives OPEN_SIGNING with extraRecipientId "2"; none remain gives ADD_TO_SYNC_QUEUE offline
     * and FINISHED_ONLINE_SIGNING online.
     */
    private fun getNextState(currState: CurrentState): NextState {
        val authUser = AuthUtils.getAuthUser().user
        // A missing CURRENT section falls back to an empty list, which the checks below treat as
        // no recipients left.
        var currentRecipients = RecipientUtils.getSortedRecipientsForUser(
            authUser,
            viewModel.envelope?.recipients,
            recipientId,
            false,
            isOfflineSigning == true
        )[RecipientSection.CURRENT] ?: ArrayList()

        // Skip recipients that still have required read-only text tabs left empty
        if (viewModel.envelope?.hasServerAssignedId == true) {
            currentRecipients = ArrayList(currentRecipients.filter { !RecipientUtils.areRequiredAndReadOnlyEmptyTextTabsAvailable(it) })
        }

        if (currState == CurrentState.IPS_FINISHED && currentRecipients.isNotEmpty()) {
            return if (currentRecipients.size == 1) {
                // Only one more recipient to handle
                extraRecipientId = currentRecipients[0].recipientId
                NextState.OPEN_SIGNING
            } else {
                extraCurrentState = CurrentState.IPS_FINISHED
                NextState.BACK_TO_SIGNERS
            }
        } else {
            // Also reached when currState is not IPS_FINISHED, although determineNext only calls
            // this with IPS_FINISHED.
            if(isOfflineSigning == true) {
                return NextState.ADD_TO_SYNC_QUEUE
            }
        }
        // Online with nothing left, Done deletes the cached envelope.
        return NextState.FINISHED_ONLINE_SIGNING
    }
}
