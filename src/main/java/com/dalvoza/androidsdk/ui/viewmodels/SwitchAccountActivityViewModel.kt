/*
 * Switches the signed-in user to another account and reports the outcome through
 * switchAccountLiveDataWrapper. The caller sets newAccount, then calls clearCachedData. That
 * method empties the local database on an io thread, if there is one, and then continues to
 * switchAccount. switchAccount rebuilds the user from stored user info with the chosen account id,
 * stores it with that account's REST base URL, copies the account id and name into DSMCore, and
 * then requests settings and consumer disclosure.
 */
package com.dalvoza.androidsdk.ui.viewmodels

import android.content.Context

import androidx.lifecycle.MutableLiveData

import com.dalvoza.androidsdk.core.DSMCore
import com.dalvoza.androidsdk.core.ui.livedata.DSMLiveDataWrapper
import com.dalvoza.androidsdk.core.util.DSISharedPreferences
import com.dalvoza.androidsdk.core.util.DSMUtils
import com.dalvoza.androidsdk.domain.AuthInfo
import com.dalvoza.androidsdk.domain.DSMDomain
import com.dalvoza.androidsdk.domain.models.AuthUser
import com.dalvoza.androidsdk.domain.rest.model.Account
import com.dalvoza.androidsdk.domain.rest.service.AccountService
import com.dalvoza.androidsdk.domain.util.AuthUtils
import com.dalvoza.androidsdk.dsmodels.DSAccount
import com.dalvoza.androidsdk.dsmodels.DSUser
import com.dalvoza.androidsdk.exceptions.DSAuthenticationException

import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Switch Account Activity view model class
 */
internal class SwitchAccountActivityViewModel(accountService: AccountService,
                                              sharedPreferences: DSISharedPreferences) : BaseAuthenticationViewModel(accountService,
        sharedPreferences) {
    private val TAG = SwitchAccountActivityViewModel::class.java.simpleName
    /**
     * Created lazily on first access. The getter below and setLiveDataWrapperValue both use this
     * same instance.
     */
    internal val switchAccountLiveDataWrapper by lazy { initSwitchAccountLiveDataWrapper() }
    /**
     * Read only by the one-argument switchAccount. If it is still null when clearing finishes,
     * nothing more happens and no value is published.
     */
    var newAccount: Account? = null

    private fun initSwitchAccountLiveDataWrapper(): MutableLiveData<DSMLiveDataWrapper<DSUser, DSAuthenticationException>> {
        return MutableLiveData()
    }

    fun getSwitchAccountLiveDataWrapper(): MutableLiveData<DSMLiveDataWrapper<DSUser, DSAuthenticationException>> {
        return switchAccountLiveDataWrapper
    }

    internal fun switchAccount(context: Context, account: Account) {
        // Disposes pending work from an earlier attempt before marking this one as loading.
        clearAllDisposables()
        setLiveDataWrapperLoading()
        val userInfo = AuthUtils.getUserInfo(context)
        if (userInfo != null) {
            // Keeps the user's full account list unchanged. Only the current account id passed
            // below switches to the selected account, so a user with three accounts still has
            // three.
            val accounts = userInfo.accounts.map { DSAccount(it.account_name, it.account_id, it.is_default) }
            val user = DSUser(userInfo.sub, userInfo.name,
                    userInfo.email, account.account_id, accounts)
            // Later REST calls are routed to the selected account's own base URI.
            val baseUrl = DSMUtils.appendRestApiPathToBaseUrl(account.base_uri)
            // The existing session is reused: first the one in AuthInfo, otherwise the stored
            // AuthUser's session. No new sign-in happens here.
            val newAuthSession = AuthInfo.getAuthSession() ?: AuthUtils.getAuthUser().authSession
            val newUser = AuthUser(user, newAuthSession, baseUrl)
            try {
                // setAuthUser must run first, because the account id and name are then read back
                // from AuthUtils. If it throws, the error is published and settings and disclosure
                // are not requested.
                AuthUtils.setAuthUser(newUser)
                DSMCore.getInstance().accountId = AuthUtils.getAccountId()
                DSMCore.getInstance().accountName = AuthUtils.getAccountName()
            } catch (e: DSAuthenticationException) {
                setLiveDataWrapperException(e)
                return
            }
            // Both requests use the rebuilt user, so they apply to the selected account.
            getSettings(user)
            getConsumerDisclosure(user)
        } else {
            // With no stored user info, no auth state is changed and only the error is published.
            setLiveDataWrapperException(DSAuthenticationException("User Info null, no account data to read"))
        }
    }

    override fun setLiveDataWrapperValue(liveDataWrapper: DSMLiveDataWrapper<DSUser?, DSAuthenticationException?>?) {
        // Unchecked cast that drops the nullable type arguments so the wrapper fits this class's
        // LiveData type.
        switchAccountLiveDataWrapper.value = liveDataWrapper as DSMLiveDataWrapper<DSUser, DSAuthenticationException>?
    }

    /**
     * This function clears all the data from the database before switching the account
     */
    internal fun clearCachedData(context: Context) {
        // Without a database there is nothing to clear, so the switch proceeds at once.
        if (DSMDomain.getInstance().getDocusignDb() != null) {
            // Clearing runs on an io thread. Completion is observed on the main thread, so
            // switchAccount and its LiveData updates run there.
            val disposable = Completable.fromCallable {
                DSMDomain.getInstance().getDocusignDb()?.clearAllData()
            }
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        //Continue with the rest part of the switching account after data is cleared
                        switchAccount(context)
                    }, { e ->
                        setLiveDataWrapperException(DSAuthenticationException(e.message ?: "Failed to clear cached data"))
                    })
            // Tracked with the view model's other disposables so it can be disposed with them.
            addDisposableToCompositeDisposable(disposable)
        } else {
            switchAccount(context)
        }
    }

    private fun switchAccount(context: Context){
        // Overload for the post-clear step. It switches to newAccount only if one was set.
        newAccount?.let { switchAccount(context, it) }
    }
}
