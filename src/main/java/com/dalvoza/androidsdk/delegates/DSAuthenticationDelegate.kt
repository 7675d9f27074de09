/*
 * Drives sign-in, session checks, account switching and logout for the SDK. It keeps the signed-in
 * user, the session and the cached user info through AuthUtils and AuthInfo. Each login entry
 * point first reuses a valid stored session; otherwise it starts the login activity, calls the
 * legacy email/password service or fetches user info for an access token. Fetched results pass
 * through checkForPreviousUserInfo, which may wipe cached data when the account changes, and then
 * storeAuthUser, which can fetch consumer disclosure and account settings before reporting. Most
 * results reach the client through proxyAuthenticationListener, which records telemetry and
 * disposes pending Rx subscriptions first.
 */
package com.dalvoza.androidsdk.delegates

import android.app.Activity
import android.content.Context
import android.content.Intent

import com.dalvoza.androidsdk.DSEnvironment
import com.dalvoza.androidsdk.DocuSign
import com.dalvoza.androidsdk.core.DSMCore
import com.dalvoza.androidsdk.core.network.model.DSMNetworkConfig
import com.dalvoza.androidsdk.core.telemetry.models.Status
import com.dalvoza.androidsdk.core.telemetry.models.TelemetryEventCategory
import com.dalvoza.androidsdk.core.util.DSISharedPreferences
import com.dalvoza.androidsdk.core.util.DSMLog
import com.dalvoza.androidsdk.core.util.DSMUtils
import com.dalvoza.androidsdk.core.disposables.CompositeDisposableHandler
import com.dalvoza.androidsdk.core.disposables.IDisposableHandler
import com.dalvoza.androidsdk.domain.AuthInfo
import com.dalvoza.androidsdk.domain.DSMDomain
import com.dalvoza.androidsdk.domain.db.repository.ConsumerDisclosureRepository
import com.dalvoza.androidsdk.domain.models.AuthSession
import com.dalvoza.androidsdk.domain.models.AuthUser
import com.dalvoza.androidsdk.domain.rest.model.Account
import com.dalvoza.androidsdk.domain.rest.model.UserInfo
import com.dalvoza.androidsdk.domain.rest.service.AccountService
import com.dalvoza.androidsdk.domain.rest.service.AuthenticationService
import com.dalvoza.androidsdk.domain.rest.service.LegacyAuthenticationService
import com.dalvoza.androidsdk.domain.rest.service.UserSignatureService
import com.dalvoza.androidsdk.domain.util.AuthUtils
import com.dalvoza.androidsdk.dsmodels.DSAccount
import com.dalvoza.androidsdk.dsmodels.DSUser
import com.dalvoza.androidsdk.exceptions.DSAuthenticationException
import com.dalvoza.androidsdk.listeners.DSAuthenticationListener
import com.dalvoza.androidsdk.listeners.DSGetAccountSettingsListener
import com.dalvoza.androidsdk.listeners.DSGetConsumerDisclosureListener
import com.dalvoza.androidsdk.listeners.DSLogoutListener
import com.dalvoza.androidsdk.ui.activities.LoginActivity
import com.dalvoza.androidsdk.ui.activities.SwitchAccountActivity
import com.dalvoza.androidsdk.util.Utils
import com.dalvoza.esign.model.AccountSettingsInformation
import com.dalvoza.esign.model.ConsumerDisclosure
import com.dalvoza.esign.model.LoginAccount
import com.dalvoza.esign.model.LoginInformation

import io.reactivex.Completable
import io.reactivex.CompletableObserver
import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import okhttp3.ResponseBody

/**
 * Holds the client's authentication listener and a proxy around it. The delegated composite
 * disposable handler gives every method add, remove and clear over in-flight Rx subscriptions. The
 * proxy clears all of them once a login result is delivered, so any request still pending at that
 * point is disposed and cannot report again.
 */
class DSAuthenticationDelegate : DSBaseDelegate(), IDisposableHandler by CompositeDisposableHandler() {

    companion object {
        internal val TAG = "DSAuthenticationDelegate"
    }

    /**
     * Setting this also stores the same listener on the domain singleton, so code that reaches the
     * listener through that singleton sees the current one. Each public login and switchAccount
     * overwrites it.
     */
    var authenticationListener: DSAuthenticationListener? = null
        set(authListener) {
            field = authListener
            DSMDomain.getInstance().authenticationListener = field
        }
    /**
     * Set once in init and only settable inside this class; it is mirrored into the domain
     * singleton like authenticationListener. Internal flows report through it, so telemetry is
     * recorded before the client's listener runs.
     */
    internal var proxyAuthenticationListener: DSAuthenticationListener? = null
        private set(authListener) {
            field = authListener
            DSMDomain.getInstance().proxyAuthenticationListener = field
        }

