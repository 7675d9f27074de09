/*
 * Copies a downloaded ConsumerDisclosure into a recipient, caches that recipient under the
 * envelope id, and emits the recipient id as text. The subscription is tracked in the repository's
 * composite disposable from onSubscribe until either outcome. Errors are logged and re-emitted as
 * DSEnvelopeException with code "703".
 */
package com.dalvoza.androidsdk.domain.db.repository

import com.dalvoza.androidsdk.core.util.DSMLog
import com.dalvoza.androidsdk.domain.models.Envelope
import com.dalvoza.androidsdk.dsmodels.DSEnvelopeRecipient
import com.dalvoza.androidsdk.exceptions.DSEnvelopeException
import com.dalvoza.esign.model.ConsumerDisclosure
import io.reactivex.SingleEmitter
import io.reactivex.SingleObserver
import io.reactivex.disposables.Disposable

class RecipientConsumerDisclosureObserver internal constructor(
    private val dsEnvelopeRecipient: DSEnvelopeRecipient,
    private val repository: EnvelopeRepository,
    private val envelope: Envelope,
    private val emitter: SingleEmitter<String>
) : SingleObserver<ConsumerDisclosure> {
    var recipientConsumerDisclosureDisposable: Disposable? = null

    override fun onSubscribe(disposable: Disposable) {
        recipientConsumerDisclosureDisposable = disposable
        repository.addDisposableToCompositeDisposable(disposable)
    }

    override fun onSuccess(consumerDisclosure: ConsumerDisclosure) {
        recipientConsumerDisclosureDisposable?.let {
            repository.removeDisposableFromCompositeDisposable(it)
        }

        // If offlineAttributes is null, only the account id is skipped and the other two fields
        // are still set. toBoolean gives true only for "true" in any case, so "yes" gives false,
        // and a null value stays null.
        dsEnvelopeRecipient.apply {
            offlineAttributes?.accountESignId = consumerDisclosure.accountEsignId
            mustAgreeToEsign = consumerDisclosure.mustAgreeToEsign?.toBoolean()
            eSignAgreement = consumerDisclosure.esignAgreement
        }

        // Runs after the fields are set, so the cached recipient includes the disclosure data.
        repository.cacheDSEnvelopeRecipient(dsEnvelopeRecipient, envelope.envelopeId)
        emitter.onSuccess(dsEnvelopeRecipient.recipientId.toString())
    }

    override fun onError(exception: Throwable) {
        recipientConsumerDisclosureDisposable?.let {
            repository.removeDisposableFromCompositeDisposable(it)
        }
        // The log shows the exception's full text, while the emitted message uses only
        // exception.message, which may be null.
        DSMLog.e(EnvelopeRepository.TAG, "Error while downloading recipient consumer disclosure $exception")

        val message = "Error while downloading recipient consumer disclosure ${exception.message}"
        emitter.onError(DSEnvelopeException("703", message))
    }
}
