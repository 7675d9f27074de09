package com.dalvoza.androidsdk.offline.ui.activities

import android.graphics.Bitmap
import android.os.Bundle
import android.util.Base64
import android.widget.TextView

import androidx.appcompat.widget.Toolbar

import com.dalvoza.androidsdk.core.DSMCore
import com.dalvoza.androidsdk.domain.DSMDomain
import com.dalvoza.androidsdk.domain.db.repository.EnvelopeRepository
import com.dalvoza.androidsdk.domain.util.AuthUtils
import com.dalvoza.androidsdk.domain.util.BitmapUtils
import com.dalvoza.androidsdk.domain.util.RecipientSection
import com.dalvoza.androidsdk.domain.util.RecipientUtils
import com.dalvoza.androidsdk.dsmodels.DSEnvelope
import com.dalvoza.androidsdk.dsmodels.DSEnvelopeRecipient
import com.dalvoza.androidsdk.dsmodels.DSSignatureType
import com.dalvoza.androidsdk.dsmodels.DSTabType
import com.dalvoza.androidsdk.exceptions.DSSigningException
import com.dalvoza.androidsdk.listeners.DSDrawListener
import com.dalvoza.androidsdk.ui.DSMUI
import com.dalvoza.androidsdk.ui.R
import com.dalvoza.androidsdk.ui.activities.DSIActivity
import com.dalvoza.androidsdk.ui.activities.PostSigningActivity
import com.dalvoza.androidsdk.ui.fragments.SignersListFragment
import com.dalvoza.androidsdk.ui.util.BrandingUtils
import com.dalvoza.androidsdk.util.RecipientStatus

import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

/**
 * The offline signing screen of the offline component, which the SDK opens by name
 * (OfflineSigningDelegate, PostSigningActivity) for a cached envelope. The signer is picked from
 * the signers list (or handed in as "RecipientId"), draws a signature, and initials when the
 * signer has initials tabs; the signer's tabs, status and offline attributes are stored, and the
 * post-signing screen then opens the next signer or queues the envelope for sync. Written in its
 * plainest form: the drawn images fill the signer's signature and initials tabs, with no tab
 * placement on the document's pages.
 */
class OfflineSigningActivity : DSIActivity(), SignersListFragment.ISignersListFragment {

    private var envelopeId: String = ""
    private lateinit var toolbarTitleTv: TextView
    private val disposables = CompositeDisposable()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        toolbarTitleTv = showOfflineLayout()

        envelopeId = intent.getStringExtra("EnvelopeId") ?: return fail("Envelope ID is null")
        val recipientId = intent.getStringExtra("RecipientId")
        if (recipientId != null) {
            sign(recipientId)
            return
        }
        val currentState = intent.getSerializableExtra("CurrentState") as? PostSigningActivity.CurrentState
        val signersList = SignersListFragment.newInstance(envelopeId, currentState)
        supportFragmentManager.beginTransaction().replace(R.id.ds_offline_signing_container, signersList).commitNow()
        disposables.add(signersList.getCallbackEvent().subscribe({ sign(it.recipientId) }, { fail(it.message) }))
    }

    private fun sign(recipientId: String) {
        disposables.add(
            EnvelopeRepository().getCachedEnvelopeSingle(envelopeId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ envelope ->
                    val signer = envelope.recipients?.firstOrNull { it.recipientId == recipientId }
                        ?: return@subscribe fail("Recipient not found in the envelope")
                    adopt(DSSignatureType.SIGNATURE) { signature ->
                        if (signer.tabs.orEmpty().none { it.type == DSTabType.INITIALS }) {
                            save(envelope, signer, signature, null)
                        } else {
                            adopt(DSSignatureType.INITIALS) { initials -> save(envelope, signer, signature, initials) }
                        }
                    }
                }, { fail(it.message) })
        )
    }

    private fun adopt(type: DSSignatureType, adopted: (Bitmap) -> Unit) {
        val listener = object : DSDrawListener {
            override fun onFinishedDrawing(image: Bitmap?, typeDS: DSSignatureType) {
                if (image == null) fail("The signature is not valid") else adopted(image)
            }

            override fun onDrawCanceled() {
                DSMDomain.getInstance().offlineSigningListener?.onCancel(envelopeId)
                finish()
            }

            override fun onError(error: String?) = fail(error)
        }
        if (type == DSSignatureType.INITIALS) {
            DSMUI.getInstance().drawInitials(this, listener)
        } else {
            DSMUI.getInstance().drawSignature(this, listener)
        }
    }

    /**
     * Fills the signer's signature and initials tabs with the drawn images (Base64 PNG, as the
     * sync sends them), marks the signer signed offline, stores both, and opens the post-signing
     * screen: all signers finished when no signer is left for this user.
     */
    private fun save(envelope: DSEnvelope, signer: DSEnvelopeRecipient, signature: Bitmap, initials: Bitmap?) {
        val signedTabs = signer.tabs.orEmpty().filter { it.type == DSTabType.SIGNATURE || it.type == DSTabType.INITIALS }
        signedTabs.forEach { tab ->
            val image = if (tab.type == DSTabType.SIGNATURE) signature else initials
            tab.value = image?.let { Base64.encodeToString(BitmapUtils.bitmapToBytes(it), Base64.DEFAULT) }
        }
        RecipientUtils.updateSignerForOfflineSigning(signer, RecipientStatus.SIGNED, null, null)
        val repository = EnvelopeRepository()
        disposables.add(
            Completable.fromAction {
                signedTabs.forEach { repository.updateEnvelopeRecipientTabsSingle(it, it.tabId, envelopeId, signer.recipientId).blockingGet() }
                repository.updateEnvelopeRecipient(signer, envelopeId)
            }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    val remaining = RecipientUtils.getSortedRecipientsForUser(
                        AuthUtils.getAuthUser().user, envelope.recipients, signer.recipientId
                    )[RecipientSection.CURRENT]
                    val state = if (remaining.isNullOrEmpty()) {
                        PostSigningActivity.CurrentState.ALL_SIGNERS_FINISHED
                    } else {
                        PostSigningActivity.CurrentState.IPS_FINISHED
                    }
                    startActivity(PostSigningActivity.getIntent(this, envelopeId, signer.recipientId, true, state))
                    finish()
                }, { fail(it.message) })
        )
    }

    private fun fail(message: String?) {
        DSMDomain.getInstance().offlineSigningListener?.onError(DSSigningException(message))
        finish()
    }

    override fun setTitle(title: String) {
        toolbarTitleTv.text = title
    }

    override fun setSubTitle(subTitle: String) {
    }

    override fun onDestroy() {
        disposables.clear()
        super.onDestroy()
    }

    internal companion object {

        /**
         * Shows the offline component's layout under the SDK's branded toolbar, and returns the
         * toolbar's title.
         */
        fun DSIActivity.showOfflineLayout(): TextView {
            setContentView(R.layout.ds_offline_signing_activity)

            val toolbar = findViewById<Toolbar>(R.id.toolbar)
            setSupportActionBar(toolbar)
            val toolbarTitleTv = findViewById<TextView>(R.id.toolbar_title)!!
            BrandingUtils.applyCustomAppearance(
                DSMCore.getInstance().appearance, window, toolbar,
                findViewById(R.id.toolbar_logo), toolbarTitleTv, findViewById(R.id.toolbar_sub_title)
            )
            return toolbarTitleTv
        }
    }
}