    init {
        //Proxy listener that records the authentication telemetry event before passing the result to the client's listener
        proxyAuthenticationListener = object : DSAuthenticationListener {
            override fun onSuccess(user: DSUser) {
                // Disposing every tracked subscription ends other pending login work, such as a
                // settings or signature request, once a result has been delivered.
                clearAllDisposables()

                val authenticationListener = this@DSAuthenticationDelegate.authenticationListener
                // A failure reading the stored user only drops the time_to_live property; it never
                // turns a success into an error.
                val localAuthUser: AuthUser? = try {
                    AuthUtils.getAuthUser()
                } catch (e: Exception) {
                    null
                }

                val properties = HashMap<String, String>().apply {
                    put("auth_success", Status.YES.state)
                    localAuthUser?.authSession?.accessTokenExpiryTime?.let { expiryTime ->
                        //Remaining lifetime of the access token in seconds
                        if (expiryTime > System.currentTimeMillis()) {
                            // Integer division truncates, so an expiry 90,500 ms ahead gives "90".
                            // An expiry that has already passed adds no time_to_live entry.
                            put("time_to_live", ((expiryTime - System.currentTimeMillis()) / 1000).toString())
                        }
                    }
                    put("called_user_info_api", Status.YES.state)
                    // The flag is read from the SDK instance at delivery time, so it shows the
                    // current global setting rather than a value tied to this login.
                    put("clear_cache_flag", if (DocuSign.getInstance().clearCachedData) Status.YES.state else Status.NO.state)

                }
                val telemetryDelegate = DocuSign.getInstance().getTelemetryDelegate()
                telemetryDelegate.cacheTelemetryEvent(TelemetryEventCategory.AUTHENTICATION.category, TelemetryEventCategory.AUTHENTICATION.event, properties)

                authenticationListener?.onSuccess(user)
            }

            override fun onError(exception: DSAuthenticationException) {
                clearAllDisposables()
                val authenticationListener = this@DSAuthenticationDelegate.authenticationListener

                val properties = HashMap<String, String>().apply {
                    put("auth_success", Status.NO.state)
                    put("clear_cache_flag", if (DocuSign.getInstance().clearCachedData) Status.YES.state else Status.NO.state)
                    // A null exception message is recorded as an empty reason.
                    put("error_reason", exception.message ?: "")
                }
                val telemetryDelegate = DocuSign.getInstance().getTelemetryDelegate()
                telemetryDelegate.cacheTelemetryEvent(TelemetryEventCategory.AUTHENTICATION.category, TelemetryEventCategory.AUTHENTICATION.event, properties)

                authenticationListener?.onError(exception)
            }
        }
    }

    /**
     * This method is used to kick off the login process in the login activity.
     *
     * <p>If the user already has a valid and active session, the listener is notified right away.
     * When started from an activity, the result is passed back using the
     * <code>onActivityResult(int, int, Intent)</code> method of the calling activity.
     *
     * <p> Before calling this method, make sure that the <code>Client ID</code> and <code>Redirect URI</code> are set.
     * The <code>Client Secret</code> is required as well when the integrator key is the same as the client id.
     * Missing values are reported through the listener.
     * @param requestCode the parameter to uniquely identify the activity.
     * @param context used to start the login activity
     * @param listener that gives the result of the authentication event.
     * @param email passed on to the login activity
     * @param userAccountId passed on to the login activity
     */
    @JvmOverloads
    fun login(requestCode: Int, context: Context, listener: DSAuthenticationListener?, email: String? = null, userAccountId : String? = null) {
        // The anonymous object's enclosing class and method supply the names passed to the
        // monitoring agent, and the returned value is handed back to postProcess. When
        // monitoringAgent is null, both calls are skipped.
        var timeConsumed: Long? = DSMCore.getInstance().monitoringAgent?.preProcess(object {}.javaClass.enclosingClass?.simpleName, object {}.javaClass.enclosingMethod?.name)

        // Set before the session check, so the flag is also set on the early-return path.
        DSISharedPreferences(context).isAuthNeeded = true
        //30 minutes
        AuthInfo.tokenExpiryOffset = 1800000L
        try {
            //Store client's authentication listener
            authenticationListener = listener

            //If user already has a local authSession & user
            val localAuthUser = AuthUtils.getAuthUser()

            // A valid stored session short-circuits the flow: no activity starts, and the proxy
            // reports the stored user with telemetry. If no user is stored, AuthUtils throws
            // DSAuthenticationException, and control falls through to the interactive login.
            if (AuthUtils.hasValidAndActiveSession(localAuthUser)) {
                proxyAuthenticationListener?.onSuccess(localAuthUser.user)
                return
            }
        } catch (e: DSAuthenticationException) {
            DSMLog.e(TAG, "No logged in user or invalid access token")
        }


        //Check for valid client id/redirect uri
        DocuSign.getInstance().oauthClientId.takeIf { it.orEmpty().isNotEmpty() }?.apply {
            DocuSign.getInstance().redirectUri.takeIf { it.orEmpty().isNotEmpty() }?.apply {
                //Integrator key is assigned to client id.
                if(!DocuSign.getInstance().integratorKey.isNullOrEmpty() && DocuSign.getInstance().integratorKey.equals(DocuSign.getInstance().oauthClientId, true)) {
                    //Check if client secret is valid
                    if (DocuSign.getInstance().clientSecret.isNullOrEmpty()) {
                        val exception = DSAuthenticationException("Client Secret cannot be null.")
                        DSMLog.e(TAG, "Cannot start login activity without client secret", exception)
                        proxyAuthenticationListener?.onError(exception)
                        return
                    }
                }
                val intent = Intent(context, LoginActivity::class.java).putExtra("email", email).putExtra("userAccountID", userAccountId)
                // Only an Activity can receive onActivityResult with requestCode. From any other
                // context the activity starts without a result, and the outcome arrives only
                // through the listener.
                if (context is Activity) {
                    context.startActivityForResult(intent, requestCode)
                } else {
                    context.startActivity(intent)
                }
                DSMCore.getInstance().monitoringAgent?.postProcess(timeConsumed)
                return
            }
        }

        val exception = DSAuthenticationException("Client ID and Redirect URI cannot be null.")
        DSMLog.e(TAG, "Cannot start login activity without client id and redirect URI", exception)
        proxyAuthenticationListener?.onError(exception)
    }

