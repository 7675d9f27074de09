/*
 * Shows the signers on one envelope who belong to the signed-in user and reports the signer the
 * user taps. The factory puts the envelope id, state and offline flag into the arguments, and
 * onViewCreated reads them back. It then asks EnvelopeViewModel for the envelope and fills
 * signersMap from the LiveData result. The adapter shares that map. Taps come from the adapter's
 * clickEvent, go through addSignerClickObserver into signerCallbackSubject, and callers read that
 * subject through getCallbackEvent. Failures reach callers as an onError on the same subject, so
 * callers should subscribe before the view is created.
 */
package com.dalvoza.androidsdk.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar

import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.dalvoza.androidsdk.core.disposables.CompositeDisposableHandler
import com.dalvoza.androidsdk.core.disposables.IDisposableHandler
import com.dalvoza.androidsdk.core.ui.fragments.DSMIFragment
import com.dalvoza.androidsdk.core.ui.livedata.ResourceStatus
import com.dalvoza.androidsdk.core.util.DSMLog
import com.dalvoza.androidsdk.domain.util.AuthUtils
import com.dalvoza.androidsdk.domain.util.EnvelopeUtils
import com.dalvoza.androidsdk.domain.util.RecipientUtils
import com.dalvoza.androidsdk.dsmodels.DSEnvelopeRecipient
import com.dalvoza.androidsdk.dsmodels.DSRecipient
import com.dalvoza.androidsdk.dsmodels.DSUser
import com.dalvoza.androidsdk.exceptions.DSAuthenticationException
import com.dalvoza.androidsdk.exceptions.DSSigningException
import com.dalvoza.androidsdk.ui.R
import com.dalvoza.androidsdk.ui.activities.PostSigningActivity
import com.dalvoza.androidsdk.ui.adapters.OfflineSigningSignersAdapter
import com.dalvoza.androidsdk.ui.viewmodels.EnvelopeViewModel
import com.dalvoza.androidsdk.ui.viewmodels.ViewModelFactory
import com.dalvoza.androidsdk.util.RecipientStatus

import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject

class SignersListFragment : DSMIFragment(), IDisposableHandler by CompositeDisposableHandler() {

    /**
     * The hosting activity gets the title only if it implements this interface. Otherwise the safe
     * cast makes the title call a no-op.
     */
    interface ISignersListFragment : DSMIFragment.IDSMIFragment

    companion object {
        val TAG = "SignersListFragment"
        private const val ENVELOPE_ID = "EnvelopeId"
        private const val CURRENT_STATE = "CurrentState"
        private const val IS_OFFLINE_SIGNING = "IsOfflineSigning"

        fun newInstance(
            envelopeId: String,
            currentState: PostSigningActivity.CurrentState?,
            isOfflineSigning: Boolean = true
        ): SignersListFragment {
            val args = Bundle()
            args.putString(ENVELOPE_ID, envelopeId)
            args.putSerializable(CURRENT_STATE, currentState)
            args.putBoolean(IS_OFFLINE_SIGNING, isOfflineSigning)
            val dsCertificateFragment = SignersListFragment()
            dsCertificateFragment.arguments = args
            return dsCertificateFragment
        }
    }

    /**
     * A LinkedHashMap keeps recipients in the order they were added, which is the envelope's
     * recipient order. The adapter holds this same instance. Later emissions overwrite the value
     * for an equal key and keep any earlier keys.
     */
    private var signersMap: LinkedHashMap<DSRecipient, Boolean> = LinkedHashMap()
    private var signerListAdapter = OfflineSigningSignersAdapter(signersMap)
    private lateinit var user: DSUser
    private lateinit var rootView: View
    private lateinit var recyclerView: RecyclerView
    private lateinit var progressBar: ProgressBar
    private lateinit var envelopeViewModel: EnvelopeViewModel
    private var envelopeId: String? = null
    private var currentState: PostSigningActivity.CurrentState? = null
    private var isOfflineSigning: Boolean? = null
    private val signerCallbackSubject = PublishSubject.create<DSEnvelopeRecipient>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        rootView = inflater.inflate(
            R.layout.ds_offline_signing_signers_fragment,
            container, false
        )
        (activity as? ISignersListFragment)?.setTitle(getString(R.string.ds_offline_signing_select_signer))
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The non-null assertions throw if the inflated layout lacks either view.
        recyclerView = rootView.findViewById<RecyclerView>(R.id.ds_offline_signing_signers_recycler_view)!!
        progressBar = rootView.findViewById<ProgressBar>(R.id.ds_signing_progress_bar)!!

        user = try {
            AuthUtils.getAuthUser().user
        } catch (e: DSAuthenticationException) {
            DSMLog.e(e.message)
            // Returning here skips reading the arguments, setting up the view model and attaching
            // the adapter, so the list stays empty and no envelope is requested.
            return
        }

        envelopeId = arguments?.getString(ENVELOPE_ID)
        currentState = arguments?.getSerializable(CURRENT_STATE) as? PostSigningActivity.CurrentState
        isOfflineSigning = arguments?.getBoolean(IS_OFFLINE_SIGNING)

