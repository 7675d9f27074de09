/*
 * Loads post-authentication data for a signed-in user and reports the outcome through
 * BaseViewModel's live data wrapper. getSettings is the entry point of the main path. It fetches
 * the account settings and stores them. It then either posts the user as a success right away or
 * first fetches the default signature and initials images into the secure store.
 * getConsumerDisclosure is a separate fetch that only writes to the database and never posts to
 * live data, and every subscription is registered with the inherited composite disposable so that
 * clearing the view model disposes pending requests.
 */
package com.dalvoza.androidsdk.ui.viewmodels

import com.dalvoza.androidsdk.core.DSMCore
import com.dalvoza.androidsdk.core.disposables.IDisposableHandler
import com.dalvoza.androidsdk.core.util.DSISharedPreferences
import com.dalvoza.androidsdk.core.util.DSMLog
import com.dalvoza.androidsdk.domain.db.repository.ConsumerDisclosureRepository
import com.dalvoza.androidsdk.domain.rest.service.AccountService
import com.dalvoza.androidsdk.domain.rest.service.UserSignatureService
import com.dalvoza.androidsdk.dsmodels.DSUser
import com.dalvoza.androidsdk.exceptions.DSAuthenticationException
import com.dalvoza.esign.model.UserSignature
import com.dalvoza.esign.model.UserSignaturesInformation
import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import okhttp3.ResponseBody

/**
 * Base authentication ViewModel which contains methods used to obtain user information post-authentication
 * @property accountService - The account service
 * @property sharedPreferences - Used for retrieving and saving account settings
 */