    /**
     * This method is used to authenticate the user into the SDK with an email and password.
     */
    internal fun login(email: String, password: String, host: String, expiresIn: Int?, context: Context, listener: DSAuthenticationListener?, userAccountId: String? = null) {
        val timeConsumed: Long? = DSMCore.getInstance().monitoringAgent?.preProcess(object {}.javaClass.enclosingClass?.simpleName, object {}.javaClass.enclosingMethod?.name)

        DSISharedPreferences(context).isAuthNeeded = true
        //30 minutes
        AuthInfo.tokenExpiryOffset = 1800000L
        // The site is derived from host. When it is null, the telemetry site is left unchanged.
        val site = Utils.getSite(host)

        try {
            //Store client's authentication listener
            authenticationListener = listener

            //If user already has a local authSession & user
            val localAuthUser = AuthUtils.getAuthUser()

            site?.let {
                DocuSign.getInstance().getTelemetryDelegate().setSite(it)
            }

            if (AuthUtils.hasValidAndActiveSession(localAuthUser)) {
                //If it's the same user, return user object, otherwise report an error
                if (localAuthUser.user.email.equals(email, ignoreCase = true)) {
                    proxyAuthenticationListener?.onSuccess(localAuthUser.user)
                } else {
                    val exception =
                        DSAuthenticationException("There is already a different user logged in.")
                    proxyAuthenticationListener?.onError(exception)
                }
                return
            }
        } catch (e: DSAuthenticationException) {
            DSMLog.e(TAG, "No logged in user or invalid access token")
        }

        if (site != null) {
            DocuSign.getInstance().getTelemetryDelegate().setSite(site)
        }

        // Any exception thrown while building or subscribing to the request is caught below and
        // reported as a DSAuthenticationException carrying the same message.
        val authenticationService = LegacyAuthenticationService()

        try {
            authenticationService.login(email, password, host)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { authentication ->
                        try {
                            //Store the authSession details into our localstore and return the user + success callback
                            val newAuthUser = processLegacyUserInfo(authentication, expiresIn, userAccountId)
                            // processLegacyUserInfo has already set AuthInfo.authSession. Passing
                            // null user info together with the account list makes storeAuthUser
                            // pick storeAuthUserForApi.
                            checkForPreviousUserInfo(
                                context,
                                newAuthUser,
                                null,
                                authentication.loginAccounts,
                                proxyAuthenticationListener
                            )
                        } catch (e: DSAuthenticationException) {
                            DSMLog.e(TAG, "Error logging in with legacy methodology")
                            proxyAuthenticationListener?.onError(e)
                        }

                    },
                    { onError ->
                        proxyAuthenticationListener?.onError(
                            DSAuthenticationException(
                                onError.message
                            )
                        )
                    }
                ).apply {
                    // Tracked so that the proxy's clearAllDisposables also covers this request.
                    addDisposableToCompositeDisposable(this)
                }
        } catch (e: Exception) {
            DSMLog.e(TAG, "Error logging in with legacy methodology", e)
            proxyAuthenticationListener?.onError(DSAuthenticationException(e.message))
        }
        DSMCore.getInstance().monitoringAgent?.postProcess(timeConsumed)
    }

    /**
     * Stores the legacy-login user twice: first the AuthUser alone, then together with a UserInfo
     * built from the login accounts. This lets cached-info reads, such as getLoggedInAccountName
     * and the access-token shortcut, work for legacy users. A storage failure ends the flow with
     * onError. Consumer disclosure starts without being awaited. When settings fetching is
     * enabled, that fetch delivers the final result instead of this method.
     */
    private fun storeAuthUserForApi(context: Context, authUser: AuthUser, loginAccounts: List<LoginAccount>, listener: DSAuthenticationListener?) {
        try {
            AuthUtils.setAuthUser(authUser)
            AuthUtils.setUserInfoAndAuthUser(context, authUser, getUserInfoFromLegacyUserInfo(authUser, loginAccounts))
        } catch (e: DSAuthenticationException) {
            listener?.onError(e)
            return
        }

        if (DSISharedPreferences(context).includeConsumerDisclosureWhileLogin) {
            getConsumerDisclosure(context)
        }
        if (DSISharedPreferences(context).includeAccountSettingsWhileLogin) {
            getAccountSettings(context, listener)
        } else {
            listener?.onSuccess(authUser.user)
        }
    }

    /**
     * This method is used to authenticate the user into the SDK with an access token.
     *
     * @param accessToken token needed to authenticate logs the user in
     * @param refreshToken token needed to refresh the accessToken
     * @param expiresIn Number of seconds from the time the response was made that auth token stays valid
     * @param context used to read and store the cached user data
     * @param listener Handles success and error events after authenticating the user with the accessToken that will be passed into this method
     * @param userAccountId account to use; the default account is used when it is not given or not found
     */
    @Throws(DSAuthenticationException::class)
    fun login(accessToken: String, refreshToken: String?, expiresIn: Int, context: Context, listener: DSAuthenticationListener, userAccountId : String? = null) {
        var timeConsumed: Long? = DSMCore.getInstance().monitoringAgent?.preProcess(object {}.javaClass.enclosingClass?.simpleName, object {}.javaClass.enclosingMethod?.name)

        DSISharedPreferences(context).isAuthNeeded = true
        //1 minute
        AuthInfo.tokenExpiryOffset = 60000L
        authenticationListener = listener

        try {
            //Try to retrieve a valid local authSession & user
            val localAuthUser = AuthUtils.getAuthUser()

            // A stored session that is still valid wins: the passed tokens are not stored, and the
            // stored user is reported.
            if (AuthUtils.hasValidAndActiveSession(localAuthUser)) {
                proxyAuthenticationListener?.onSuccess(localAuthUser.user)
                return
            }

            //Otherwise reuse the cached user info with the new session
            val localUserInfo  = AuthUtils.getUserInfo(context)
            // The shortcut needs three things: clearCachedData off, a stored user with user id,
            // account id, name and email, and cached user info. It then swaps in the new session
            // without calling the user info endpoint.
            if (!DocuSign.getInstance().clearCachedData && isAuthUserNotEmpty(localAuthUser) && localUserInfo != null) {

                //Store the oauth authSession details into our localstore and return the user + success callback
                val userAuthSession = AuthSession(accessToken, refreshToken, AuthUtils.getNormalizedExpiryTime(expiresIn), null)
                AuthUtils.setAuthSession(userAuthSession)

                //Create new AuthUser object (same state as before, just a new authSession)
                val newAuthUser = AuthUser(localAuthUser.user, userAuthSession, localAuthUser.restBaseUrl)

                try {
                    AuthUtils.setUserInfoAndAuthUser(context, newAuthUser, localUserInfo)

                    // This path records its own telemetry, with called_user_info_api NO and
                    // time_to_live equal to expiresIn seconds. It then calls the client's listener
                    // directly, so the proxy adds no second event and does not clear disposables.
                    val properties = HashMap<String, String>().apply {
                        put("auth_success", Status.YES.state)
                        put("time_to_live", expiresIn.toString())
                        put("called_user_info_api", Status.NO.state)
                        put("clear_cache_flag", if (DocuSign.getInstance().clearCachedData) Status.YES.state else Status.NO.state)
                    }
                    val telemetryDelegate = DSMCore.getInstance().telemetryDelegate
                    telemetryDelegate?.cacheTelemetryEvent(TelemetryEventCategory.AUTHENTICATION.category, TelemetryEventCategory.AUTHENTICATION.event, properties)

                    listener.onSuccess(localAuthUser.user)
                    return
                } catch (e: DSAuthenticationException) {
                    // A storage failure is only logged, and control falls through to the full user
                    // info call below.
                    DSMLog.e(TAG, "Error while storing UserInfo and AuthUser in login without UserInfo call")
                }
            }
        } catch (e: DSAuthenticationException) {
            DSMLog.e(TAG,"No logged in user or invalid access token")
        }
        // Reached when no user is stored, when storing failed, or when the shortcut conditions do
        // not hold. The proxy is non-null here because init sets it.
        loginWithAccessToken(accessToken, refreshToken, expiresIn, context, proxyAuthenticationListener!!, userAccountId)
        DSMCore.getInstance().monitoringAgent?.postProcess(timeConsumed)
    }


    /**
     * Checks whether the stored user has a valid and active session.
     */
    fun isSessionActive(context: Context): Boolean {
        var timeConsumed: Long? = DSMCore.getInstance().monitoringAgent?.preProcess(object {}.javaClass.enclosingClass?.simpleName, object {}.javaClass.enclosingMethod?.name)

        var result = false
        try {
            val localAuthUser = AuthUtils.getAuthUser()
            // Any DSAuthenticationException from reading the stored user, for example when none is
            // stored, leaves the result false.
            result = AuthUtils.hasValidAndActiveSession(localAuthUser)
        } catch (e: DSAuthenticationException) {
            //Ignore
        }
        DSMCore.getInstance().monitoringAgent?.postProcess(timeConsumed)
        return result
    }

    /**
     * If account settings were set to fetch as part of login, then during the login flow, they were fetched and cached.
     * In case account settings were not fetched during login, you may call this separate function.
     */
    fun getAccountSettingsFromAPI(context: Context, listener: DSGetAccountSettingsListener) {
        var timeConsumed: Long? = DSMCore.getInstance().monitoringAgent?.preProcess(object {}.javaClass.enclosingClass?.simpleName, object {}.javaClass.enclosingMethod?.name)

        // With no authentication listener, getAccountSettings reports only to settingsListener,
        // and a failure does not log the user out.
        getAccountSettings(context, null, listener)
        DSMCore.getInstance().monitoringAgent?.postProcess(timeConsumed)
    }

    /**
     * If consumer disclosure was set to fetch as part of login, then during the login flow, it was fetched and cached.
     * In case consumer disclosure was not fetched during login, you may call this separate function.
     */
    fun getConsumerDisclosureFromAPI(context: Context, listener: DSGetConsumerDisclosureListener) {
        var timeConsumed: Long? = DSMCore.getInstance().monitoringAgent?.preProcess(object {}.javaClass.enclosingClass?.simpleName, object {}.javaClass.enclosingMethod?.name)

        // Because a listener is passed, the request is tracked in the composite disposable. Its
        // callbacks run on the io scheduler, since no observeOn is applied.
        getConsumerDisclosure(context, listener)
        DSMCore.getInstance().monitoringAgent?.postProcess(timeConsumed)
    }

    @Throws(DSAuthenticationException::class)
    private fun loginWithAccessToken(
        accessToken: String,
        refreshToken: String?,
        expiresIn: Int,
        context: Context,
        listener: DSAuthenticationListener,
        userAccountId : String? = null,
    ) {
        //Update sdk authinfo singleton with new session
        val authSession = AuthSession(accessToken, refreshToken, AuthUtils.getNormalizedExpiryTime(expiresIn), null)
        // The session is set before the user info request because processUserInfo builds the
        // AuthUser from getAuthSession, which returns this in-memory session first.
        AuthUtils.setAuthSession(authSession)

        AuthenticationService()
            .getUserInfoObservable(accessToken)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ userInfo ->
                userInfo?.run {
                    val newAuthUser = processUserInfo(this, userAccountId)
                    // Non-null user info with null accounts makes storeAuthUser pick
                    // storeAuthUserForAccessToken.
                    checkForPreviousUserInfo(context, newAuthUser, this, null, listener)
                } ?: run {
                    DSMLog.e(TAG, "UserInfo is null")
                    listener.onError(DSAuthenticationException("Unable to authenticate using provided access token"))
                }
            }, { error ->
                DSMLog.e(TAG, error)
                listener.onError(DSAuthenticationException("Unable to authenticate using provided access token"))
            }).run {
                addDisposableToCompositeDisposable(this)
            }
    }

    /**
     * Compares the account ids of the stored user and the newly built one, ignoring case. The same
     * account, or no stored user, goes straight to storeAuthUser. A different account is accepted
     * only with clearCachedData set, and cached data is then wiped before storing. Without the
     * flag, the login is rejected through the proxy.
     */
    private fun checkForPreviousUserInfo(context: Context, newAuthUser: AuthUser,
                                         userInfo: UserInfo?, loginAccounts: List<LoginAccount>?, listener: DSAuthenticationListener?) {
        val localAuthUser: AuthUser? = try {
            AuthUtils.getAuthUser()
        } catch (e: DSAuthenticationException) {
            null
        }
        if (localAuthUser != null && !newAuthUser.user.accountId.equals(localAuthUser.user.accountId, true)) {
            if (DocuSign.getInstance().clearCachedData) {
                // We will delete the database only if clearCachedData is set to true.
                if (DSMDomain.getInstance().getDocusignDb() != null) {
                    // clearAllData runs on the io scheduler. Clearing the cached user data and
                    // storing the new user happen only in onComplete, so the new user is written
                    // after the clear.
                    Completable.fromCallable { DSMDomain.getInstance().getDocusignDb()?.clearAllData() }
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({
                            clearCachedUserData(context, null)
                            storeAuthUser(context, newAuthUser, userInfo, loginAccounts, listener)
                        }).run {
                            addDisposableToCompositeDisposable(this)
                        }
                } else {
                    // Without a database, only the secure store is cleared; clearCachedUserData is
                    // not called on this branch.
                    DSMCore.getInstance().secureStore?.clearData()

                    storeAuthUser(context, newAuthUser, userInfo, loginAccounts, listener)
                }

            } else {
                val authenticationException = DSAuthenticationException("Error in Authentication. In order to log in with a new account, set setClearCachedData to true on an instance of DocuSign class.")
                // Reported through the proxy rather than the listener argument. Both callers pass
                // the proxy as that argument.
                proxyAuthenticationListener?.onError(authenticationException)
            }
        } else {
            // new session or same account
            storeAuthUser(context, newAuthUser, userInfo, loginAccounts, listener)
        }
    }

    /**
     * Each caller passes exactly one of userInfo and loginAccounts as non-null, and user info is
     * checked first. With both null, nothing is stored and no listener is called.
     */
    private fun storeAuthUser(context: Context, newAuthUser: AuthUser, userInfo: UserInfo?,
                              loginAccounts: List<LoginAccount>?, listener: DSAuthenticationListener?) {
        if (userInfo != null) {
            storeAuthUserForAccessToken(context, userInfo, newAuthUser, listener)
        } else if (loginAccounts != null) {
            storeAuthUserForApi(context, newAuthUser, loginAccounts, listener)
        }
    }

    /**
     * This method logs the user out. With clearCachedData the database, the auth session and the cached user data
     * are cleared, otherwise only the stored session tokens are cleared.
     */
    fun logout(context: Context, clearCachedData: Boolean, listener: DSLogoutListener?) {
        var timeConsumed: Long? = DSMCore.getInstance().monitoringAgent?.preProcess(object {}.javaClass.enclosingClass?.simpleName, object {}.javaClass.enclosingMethod?.name)

        // Full clearing needs both the flag and an existing database. If the database is null,
        // clearCachedData has no effect and only the session tokens are cleared.
        if (clearCachedData && DSMDomain.getInstance().getDocusignDb() != null) {
            Completable.fromCallable { DSMDomain.getInstance().getDocusignDb()?.clearAllData() }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : CompletableObserver {
                    var logoutDisposable: Disposable? = null
                    override fun onComplete() {
                        // Completion and failure of the database clear end the same way, so the
                        // user is signed out even when clearing fails.
                        clearAuthSessionAndCachedUserData(context, listener)
                        logoutDisposable?.let { removeDisposableFromCompositeDisposable(logoutDisposable!!) }
                    }

                    override fun onSubscribe(d: Disposable) {
                        logoutDisposable = d
                        // Registered on subscribe and removed on either outcome. A
                        // clearAllDisposables call in between would dispose it, and then neither
                        // callback would run.
                        addDisposableToCompositeDisposable(logoutDisposable!!)
                    }
                    override fun onError(e: Throwable) {
                        clearAuthSessionAndCachedUserData(context, listener)
                        logoutDisposable?.let { removeDisposableFromCompositeDisposable(logoutDisposable!!) }
                    }
                })
        } else {
            clearUserSessionData(context, listener)
        }

        // Both calls run right after the asynchronous clear is started, so monitoring data may be
        // cleared before the listener is notified.
        DSMCore.getInstance().monitoringAgent?.postProcess(timeConsumed)
        DSMCore.getInstance().monitoringAgent?.clear()
    }

    private fun clearAuthSessionAndCachedUserData(context: Context, listener: DSLogoutListener?) {
        // Dropping the in-memory session makes getAuthSession fall back to the stored user.
        AuthInfo.authSession = null
        clearCachedUserData(context, listener)
    }

    /**
     * Reports success synchronously right after AuthUtils clears the cached user data.
     * checkForPreviousUserInfo also calls it with no listener after an account change.
     */
    fun clearCachedUserData(context: Context, listener: DSLogoutListener?) {
        var timeConsumed: Long? = DSMCore.getInstance().monitoringAgent?.preProcess(object {}.javaClass.enclosingClass?.simpleName, object {}.javaClass.enclosingMethod?.name)

        AuthUtils.clearCachedUserData()
        listener?.onSuccess()

        DSMCore.getInstance().monitoringAgent?.postProcess(timeConsumed)
    }

    /**
     * Keeps the stored user and its cached info but nulls the access token, refresh token and API
     * password, then saves the user back. A missing stored user is ignored. The in-memory session
     * and WebView cookies are then cleared, and success is reported in every case.
     */
    private fun clearUserSessionData(context: Context, listener: DSLogoutListener?) {
        try {
            val localAuthUser = AuthUtils.getAuthUser()

            //Clear the stored tokens of the user's authSession
            val authSession = localAuthUser.authSession
            authSession.accessToken = null
            authSession.refreshToken = null
            authSession.apiPassword = null

            AuthUtils.setAuthUser(localAuthUser, true)
        } catch (e: Exception) {
            // Ignore
        }

        AuthInfo.authSession = null
        DSMUtils.clearWebViewCookies()
        listener?.onSuccess()
    }

    /**
     * Replaces the client listener before starting the activity. As with login, a result code only
     * comes back when context is an Activity.
     */
    fun switchAccount(requestCode: Int, context: Context, listener: DSAuthenticationListener?) {
        var timeConsumed: Long? = DSMCore.getInstance().monitoringAgent?.preProcess(object {}.javaClass.enclosingClass?.simpleName, object {}.javaClass.enclosingMethod?.name)

        authenticationListener = listener
        if (context is Activity) {
            context.startActivityForResult(Intent(context, SwitchAccountActivity::class.java), requestCode)
        } else {
            context.startActivity(Intent(context, SwitchAccountActivity::class.java))
        }

        DSMCore.getInstance().monitoringAgent?.postProcess(timeConsumed)
    }

    /**
     * This method is used at anytime to retrieve the current logged-in DocuSign user.
     * It throws a DSAuthenticationException if there is no logged-in user.
     */
    fun getLoggedInUser(context: Context): DSUser {
        var timeConsumed: Long? = DSMCore.getInstance().monitoringAgent?.preProcess(object {}.javaClass.enclosingClass?.simpleName, object {}.javaClass.enclosingMethod?.name)

        // Throws DSAuthenticationException from AuthUtils when no user is stored.
        val authUser = AuthUtils.getAuthUser()

        DSMCore.getInstance().monitoringAgent?.postProcess(timeConsumed)
        return authUser.user
    }

    fun getLoggedInAccountName(context: Context): String? {
        var timeConsumed: Long? = DSMCore.getInstance().monitoringAgent?.preProcess(object {}.javaClass.enclosingClass?.simpleName, object {}.javaClass.enclosingMethod?.name)

        var accountName: String? = null
        try {
            val localUserInfo = AuthUtils.getUserInfo(context)
            val localUser = getLoggedInUser(context)
            // Looks up the stored user's account id in the cached user info's account list. No
            // cached info, no matching account or no stored user each yield null.
            val defaultAccount = localUserInfo?.accounts?.firstOrNull { it.account_id == localUser.accountId }
            accountName = defaultAccount?.account_name
        } catch (e: DSAuthenticationException) {
            DSMLog.e(TAG, e)
        }
        DSMCore.getInstance().monitoringAgent?.postProcess(timeConsumed)
        return accountName
    }

    internal fun getRestBaseUrl(): String {
        return try {
            val localAuthUser = AuthUtils.getAuthUser()
            localAuthUser.restBaseUrl
        } catch (e: DSAuthenticationException) {
            // Used when no user is stored, so callers always get a base URL.
            DSEnvironment.defaultRestEnvironment
        }
    }

    /**
     * Prefers the in-memory session. Otherwise it reads the stored user, which throws
     * DSAuthenticationException if there is none.
     */
    internal fun getAuthSession(): AuthSession {
        //Use the active session if it is already set
        val activeAuthSession = AuthInfo.authSession
        if (activeAuthSession != null) {
            return activeAuthSession
        } else {
            //Otherwise, check user session
            val authUser = AuthUtils.getAuthUser()
            return authUser.authSession
        }
    }


    private fun processUserInfo(userInfo: UserInfo, userAccountId : String? = null) : AuthUser {
        //Determine which user's account to use for the given account id
        //If it's blank, we get the default account

        //find accounts matching userAccountId, or the default accounts
        val matchingAccounts = (if (userAccountId != null) userInfo.accounts.filter { it.account_id == userAccountId } else emptyList())
            .ifEmpty { userInfo.accounts.filter { it.is_default == true } }

        //use the first matching account, otherwise the first account
        var defaultAccount = matchingAccounts
            .let {
                // Example with accounts A1 (default) and A2: userAccountId A2 gives [A2], while
                // null or an unknown id gives the defaults, [A1]. With no default account, the
                // list is empty and the first account is used.
                if (it.isNotEmpty()) {
                    it[0]
                } else {
                    DSMLog.d(TAG, "There is no default account")
                    userInfo.accounts.firstOrNull() //Give the first account
                }
            }

        // accountList holds only the matching accounts, not every account of the user. In the
        // no-default case it is empty.
        val accountList = matchingAccounts.map {
            DSAccount(
                it.account_name,
                it.account_id,
                it.is_default
            )
        }

        val newUser = DSUser(
            userInfo.sub, userInfo.name, userInfo.email,
            defaultAccount?.account_id
                ?: "",  //Empty when there is no account
            accountList
        )

//      Set the site
        val site = defaultAccount?.base_uri
        // With a base_uri B, telemetry gets site B, and the network config keeps its account
        // server URL but gets the rest API URL B/restapi/. Without a base_uri, neither changes.
        site?.let {
            DocuSign.getInstance().getTelemetryDelegate().setSite(it)
            //Set the network config's restApiUrl
            DSMCore.getInstance().networkConfig = DSMNetworkConfig(
                DSMCore.getInstance().networkConfig.accountServerBaseUrl,
                "${it}/restapi/"
            )
        }

        //Create new AuthUser object
        return AuthUser(newUser, getAuthSession(), "${site}/restapi/")
    }

    /**
     * Follows the same steps as storeAuthUserForApi but stores the fetched user info as it is.
     * Storing must succeed first, because the disclosure and settings fetches read the account id
     * from the stored user.
     */
    private fun storeAuthUserForAccessToken(context: Context, userInfo: UserInfo, authUser: AuthUser, listener: DSAuthenticationListener?) {
        try {
            AuthUtils.setUserInfoAndAuthUser(context, authUser, userInfo)
        } catch (e: DSAuthenticationException) {
            listener?.onError(e)
            return
        }

        if (DSISharedPreferences(context).includeConsumerDisclosureWhileLogin) {
            getConsumerDisclosure(context)
        }
        if (DSISharedPreferences(context).includeAccountSettingsWhileLogin) {
            getAccountSettings(context, listener)
        } else {
            listener?.onSuccess(authUser.user)
        }
    }

    /**
     * Selects the account as processUserInfo does, matching the isDefault text ignoring case. It
     * throws when no account exists or the chosen one lacks a user id, user name, email or account
     * GUID. The session carries only the API password, and a null expiresIn leaves the expiry
     * null. As a side effect it sets AuthInfo.authSession.
     */
    @Throws(DSAuthenticationException::class)
    private fun processLegacyUserInfo(authentication: LoginInformation, expiresIn: Int?, userAccountId : String? = null): AuthUser {
        val matchingAccounts = (if (userAccountId != null) authentication.loginAccounts.filter { it.accountId.equals(userAccountId) } else emptyList()).ifEmpty { authentication.loginAccounts.filter { it.isDefault.equals("true", true) } }
        val defaultAccount = matchingAccounts.let {
            if (it.isNotEmpty()) {
                it[0]
            } else {
                DSMLog.d(TAG, "There is no default account")
                authentication.loginAccounts?.firstOrNull()
            }
        }
        if (defaultAccount == null) {
            throw DSAuthenticationException("There is no default account")
        } else if (defaultAccount.userId == null || defaultAccount.userName == null || defaultAccount.email == null || defaultAccount.accountIdGuid == null) {
            throw DSAuthenticationException("Default account is missing required values")
        } else {
            val accountList = matchingAccounts.map {
                DSAccount(
                    it.name,
                    it.accountId,
                    it.isDefault.equals("true")
                )
            }

            // The user's account id is taken from accountIdGuid, while the accountList entries use
            // accountId.
            val newUser = DSUser(defaultAccount.userId, defaultAccount.userName, defaultAccount.email, defaultAccount.accountIdGuid, accountList)

            //Create new AuthSession object
            val authSession = AuthSession(null, null, expiresIn?.run { AuthUtils.getNormalizedExpiryTime(
                this
            ) },
                authentication.apiPassword)

            //Create new AuthUser object
            val processedAuthUser = AuthUser(newUser, authSession, DSMUtils.appendRestApiPathToBaseUrl(DSMUtils.getBaseUrlFromLegacyBaseUrl(defaultAccount.baseUrl)))

            //Set the SDK's current auth session up on success
            AuthInfo.authSession = processedAuthUser.authSession

            return processedAuthUser
        }
    }

    /**
     * Downloads the default signature's image and stores its bytes in the secure store under
     * "UserSignature", then downloads the initials image, whose body only signals completion. On
     * both success and failure, both listeners receive success, so the signature step never fails
     * a login.
     */
    internal fun getUserSignature(listener: DSAuthenticationListener?, settingsListener: DSGetAccountSettingsListener? = null ) {
        val localUser: DSUser
        try {
            localUser = AuthUtils.getAuthUser().user
        } catch (e: Exception) {
            settingsListener?.onError(DSAuthenticationException(e.message))
            return
        }

        UserSignatureService().getUserSignatures(
            accountId = localUser.accountId,
            userId = localUser.userId.orEmpty()
        ).flatMap { userSignaturesInformation ->
            userSignaturesInformation.userSignatures?.firstOrNull { it.isDefault == "true" }
                ?.let { defaultUserSignature ->
                    UserSignatureService().getUserSignatureImage(
                        accountId = localUser.accountId,
                        userId = localUser.userId.orEmpty(),
                        imageType = "signature_image",
                        signatureId = defaultUserSignature.signatureId.orEmpty()
                    ).flatMap { userSignature ->
                        val secureStore = DSMCore.getInstance().secureStore
                        val bytes = userSignature.bytes()
                        // Without a secure store or body bytes nothing is saved, and the chain
                        // still continues to the initials image.
                        if (bytes != null && secureStore != null) {
                            secureStore.setData("UserSignature", bytes)
                        }

                        UserSignatureService().getUserSignatureImage(
                            accountId = localUser.accountId,
                            userId = localUser.userId.orEmpty(),
                            imageType = "initials_image",
                            signatureId = defaultUserSignature.signatureId.orEmpty()
                        )
                    }.subscribeOn(Schedulers.io())
                        .observeOn(Schedulers.trampoline())
                }
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : SingleObserver<ResponseBody> {
                var signatureDisposable: Disposable? = null

                override fun onSuccess(responseBody: ResponseBody) {
                    listener?.onSuccess(localUser)
                    settingsListener?.onSuccess()
                    signatureDisposable?.let { removeDisposableFromCompositeDisposable(it) }
                }

                override fun onSubscribe(d: Disposable) {
                    signatureDisposable = d
                    addDisposableToCompositeDisposable(d)
                }

                override fun onError(onError: Throwable) {
                    //The user signature is optional, the settings were already loaded
                    DSMLog.e(TAG, "Failed to load user signature", onError)
                    listener?.onSuccess(localUser)
                    settingsListener?.onSuccess()
                    signatureDisposable?.let { removeDisposableFromCompositeDisposable(it) }
                }
            })
    }

    /**
     * Saves the fetched settings to shared preferences. When the offline pre-configured signature
     * option is on, it hands the final result to getUserSignature; otherwise it reports success
     * directly. If no user is stored, only settingsListener is told, and listener gets no
     * callback.
     */
    private fun getAccountSettings(context: Context, listener: DSAuthenticationListener?, settingsListener: DSGetAccountSettingsListener? = null) {
        val localUser: DSUser
        try{
            //Use cached user info account id
            localUser = AuthUtils.getAuthUser().user
        } catch (e: Exception) {
            settingsListener?.onError(DSAuthenticationException("Failed to load settings as part of login ${e.message}"))
            return
        }

        AccountService().getAccountSettings(localUser.accountId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : SingleObserver<AccountSettingsInformation> {
                var settingsDisposable: Disposable? = null

                override fun onSuccess(accountSettingInformation: AccountSettingsInformation) {
                    DSISharedPreferences(context).storeAccountSettingsValues(accountSettingInformation)
                    if (DSISharedPreferences(context).enablePreConfiguredSignatureInOfflineSigning) {
                        getUserSignature(listener, settingsListener)
                    } else {
                        listener?.onSuccess(localUser)
                        settingsListener?.onSuccess()
                    }
                    settingsDisposable?.let { removeDisposableFromCompositeDisposable(it) }
                }

                override fun onSubscribe(d: Disposable) {
                    settingsDisposable = d
                    addDisposableToCompositeDisposable(settingsDisposable!!)
                }

                override fun onError(onError: Throwable) {
                    DSMLog.e(TAG, "Failed to load settings as part of login", onError)
                    // With false, logout only blanks the session tokens and keeps the cached user
                    // info.
                    if (listener != null) {
                        //Log out again so that onSuccess stays the only indicator of a successful login
                        logout(context, false, object : DSLogoutListener {
                            override fun onError(exception: DSAuthenticationException) {
                                DSMLog.e(TAG, "Unable to log back out")
                            }

                            override fun onSuccess() {
                                DSMLog.d(TAG, "Logged back out successfully")
                            }
                        })
                    }
                    listener?.onError(DSAuthenticationException("Failed to load settings as part of login ${onError.message}"))
                    settingsListener?.onError(DSAuthenticationException("Failed to load settings as part of login ${onError.message}"))
                    settingsDisposable?.let { removeDisposableFromCompositeDisposable(it) }
                }
            })
    }

    /**
     * Saves the fetched disclosure through the repository. Without a stored user, only the
     * optional listener is told of the failure.
     */
    private fun getConsumerDisclosure(context: Context, listener: DSGetConsumerDisclosureListener? = null) {
        val localUser: DSUser
        try{
            //Use cached user info account id
            localUser = AuthUtils.getAuthUser().user
        } catch (e: Exception) {
            listener?.onError(DSAuthenticationException("Error in fetching consumer disclosure ${e.message}"))
            return
        }

        AccountService().getAccountConsumerDisclosure(localUser.accountId)
            .subscribeOn(Schedulers.io())
            .subscribe(object : SingleObserver<ConsumerDisclosure> {
                var consumerDisclosureDisposable: Disposable? = null

                override fun onSuccess(consumerDisclosure: ConsumerDisclosure) {
                    ConsumerDisclosureRepository().saveConsumerDisclosureToDb(consumerDisclosure)
                    listener?.onSuccess()
                    consumerDisclosureDisposable?.let { removeDisposableFromCompositeDisposable(it) }
                }

                override fun onSubscribe(d: Disposable) {
                    consumerDisclosureDisposable = d
                    // Login-time fetches have no listener and are not registered, so delivering the login result does not cancel them.
                    if (listener != null) addDisposableToCompositeDisposable(consumerDisclosureDisposable!!)
                }

                override fun onError(onError: Throwable) {
                    DSMLog.e(TAG, "error in fetching consumer disclosure ${onError.message}", onError)
                    listener?.onError(DSAuthenticationException("Error in fetching consumer disclosure ${onError.message}"))
                    consumerDisclosureDisposable?.let { removeDisposableFromCompositeDisposable(it) }
                }
            })
    }

    /**
     * Each legacy account becomes an Account with its GUID, name and base URL converted from the
     * legacy form. isDefault is true only for text equal to "true" ignoring case, and null counts
     * as false.
     */
    private fun getUserInfoFromLegacyUserInfo(authUser: AuthUser, accounts: List<LoginAccount>): UserInfo {
        val newAccountList = ArrayList<Account>()

        for (account in accounts) {
            val accountIdGuid: String = account.accountIdGuid
            val isDefault = account.isDefault?.toBoolean() ?: false
            val name: String = account.name
            val baseUri = DSMUtils.getBaseUrlFromLegacyBaseUrl(account.baseUrl)
            val newAccount = Account(accountIdGuid, isDefault, name, baseUri)
            newAccountList.add(newAccount)
        }
        val name = authUser.user.name
        val email = authUser.user.email

//        Fields not available from the legacy login are left empty
        val userInfo = UserInfo("", name.orEmpty(), "",
            "", "", email, newAccountList)
        return userInfo
    }

    /**
     * Returns true only when a user exists with a non-empty user id, account id, name and email.
     * login(accessToken) uses it to decide whether the cached user info can be reused.
     */
    private fun isAuthUserNotEmpty(authUser: AuthUser?): Boolean {
        if(authUser == null) return false

        return !(authUser.user.userId.isNullOrEmpty() || authUser.user.accountId.isNullOrEmpty()
                || authUser.user.name.isNullOrEmpty() || authUser.user.email.isNullOrEmpty())
    }
}
