/*
 * Fetches a signing URL for one recipient on the IO scheduler and publishes loading, the URL or a
 * DSSigningException through a LiveData on the main thread. It also keeps local copies of the
 * envelope and the current signer, and later patches their status and email. fetchSigningUrl
 * passes isCaptiveSigning into the request, so that flag must be set before the call.
 */
package com.dalvoza.androidsdk.ui.viewmodels

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import com.dalvoza.androidsdk.core.ui.livedata.DSMLiveDataWrapper
import com.dalvoza.androidsdk.core.util.DSMLog
import com.dalvoza.androidsdk.domain.rest.service.SigningService
import com.dalvoza.androidsdk.dsmodels.DSEnvelope
import com.dalvoza.androidsdk.dsmodels.DSEnvelopeRecipient
import com.dalvoza.androidsdk.dsmodels.DSRecipient
import com.dalvoza.androidsdk.dsmodels.DSUser
import com.dalvoza.androidsdk.exceptions.DSSigningException
import com.dalvoza.androidsdk.util.RecipientStatus
import com.dalvoza.esign.model.ViewUrl
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

internal class OnlineSigningActivityViewModel : BaseViewModel<String, DSSigningException>() {

  /**
   * Created on first access, which may come from setLiveDataWrapperValue when the base class
   * publishes a state.
   */
  val onlineSigningLiveDataWrapper by lazy {
    initOnlineSigningLiveDataWrapper()
  }

  val signingService: SigningService = SigningService()

  // Local metadata
  var envelope: DSEnvelope? = null
  var loadingTimeStart: Long? = null
  var isCaptiveSigning = false
  var canDecline = false
  var currentSigner: DSEnvelopeRecipient? = null

  /**
   * init the @onlineSigningLiveDataWrapper MutableLiveData object.
   */
  private fun initOnlineSigningLiveDataWrapper(): MutableLiveData<DSMLiveDataWrapper<String, DSSigningException?>> {
    return MutableLiveData()
  }

  /**
   * this method calls the api to get the URL used to perform signing for the envelope
   * @param user user details
   * @param envelopeId envelope ID
   * @param signer the recipient who signs the envelope
   */
  internal fun fetchSigningUrl(
    user: DSUser,
    envelopeId: String,
    signer: DSEnvelopeRecipient
  ) {
    // Stored before the request so the two update methods below can match recipients against it by
    // recipientId.
    this.currentSigner = signer
    setLiveDataWrapperLoading()

    val signingUrlSingle: Single<ViewUrl> = signingService.getOnlineSigningUrl(
      user, envelopeId, signer, isCaptiveSigning
    ).subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())
    val signingUrlDisposable = signingUrlSingle.subscribe({ viewUrl ->
      if (TextUtils.isEmpty(viewUrl.url))
        setLiveDataWrapperException(
          DSSigningException(
            ERROR_ONLINESIGNING_URL_NULL
          )
        )
      else
        setLiveDataWrapperSuccessValue(viewUrl.url)
    }) { error ->
      DSMLog.e(TAG, "Error in getSigningUrl: ${error.message}")
      setLiveDataWrapperException(DSSigningException(error.message))
    }

    // Registered with the base class's composite so this subscription is tracked with the others.
    addDisposableToCompositeDisposable(signingUrlDisposable)
  }

  override fun setLiveDataWrapperValue(liveDataWrapper: DSMLiveDataWrapper<String?, DSSigningException?>?) {
    // The cast narrows the String? result type the base class passes to the String type this
    // LiveData is declared with.
    this.onlineSigningLiveDataWrapper.value = liveDataWrapper as DSMLiveDataWrapper<String, DSSigningException?>?
  }

  fun updateEnvelopeWithCurrentSignerStatus() {
    // Acts only when the current signer is COMPLETED; if currentSigner or envelope is null,
    // nothing changes.
    if (currentSigner?.status == RecipientStatus.COMPLETED) {
      envelope?.recipients?.forEach { recipient ->
        if (recipient.recipientId == currentSigner?.recipientId) {
          recipient.status = RecipientStatus.COMPLETED
        }
      }
    }
  }

  /**
   * The email is written to the current signer and to every envelope recipient with the same
   * recipientId.
   */
  fun updateCurrentSignerEmail(recipient: DSRecipient) {
    if (currentSigner?.recipientId == recipient.recipientId) {
      currentSigner?.email = recipient.email
    }
    envelope?.recipients?.forEach { comparator ->
      if (comparator.recipientId == recipient.recipientId) {
        comparator.email = recipient.email
      }
    }
  }

  companion object {
    private const val TAG = "OnlineSigningActivityViewModel"

    // error messages for Online Signing failure
    const val ERROR_ONLINESIGNING_URL_NULL = "Online Signing Url is null"
    const val ERROR_ONLINESIGNING_ENVELOPEVIEWS_NULL = "EnvelopeViews is null"
  }
}
