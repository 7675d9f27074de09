/*
 * Loads an envelope from the local cache only and publishes loading, success or error through
 * envelopeLiveDataWrapper. Each fetch creates a listener, and both results go through it: a
 * repository miss or a stream error becomes onError with a code, and success stores the envelope
 * field before publishing. Once a successful value is held, later getEnvelope calls do nothing.
 */
package com.dalvoza.androidsdk.ui.viewmodels

import androidx.lifecycle.MutableLiveData

import com.dalvoza.androidsdk.core.ui.livedata.DSMLiveDataWrapper
import com.dalvoza.androidsdk.core.ui.livedata.ResourceStatus
import com.dalvoza.androidsdk.core.util.DSMLog
import com.dalvoza.androidsdk.domain.db.repository.EnvelopeRepository
import com.dalvoza.androidsdk.dsmodels.DSEnvelope
import com.dalvoza.androidsdk.dsmodels.DSEnvelopeRecipient
import com.dalvoza.androidsdk.exceptions.DSEnvelopeException
import com.dalvoza.androidsdk.listeners.DSGetCachedEnvelopeListener

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Use Envelope Activity View Model
 */
internal class UseEnvelopeActivityViewModel(private val envelopeRepository: EnvelopeRepository) : BaseViewModel<DSEnvelope, DSEnvelopeException>() {
    var envelope: DSEnvelope? = null
    var envelopeRecipients: MutableList<DSEnvelopeRecipient> = mutableListOf()
    private val TAG = UseEnvelopeActivityViewModel::class.java.simpleName
    internal val envelopeLiveDataWrapper by lazy { initUseEnvelopeLiveDataWrapper() }
    /**
     * lateinit: getCachedEnvelopeListener throws UninitializedPropertyAccessException until a
     * getEnvelope call has passed the success check and created the listener.
     */
    private lateinit var cachedEnvelopeListener: DSGetCachedEnvelopeListener

    private fun setCachedEnvelopeListener() {
        cachedEnvelopeListener = object : DSGetCachedEnvelopeListener {
            // The field is assigned before publishing, so observers reacting to the success value
            // can already read envelope.
            override fun onComplete(envelope: DSEnvelope) {
                this@UseEnvelopeActivityViewModel.envelope = envelope
                setLiveDataWrapperSuccessValue(envelope)
            }

            override fun onError(exception: DSEnvelopeException) {
                DSMLog.e(TAG, "Error in getting template data: ${exception.message}")
                setLiveDataWrapperException(exception)
            }
        }
    }

    fun getCachedEnvelopeListener() = cachedEnvelopeListener

    private fun initUseEnvelopeLiveDataWrapper(): MutableLiveData<DSMLiveDataWrapper<DSEnvelope, DSEnvelopeException>> {
        return MutableLiveData()
    }

    fun getEnvelopeLiveDataWrapper(): MutableLiveData<DSMLiveDataWrapper<DSEnvelope, DSEnvelopeException>> {
        return envelopeLiveDataWrapper
    }

    //Use this function with care, this only tries to fetch cachedEnvelope
    fun getEnvelope(envelopeId: String, includeDocuments: Boolean = false) {
        // Skipped when a successful result already exists, for any envelopeId. For example, after
        // envelope A loads, a call for envelope B leaves A published.
        if (!(envelopeLiveDataWrapper.value != null && envelopeLiveDataWrapper.value?.status == ResourceStatus.SUCCESS)) {
            setLiveDataWrapperLoading()
            setCachedEnvelopeListener()
            // A null Single means the repository has nothing cached for this id. That case is
            // reported with code "15", and stream failures with code "16".
            val envelopeSingle: Single<DSEnvelope>? = envelopeRepository.getCachedEnvelopeSingle(envelopeId, includeDocuments = includeDocuments)
            if (envelopeSingle == null) { cachedEnvelopeListener
                    .onError(DSEnvelopeException("15", "No cached envelope found"))
                return
            }
            // The database read runs on an io thread. Results are delivered on the main thread,
            // where the listener sets the LiveData value.
            envelopeSingle.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {
                        cachedEnvelopeListener
                                .onComplete(it)
                    },
                    {
                        cachedEnvelopeListener
                                .onError(DSEnvelopeException("16", "Error occurred while fetching the envelope from DB " + it.message))
                    }
                )
        }
    }

    override fun setLiveDataWrapperValue(liveDataWrapper: DSMLiveDataWrapper<DSEnvelope?, DSEnvelopeException?>?) {
        // Unchecked cast that drops the nullable type arguments to match envelopeLiveDataWrapper's
        // declared type.
        envelopeLiveDataWrapper.value = liveDataWrapper as DSMLiveDataWrapper<DSEnvelope, DSEnvelopeException>?
    }
}
