/*
 * Loads one recipient of a locally cached envelope and publishes it through a LiveData wrapper
 * that carries a loading, success or error state. getRecipient marks the state as loading and
 * builds a listener bound to the requested recipient id. It then subscribes to the repository's
 * cached-envelope Single on an IO thread and delivers the result to that listener on the main
 * thread. Every outcome, whether a success or an error with a numeric code, reaches the LiveData
 * through that listener. updateRecipient is separate: it returns a Completable that writes a
 * recipient back through a repository.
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

import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

internal class ConfirmSignerViewModel(val envelopeRepository: EnvelopeRepository) :
    BaseViewModel<DSEnvelopeRecipient, DSEnvelopeException>() {

    private val TAG = ConfirmSignerViewModel::class.java.simpleName

    /**
     * Replaced on each getRecipient call that gets past the success check, so it always filters by
     * the most recent recipient id; reading it before the first such call throws.
     */
    lateinit var cachedEnvelopeListener: DSGetCachedEnvelopeListener
        private set

    internal val recipientLiveDataWrapper: MutableLiveData<DSMLiveDataWrapper<DSEnvelopeRecipient?, DSEnvelopeException>> by lazy {
        initRecipientLiveDataWrapper()
    }
    private fun initRecipientLiveDataWrapper(): MutableLiveData<DSMLiveDataWrapper<DSEnvelopeRecipient?, DSEnvelopeException>> {
        return MutableLiveData<DSMLiveDataWrapper<DSEnvelopeRecipient?, DSEnvelopeException>>()
    }
    fun getRecipientLiveDataWrapper(): MutableLiveData<DSMLiveDataWrapper<DSEnvelopeRecipient?, DSEnvelopeException>> {
        return recipientLiveDataWrapper
    }

    private fun setCachedEnvelopeListener(recipientId: String) {
        cachedEnvelopeListener = object : DSGetCachedEnvelopeListener {
            override fun onComplete(envelope: DSEnvelope) {
                // firstOrNull still posts success when no recipient has the id, in which case the
                // value is a null recipient.
                if (envelope.recipients != null && envelope.recipients!!.isNotEmpty()) {
                    setLiveDataWrapperSuccessValue(envelope.recipients!!.firstOrNull { it.recipientId == recipientId })
                } else {
                    setLiveDataWrapperException(
                        DSEnvelopeException("4", "Envelope does not have recipients")
                    )
                }
            }

            override fun onError(exception: DSEnvelopeException) {
                DSMLog.e(TAG, "Error in getting recipient data: ${exception.message}")
                setLiveDataWrapperException(exception)
            }
        }
    }

    /**
     * Get the recipient with the given recipient id from the cached envelope
     */
    fun getRecipient(envelopeId: String, recipientId: String, isOnlineSigning: Boolean = false) {
        // After one successful delivery, later calls return here and keep that first result; a
        // loading or error state does not block a new fetch.
        if (recipientLiveDataWrapper.value?.status == ResourceStatus.SUCCESS) {
            return
        }

        setLiveDataWrapperLoading()

        setCachedEnvelopeListener(recipientId)

        val envelopeObservable = envelopeRepository.getCachedEnvelopeSingle(envelopeId, isOnlineSigning)
        // A null source leaves nothing to subscribe to, so a code "15" error goes through the same
        // listener and observers see it like any other failure.
        if (envelopeObservable == null) {
            cachedEnvelopeListener.onError(DSEnvelopeException("15", "No cached envelope found"))
            return
        }

        // The work runs on the IO scheduler and the listener runs on the main thread, which
        // MutableLiveData.value requires; any stream error becomes code "16" with the original
        // message appended.
        envelopeObservable.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                cachedEnvelopeListener.onComplete(response)
            }, { error ->
                cachedEnvelopeListener.onError(
                    DSEnvelopeException("16", "Error occurred while fetching the envelope from DB ${error.message}")
                )
            })
    }

    fun updateRecipient(
        recipient: DSEnvelopeRecipient,
        envelopeId: String
    ): Completable {
        // The write runs synchronously inside create on the IO scheduler, so onComplete fires only
        // after updateEnvelopeRecipient returns; an exception it throws becomes the Completable's
        // error, and nothing runs until a caller subscribes.
        return Completable.create { emitter ->
            EnvelopeRepository().updateEnvelopeRecipient(recipient, envelopeId)
            emitter.onComplete()
        }.subscribeOn(Schedulers.io()).observeOn(Schedulers.trampoline())
    }

    /**
     * Writes the given wrapper to the recipient LiveData; the cast narrows the error type
     * parameter from nullable to non-null.
     */
    override fun setLiveDataWrapperValue(liveDataWrapper: DSMLiveDataWrapper<DSEnvelopeRecipient?, DSEnvelopeException?>?) {
        recipientLiveDataWrapper.value = liveDataWrapper as DSMLiveDataWrapper<DSEnvelopeRecipient?, DSEnvelopeException>?
    }
}
