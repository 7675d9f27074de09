/*
 * Exchanges an authorization code for tokens, loads the user's profile, chooses an account, and
 * stores the resulting authenticated user. fetchAuthToken runs the token and user-info requests on
 * the IO scheduler, then processUserInfo builds a DSUser and an AuthUser and keeps them in the
 * userInfo and newAuthUser fields. storeAuthUser reads those fields, so it does nothing until
 * processUserInfo has run. clearCachedDataAndStoreAuthUser reaches storeAuthUser only after it
 * wipes local data. Failures are reported through setLiveDataWrapperException, and
 * setLiveDataWrapperValue publishes results to userInfoLiveDataWrapper.
 */
package com.dalvoza.androidsdk.ui.viewmodels

import android.content.Context
import android.text.TextUtils

import androidx.lifecycle.MutableLiveData

import com.dalvoza.androidsdk.core.DSMCore
import com.dalvoza.androidsdk.core.network.model.DSMNetworkConfig
import com.dalvoza.androidsdk.core.ui.livedata.DSMLiveDataWrapper
import com.dalvoza.androidsdk.core.util.DSISharedPreferences
import com.dalvoza.androidsdk.core.util.DSMLog
import com.dalvoza.androidsdk.domain.AuthInfo
import com.dalvoza.androidsdk.domain.DSMDomain
import com.dalvoza.androidsdk.domain.models.AuthSession
import com.dalvoza.androidsdk.domain.models.AuthUser
import com.dalvoza.androidsdk.domain.rest.model.Account
import com.dalvoza.androidsdk.domain.rest.model.UserInfo
import com.dalvoza.androidsdk.domain.rest.service.AccountService
import com.dalvoza.androidsdk.domain.rest.service.AuthenticationService
import com.dalvoza.androidsdk.domain.util.AuthUtils
import com.dalvoza.androidsdk.dsmodels.DSAccount
import com.dalvoza.androidsdk.dsmodels.DSUser
import com.dalvoza.androidsdk.exceptions.DSAuthenticationException

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