internal abstract class BaseAuthenticationViewModel(
        private val accountService: AccountService,
        private val sharedPreferences: DSISharedPreferences
) : BaseViewModel<DSUser, DSAuthenticationException>(), IDisposableHandler {
    /**
     * Used only by getUserSignature; being an internal var, it can be reassigned within the module
     * before getSettings triggers the signature fetch.
     */
    internal var userSignatureService: UserSignatureService = UserSignatureService()
    /**
     * Gets the user's settings
     * @param user - user object reference.
     */
    internal fun getSettings(user: DSUser) {
        try {
            // The catch below only covers a DSAuthenticationException thrown while building or
            // subscribing to this request; failures delivered through the stream go to the error
            // callback instead.
            val settings = accountService.getAccountSettings(user.accountId)
            // Network work runs on the io scheduler and the callbacks run on the main thread, so
            // live data is always set from the main thread here.
            val subscribe = settings.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        // save the account settings in shared preferences
                        sharedPreferences.storeAccountSettingsValues(it)
                        // This flag is read through a new DSISharedPreferences built from the core
                        // context, not through the injected sharedPreferences instance that was
                        // just written.
                        val canGetUserSignature =
                                DSISharedPreferences(DSMCore.getInstance().context).enablePreConfiguredSignatureInOfflineSigning
                        if (canGetUserSignature) {
                            getUserSignature(user)
                        } else {
                            // Reporting success here ends the flow; on the other branch
                            // getUserSignature reports the same user later from its own terminal
                            // callbacks.
                            setLiveDataWrapperSuccessValue(user)
                        }
                    }, {
                        com.dalvoza.androidsdk.core.util.DSMLog.e(
                                TAG,
                                "Error in GetSettings: " + it.message
                        )
                        // A failed settings fetch is the only path in this class that posts an
                        // error; in that case the user object is not reported.
                        setLiveDataWrapperException(
                                com.dalvoza.androidsdk.exceptions.DSAuthenticationException(
                                        it.message
                                )
                        )
                    })
            // Kept in the composite so onCleared can dispose the request if the view model goes
            // away first.
            addDisposableToCompositeDisposable(subscribe)
        } catch (ex: DSAuthenticationException) {
            com.dalvoza.androidsdk.core.util.DSMLog.e(
                    TAG,
                    "Error in GetSettings: " + ex.message
            )
            setLiveDataWrapperException(com.dalvoza.androidsdk.exceptions.DSAuthenticationException(ex.message))
        }
    }

    /**
     * Fetches the signature and initials images of the user's default signature,
     * stores them in the secure store and then reports the user as a success value.
     */
    private fun getUserSignature(user: DSUser) {
        // The requests run in a fixed order: the signature list, then the default signature's
        // image, then its initials image. Only the initials response reaches onSuccess.
        userSignatureService.getUserSignatures(
            user.accountId,
            user.userId!!
        )
            .flatMap { userSignaturesInformation: UserSignaturesInformation ->
                userSignaturesInformation.userSignatures?.filter { userSignature -> userSignature.isDefault == "true" }
                    ?.firstOrNull()?.let { userSignature: UserSignature ->
                        userSignatureService.getUserSignatureImage(
                            user.accountId,
                            user.userId!!,
                            "signature_image",
                            userSignature.signatureId!!
                        ).flatMap {
                            val secureStore = com.dalvoza.androidsdk.core.DSMCore.getInstance().secureStore
                            // The signature image is written under the key "UserSignature" before
                            // the initials request starts. If no secure store is available the
                            // bytes are not stored, but the chain still continues.
                            val bytes = it.bytes()
                            if (bytes != null && secureStore != null) {
                                secureStore.setData(
                                    "UserSignature",
                                    bytes
                                )
                            }
                            // This request's result becomes the value of the whole chain and is
                            // handled in onSuccess below.
                            userSignatureService.getUserSignatureImage(
                                user.accountId,
                                user.userId!!,
                                "initials_image",
                                userSignature.signatureId!!
                            )
                        }
                            .subscribeOn(Schedulers.io())
                            .observeOn(Schedulers.trampoline())
                    }
            }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : SingleObserver<ResponseBody> {
                // Captured in onSubscribe so the terminal callbacks can remove this one-shot
                // subscription from the composite once it has finished.
                private var userSignatureDisposable: Disposable? = null
                override fun onSubscribe(disposable: Disposable) {
                    userSignatureDisposable = disposable
                    addDisposableToCompositeDisposable(disposable)
                }

                // Any failure in the chain is only logged at debug level and the user is still
                // reported as a success, so missing signature images never turn authentication
                // into an error.
                override fun onError(exception: Throwable) {
                    userSignatureDisposable?.let {
                        removeDisposableFromCompositeDisposable(
                            it
                        )
                    }
                    com.dalvoza.androidsdk.core.util.DSMLog.d(TAG, exception)
                    setLiveDataWrapperSuccessValue(user)
                }

                override fun onSuccess(responseBody: ResponseBody) {
                    userSignatureDisposable?.let {
                        removeDisposableFromCompositeDisposable(
                            it
                        )
                    }
                    val secureStore = com.dalvoza.androidsdk.core.DSMCore.getInstance().secureStore
                    // Stored under "UserInitials", the counterpart of "UserSignature" above; the
                    // user is posted as a success whether or not a store was available.
                    val bytes = responseBody.bytes()
                    if (bytes != null && secureStore != null) {
                        secureStore.setData(
                            "UserInitials",
                            bytes
                        )
                    }
                    setLiveDataWrapperSuccessValue(user)
                }
            })
    }

    /**
     * Gets the user's consumer disclosure settings
     * @param user - user object reference.
     */
    internal fun getConsumerDisclosure(user: DSUser) {
        try {
            // observeOn with the trampoline scheduler keeps the save on the io thread that
            // delivered the response, so the database write stays off the main thread.
            val consumerDisclosureResponse =
                    accountService.getAccountConsumerDisclosure(user.accountId)
                            .subscribeOn(Schedulers.io())
                            .observeOn(Schedulers.trampoline())
                            .subscribe({
                                val consumerDisclosureRepository = ConsumerDisclosureRepository()
                                consumerDisclosureRepository.saveConsumerDisclosureToDb(it)
                            }, {
                                // Errors are only logged; callers get no live data update from
                                // this method, on either success or failure.
                                DSMLog.e(
                                        TAG,
                                        "exception in fetching consumer disclosure " + it.message,
                                        it
                                )
                            })
            // Registered like the other subscriptions so it is disposed when the view model is
            // cleared.
            addDisposableToCompositeDisposable(consumerDisclosureResponse)
        } catch (ex: DSAuthenticationException) {
            DSMLog.e(
                    TAG,
                    "exception in fetching consumer disclosure " + ex.message,
                    ex
            )
        }
    }

    companion object {
        /**
         * Log tag used by every DSMLog call in this class.
         */
        private const val TAG = "BaseAuthenticationViewModel"
    }
}