        //Initialize view model and observer
        envelopeViewModel = ViewModelProviders.of(this, ViewModelFactory())
            .get(EnvelopeViewModel::class.java)
        // The click subscription is made before the envelope load starts, so no tap is missed once
        // rows appear.
        addSignerClickObserver()

        envelopeId?.let {
            initLiveDataObservers()
            // The second argument is the inverse of the offline flag. The default offline=true
            // passes false, and online signing (false) passes true.
            envelopeViewModel.getEnvelope(it, !(isOfflineSigning ?: true))
        } ?: run {
            DSMLog.e(TAG, "Envelope ID null")
            // A PublishSubject ignores any onNext after onError, so once the id is missing this
            // fragment never reports a signer.
            signerCallbackSubject.onError(DSSigningException("Envelope ID is null"))
        }

        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
        recyclerView.adapter = signerListAdapter
    }

    private fun toggleProgressBar(isBusy: Boolean) {
        progressBar.visibility = if (isBusy) View.VISIBLE else View.GONE
    }

    private fun addSignerClickObserver() {
        // Clicks are delivered on the main thread. onError and onComplete do nothing, so a failing
        // click stream just stops.
        signerListAdapter.clickEvent
            .subscribeOn(Schedulers.trampoline())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<DSRecipient> {
                override fun onSubscribe(d: Disposable) {
                    // Registering the disposable lets clearAllDisposables in onDestroyView end
                    // this subscription.
                    addDisposableToCompositeDisposable(d)
                }

                override fun onNext(signer: DSRecipient) {
                    (signer as? DSEnvelopeRecipient)?.let { signerCallbackSubject.onNext(it) }
                }

                override fun onError(e: Throwable) {

                }

                override fun onComplete() {

                }
            })
    }

    fun getCallbackEvent(): PublishSubject<DSEnvelopeRecipient> {
        return signerCallbackSubject
    }

    private fun initLiveDataObservers() {
        // Observing with viewLifecycleOwner drops the observer when the view is destroyed. That
        // matches the lateinit views it touches.
        envelopeViewModel.getEnvelopeLiveDataWrapper.observe(viewLifecycleOwner) { resource ->
            when (resource.status) {
                ResourceStatus.SUCCESS -> {
                    toggleProgressBar(false)
                    resource.data?.let { envelope ->
                        if (isOfflineSigning == false) {
                            // For online signing, every recipient the utility returns is marked
                            // true with no routing-order or status check. return@observe then
                            // skips the offline rules below.
                            val userName = EnvelopeUtils.getEligibleRecipientsForOnlineSigning(user, envelope.recipients, null)
                            userName.forEach { signer ->
                                signersMap[signer] = true
                            }
                            signerListAdapter.setData(signersMap)
                            signerListAdapter.notifyDataSetChanged()
                            return@observe
                        }
                        envelope.recipients?.let { recipients ->
                            val currentRoutingOrder = EnvelopeUtils.getCurrentRoutingOrder(recipients)
                            // Comparing with true turns a null hasServerAssignedId into false.
                            val isEnvelopeFreshlyAssigned = envelope.hasServerAssignedId == true
                            // get the signers eligible to sign from all recipients
                            val userSigners = mutableListOf<DSEnvelopeRecipient>()
                            recipients.forEach { signer ->
                                RecipientUtils.isUserActiveSigner(signer, user).let { isActiveSigner ->
                                    if (isActiveSigner) {
                                        userSigners.add(signer)
                                    }
                                }
                            }

                            // iterate through the signers one by one and identify the set of signers
                            // who are currently eligible to sign
                            userSigners.forEach { signer ->
                                // check if current signer's routing order matches with current routing order in envelope
                                val isRoutingOrderMatched = signer.routingOrder == currentRoutingOrder
                                // Worked example: current routing order 2, signer order 2, status
                                // SENT, no server-assigned id gives true. The same signer on an
                                // envelope with a server-assigned id and a required read-only
                                // empty text tab gives false. Order 3 always gives false.
                                signersMap[signer] = (isRoutingOrderMatched
                                        && signer.status == RecipientStatus.SENT
                                        // If the envelope has a server assigned id, enable the recipient only when
                                        // no required and read-only empty text tabs are available
                                        && (!isEnvelopeFreshlyAssigned
                                        || !RecipientUtils.areRequiredAndReadOnlyEmptyTextTabsAvailable(signer)))
                            }

                            signerListAdapter.setData(signersMap)
                            signerListAdapter.notifyDataSetChanged()
                        }
                    }
                }

                ResourceStatus.LOADING -> {
                    toggleProgressBar(true)
                }

                ResourceStatus.ERROR -> {
                    toggleProgressBar(false)
                    resource.exception?.let {
                        DSMLog.e(TAG, "Error loading envelope", it)
                        // The message is sent only when the resource carries an exception. An
                        // ERROR without one only hides the progress bar.
                        signerCallbackSubject.onError(DSSigningException("Fetched envelope is not found in DB"))
                    }
                }
            }
        }
    }

    override fun onDestroyView() {
        // Disposing first stops adapter clicks from reaching the subject while the view is torn
        // down.
        clearAllDisposables()
        super.onDestroyView()
    }
}