internal class LoginActivityViewModel(
    private val authenticationService: AuthenticationService,
    accountService: AccountService,
    sharedPreferences: DSISharedPreferences
) : BaseAuthenticationViewModel(accountService, sharedPreferences) {
    /**
     * Created on first access. Observers receive a wrapper that carries either a DSUser or a
     * DSAuthenticationException.
     */
    val userInfoLiveDataWrapper: MutableLiveData<DSMLiveDataWrapper<DSUser, DSAuthenticationException>> by lazy {
        MutableLiveData()
    }

    /**
     * Both fields are written by processUserInfo and read by storeAuthUser. They stay null until a
     * user-info response has been processed.
     */
    private var newAuthUser: AuthUser? = null
    private var userInfo: UserInfo? = null

    var isDialogShown = false
    private val TAG = LoginActivityViewModel::class.java.simpleName

    fun fetchAuthToken(context: Context, authCode: String, userAccountId: String? = null) {
        // Earlier subscriptions are cleared before the new request chain is started.
        clearAllDisposables()

        val authTokenObservable = authenticationService.getAuthTokenObservable(authCode)
        // The token response is saved as the current session with a normalized expiry, and with
        // null as the fourth argument, before the user-info request is made.
        val userInfoObservable: Observable<UserInfo> = authTokenObservable.doOnNext { authTokenResponse ->
            if (TextUtils.isEmpty(authTokenResponse.access_token)) {
                setLiveDataWrapperException(
                    DSAuthenticationException(
                        ERROR_AUTHENTICATION_AUTHTOKEN_NULL
                    )
                )
            }

            val authSession = AuthSession(
                authTokenResponse.access_token,
                authTokenResponse.refresh_token,
                AuthUtils.getNormalizedExpiryTime(authTokenResponse.expires_in),
                null
            )
            AuthUtils.setAuthSession(authSession)
        }
            .flatMap { authTokenResponse ->
                authenticationService.getUserInfoObservable(
                    authTokenResponse.access_token!!
                )
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())


        val disposable = userInfoObservable.subscribe(
            { userInfo -> processUserInfo(context, userInfo, userAccountId) },
            { throwable ->
                DSMLog.e(TAG, throwable)
                setLiveDataWrapperException(
                    DSAuthenticationException(throwable.message)
                )
            }
        )

        addDisposableToCompositeDisposable(disposable)
    }

    @Suppress("CyclomaticComplexMethod")
    private fun processUserInfo(context: Context, userInfo: UserInfo, userAccountId: String? = null) {
        this.userInfo = userInfo

        // Account choice works like this: with userAccountId "B" and accounts [A (default), B],
        // the result is [B]. A null id or an id with no match falls back to the default accounts,
        // here [A].
        var accounts: List<Account> = userAccountId?.let {
            userInfo.accounts.filter { account: Account ->
                account.account_id == userAccountId
            }
        } ?: listOf()

        if (accounts.isEmpty()) {
            accounts = userInfo.accounts.filter { account: Account ->
                account.is_default
            }
        }

        // If no account is marked default, the first account is used. If there are no accounts at
        // all, the result is null.
        val defaultAccount = if (accounts.isNotEmpty()) {
            accounts[0]
        } else {
            DSMLog.d(TAG, "There is no default account")
            if (userInfo.accounts.isNotEmpty()) userInfo.accounts[0] else null
        }

        // dsAccounts is built from the filtered list, not from all accounts. When the fallback to
        // the first account is used, this list is empty.
        val dsAccounts = accounts.map { account ->
            DSAccount(
                account.account_name,
                account.account_id,
                account.is_default
            )
        }

        // When no account was found, the account id is the empty string.
        val user = DSUser(
            userInfo.sub,
            userInfo.name,
            userInfo.email,
            defaultAccount?.account_id ?: "",
            dsAccounts
        )

        // Only a non-null base_uri changes the REST base URL. For example, base_uri "B" becomes
        // "B/restapi/", and the account server URL is kept.
        defaultAccount?.base_uri?.let { baseUri ->
            DSMCore.getInstance().telemetryDelegate.setSite(baseUri)
            DSMCore.getInstance().networkConfig = DSMNetworkConfig(
                DSMCore.getInstance().networkConfig.accountServerBaseUrl,
                "$baseUri/restapi/"
            )
        }

        // The session held in AuthInfo is preferred. Otherwise the session of the already stored
        // user is used.
        val authSession = AuthInfo.getAuthSession() ?: AuthUtils.getAuthUser().authSession
        newAuthUser = AuthUser(user, authSession, "${defaultAccount?.base_uri}/restapi/")

        // getAuthUser throws DSAuthenticationException when no user is stored. That case becomes
        // null and counts as a first login.
        val currentAuthUser = try {
            AuthUtils.getAuthUser()
        } catch (ex: DSAuthenticationException) {
            null
        }

        // Account ids are compared without regard to case. On a mismatch nothing is stored, but
        // userInfo and newAuthUser are kept, so clearCachedDataAndStoreAuthUser can store them
        // later.
        if (currentAuthUser != null && !newAuthUser?.user?.accountId.equals(currentAuthUser.user.accountId, true)) {
            DSMLog.e(TAG, ERROR_AUTHENTICATION_LOGGED_IN_WITH_DIFFERENT_ACCOUNT)
            setLiveDataWrapperException(DSAuthenticationException(ERROR_AUTHENTICATION_LOGGED_IN_WITH_DIFFERENT_ACCOUNT))
            return
        }

        storeAuthUser(context)
    }

    fun clearCachedDataAndStoreAuthUser(context: Context) {
        // When a database exists, its data is cleared on the IO scheduler. Then cached user data
        // is cleared and the user is stored on the main thread.
        val clearCacheCompletable = DSMDomain.getInstance().getDocusignDb()?.let {
                Completable.fromCallable { DSMDomain.getInstance().getDocusignDb()?.clearAllData() }
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
            }

        clearCacheCompletable?.let { completable ->
            val disposable = completable.subscribe(
                {
                    AuthUtils.clearCachedUserData()
                    storeAuthUser(context)
                },
                { throwable ->
                    DSMLog.e(TAG, throwable)
                    setLiveDataWrapperException(
                        DSAuthenticationException(throwable.message)
                    )
                }
            )
            addDisposableToCompositeDisposable(disposable)
        } ?: run {
            DSMCore.getInstance().secureStore?.clearData()
            storeAuthUser(context)
        }
    }

    private fun storeAuthUser(context: Context) {
        val currentUserInfo = userInfo
        val authUser = newAuthUser
        // Returns silently if processUserInfo has not produced a user yet.
        if (currentUserInfo == null || authUser == null) {
            return
        }

        // If storing fails, the exception is reported and the settings and disclosure requests are
        // skipped.
        try {
            AuthUtils.setUserInfoAndAuthUser(context, authUser, currentUserInfo)
        } catch (ex: DSAuthenticationException) {
            setLiveDataWrapperException(ex)
            return
        }

        getSettings(authUser.user)
        getConsumerDisclosure(authUser.user)
    }

    override fun setLiveDataWrapperValue(liveDataWrapper: DSMLiveDataWrapper<DSUser?, DSAuthenticationException?>?) {
        // The base class passes a wrapper with nullable type arguments. This unchecked cast
        // narrows it to the LiveData's type.
        userInfoLiveDataWrapper.value = liveDataWrapper as DSMLiveDataWrapper<DSUser, DSAuthenticationException>?
    }

    companion object {
        const val ERROR_AUTHENTICATION_LOGGED_IN_WITH_DIFFERENT_ACCOUNT = "Logged in with different account"
        const val ERROR_AUTHENTICATION_AUTHTOKEN_NULL = "Auth token is null"
        const val ERROR_AUTHENTICATION_AUTHTOKEN_RESPONSE_NULL = "AuthToken response is null"
        const val ERROR_AUTHENTICATION_USERINFO_RESPONSE_NULL = "UserInfo response is null"
    }
}
