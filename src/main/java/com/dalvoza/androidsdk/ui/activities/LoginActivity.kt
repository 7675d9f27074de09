/*
 * Runs an OAuth authorization-code sign-in inside a WebView. onCreate checks that a client id and
 * redirect URI are configured, builds the login URL on the account server and loads it. When the
 * page navigates to a URL that starts with the redirect URI, shouldOverrideUrlLoading pulls the
 * code from that URL and asks LoginActivityViewModel to fetch a token. The observer registered in
 * onCreate then reports the outcome to the proxy authentication listener and finishes. If the
 * error says a different account was used, it instead shows a confirmation dialog, whose callbacks
 * either clear cached data and continue or clear cookies and cancel.
 */
package com.dalvoza.androidsdk.ui.activities

import android.app.Activity
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.dalvoza.androidsdk.core.DSMCore
import com.dalvoza.androidsdk.core.ui.fragments.DSMGenericConfirmationDialogFragment
import com.dalvoza.androidsdk.core.ui.livedata.DSMLiveDataWrapper
import com.dalvoza.androidsdk.core.ui.livedata.ResourceStatus
import com.dalvoza.androidsdk.core.util.DSMLog
import com.dalvoza.androidsdk.core.util.DSMUtils
import com.dalvoza.androidsdk.domain.DSMDomain
import com.dalvoza.androidsdk.dsmodels.DSUser
import com.dalvoza.androidsdk.exceptions.DSAuthenticationException
import com.dalvoza.androidsdk.listeners.DSAuthenticationListener
import com.dalvoza.androidsdk.ui.R
import com.dalvoza.androidsdk.ui.util.BrandingUtils
import com.dalvoza.androidsdk.ui.viewmodels.LoginActivityViewModel
import com.dalvoza.androidsdk.ui.viewmodels.ViewModelFactory
import java.util.Locale

/**
 * Implements the confirmation-dialog interface so the dialog shown by displayDialog can call back
 * into the four genericConfirmation methods below.
 */
internal class LoginActivity : DSWebActivity(),
    DSMGenericConfirmationDialogFragment.IDSMGenericConfirmationDialogInterface {
    /**
     * Assigned in onCreate only after the client id and redirect URI check passes.
     */
    private lateinit var progressBar: ProgressBar

    private lateinit var viewModel: LoginActivityViewModel

    /**
     * Read once in onCreate. When it is null, outcomes are not reported to anyone, but the
     * activity result is still set.
     */
    private var proxyAuthenticationListener: DSAuthenticationListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The ViewModel outlives configuration changes, so isDialogShown survives recreation of
        // the activity.
        viewModel = ViewModelProviders.of(this, ViewModelFactory()).get(
            LoginActivityViewModel::class.java
        )

        proxyAuthenticationListener = DSMDomain.getInstance().proxyAuthenticationListener

        setContentView(R.layout.ds_login_activity)

        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)

        val title = findViewById<TextView>(R.id.toolbar_title)!!
        title.text = resources.getString(R.string.ds_login_text)

        // Apply appearance customization
        val currentAppearance = DSMCore.getInstance().appearance
        val window = window
        val logo = findViewById<ImageView>(R.id.toolbar_logo)
        val subTitle = findViewById<TextView>(R.id.toolbar_sub_title)
        BrandingUtils.applyCustomAppearance(
            currentAppearance,
            window,
            toolbar,
            logo,
            title,
            subTitle
        )

        // This check runs before the progress bar and WebView are set up. On failure the method
        // reports the error, cancels and returns, so none of the later setup happens.
        if (DSMCore.getInstance().oauthClientId.isNullOrEmpty() ||
            DSMCore.getInstance().redirectUri.isNullOrEmpty()
        ) {
            val exception = DSAuthenticationException(
                "Client ID and Redirect URI cannot be null."
            )
            // The listener gets the same exception that is logged here.
            DSMLog.e(TAG, "Cannot start login activity without client id and redirect URI", exception)

            proxyAuthenticationListener?.onError(exception)
            setResult(Activity.RESULT_CANCELED)
            finish()
            return
        }

        progressBar = findViewById<ProgressBar>(R.id.ds_login_progress_bar)!!

        // Both extras are optional. The email becomes a login hint, and userAccountId is kept in
        // the companion object for the later token request.
        val email = intent?.getStringExtra(EXTRA_PARAM_EMAIL)
        userAccountId = intent?.getStringExtra(EXTRA_PRAM_USER_ACCOUNT_ID)

        val webView = findViewById<WebView>(R.id.ds_login_webview)!!
        setWebViewClient(webView)
        setWebChromeClient(webView)
        val webSettings = webView.settings

        webSettings.javaScriptEnabled = true
        webSettings.allowFileAccess = false
        webSettings.cacheMode = WebSettings.LOAD_NO_CACHE

        DSMUtils.clearWebViewCookies()

        // path() replaces any path already in the base URL with oauth/auth. The chain then adds
        // client_id, response_type=code, redirect_uri, ui_locales (for example en_US from
        // Locale.toString), ui_flavors and scope. The space-separated values are sent as one
        // encoded parameter each.
        val uri = Uri.parse(DSMCore.getInstance().networkConfig.accountServerBaseUrl)
            .buildUpon()
            .path(AUTHENTICATION_LOGIN_PATH)
            .appendQueryParameter(
                AUTHENTICATION_PARAM_KEY_CLIENT_ID,
                DSMCore.getInstance().oauthClientId
            )
            .appendQueryParameter(
                AUTHENTICATION_PARAM_KEY_RESPONSE_TYPE,
                AUTHENTICATION_PARAM_VALUE_CODE
            )
            .appendQueryParameter(
                AUTHENTICATION_PARAM_KEY_REDIRECT_URI,
                DSMCore.getInstance().redirectUri
            )
            .appendQueryParameter(
                AUTHENTICATION_PARAM_KEY_UI_LOCALES,
                Locale.getDefault().toString()
            )
            .appendQueryParameter(
                AUTHENTICATION_PARAM_KEY_UI_FLAVORS,
                AUTHENTICATION_PARAM_VALUE_UI_FLAVORS
            )
            .appendQueryParameter(AUTHENTICATION_PARAM_KEY_SCOPE, AUTHENTICATION_PARAM_VALUE_SCOPE)

        // The builder is still mutable here, so login_hint is appended only when an email was
        // passed and is not empty.
        if (!TextUtils.isEmpty(email)) {
            uri.appendQueryParameter(AUTHENTICATION_PARAM_KEY_LOGIN_HINT, email)
        }

        val authenticationUrl = uri.build().toString()

        webView.loadUrl(authenticationUrl)
        // RESULT_OK is set up front. Back navigation, the dialog's cancel paths and the error paths
        // replace it with RESULT_CANCELED.
        setResult(Activity.RESULT_OK)

        // LiveData hands its latest value to a newly registered observer, so after recreation this
        // block may see the same status again.
        viewModel.userInfoLiveDataWrapper.observe(
            this,
            Observer<DSMLiveDataWrapper<DSUser, DSAuthenticationException>> { liveDataResource: DSMLiveDataWrapper<DSUser, DSAuthenticationException> ->
                when (liveDataResource.status) {
                    // No action is taken while the token request is in progress.
                    ResourceStatus.LOADING -> {
                    }
                    ResourceStatus.ERROR -> {
                        liveDataResource.exception?.let { exception ->
                            if ((exception as DSAuthenticationException?)?.message.equals(
                                    "Logged in with different account",
                                    true)) {
                                // The ViewModel flag stops a second dialog from opening when the
                                // same error is delivered again.
                                if (!viewModel.isDialogShown) {
                                    displayDialog()
                                }
                                return@Observer
                            }

                            proxyAuthenticationListener?.onError(liveDataResource.exception)
                            setResult(Activity.RESULT_CANCELED)
                            finish()
                        } ?: run {
                            proxyAuthenticationListener?.onError(
                                DSAuthenticationException("Error loading exception from LiveData")
                            )
                            setResult(Activity.RESULT_CANCELED)
                            finish()
                        }
                    }
                    ResourceStatus.SUCCESS -> {
                        // If SUCCESS arrives without data, the problem is only logged; the
                        // activity still finishes with RESULT_OK.
                        if (liveDataResource.data != null) {
                            proxyAuthenticationListener?.onSuccess(liveDataResource.data!!)
                        } else {
                            DSMLog.e(TAG, "LiveData status success, but error loading data")
                        }
                        finish()
                    }
                }
            }
        )
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        val actionBar = supportActionBar
        // Whenever the options menu is created, the toolbar shows an up arrow, and that arrow is
        // handled as back.
        actionBar?.setDisplayHomeAsUpEnabled(true)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The up arrow goes through onBackPressed, so it cancels exactly like the system back
            // action.
            android.R.id.home -> {
                onBackPressed()
                return true
            }
            else -> DSMLog.d(TAG, "Invalid menuItem Id. Should never get here.")
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onFileChooser(
        webView: WebView?,
        filePathCallback: ValueCallback<Array<Uri>>?,
        fileChooserParams: WebChromeClient.FileChooserParams?
    ) {
        Log.d("TEST", "215")
    }

    /**
     * Back never navigates the WebView history. It always ends the sign-in with RESULT_CANCELED.
     */
    override fun onBackPressed() {
        setResult(Activity.RESULT_CANCELED)
        finish()
    }

    override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
        // Only URLs whose text begins with the configured redirect URI are intercepted. Every
        // other URL falls through to the base class.
        if (!DSMCore.getInstance().redirectUri.isNullOrEmpty() && url.startsWith(
                DSMCore.getInstance().redirectUri
            )
        ) {
            val authCode = getAuthCode(url)

            // When the redirect carries no code, the error is reported and the activity finishes,
            // and the decision on the URL goes back to the base class.
            if (TextUtils.isEmpty(authCode)) {
                DSMLog.e(TAG, "AuthCode is null or empty")

                proxyAuthenticationListener?.onError(
                    DSAuthenticationException(ERROR_AUTHENTICATION_CODE_NULL_EMPTY)
                )
                setResult(Activity.RESULT_CANCELED)
                finish()
                return super.shouldOverrideUrlLoading(view, url)
            }

            // Returning true stops the WebView from loading the redirect itself. The token result
            // arrives later through the observer set up in onCreate.
            viewModel.fetchAuthToken(this, authCode!!, userAccountId)
            return true
        }

        return super.shouldOverrideUrlLoading(view, url)
    }

    override fun retrieveProgressBar(): ProgressBar {
        return progressBar
    }

    override fun genericConfirmationNegativeAction(tag: String?) {
        // Declining has the same effect as pressing back in the dialog.
        dismissDialogAndClearCookies()
    }

    /**
     * The flag is cleared before the ViewModel continues. The activity is not finished here; it
     * finishes only when the observer receives a later status.
     */
    override fun genericConfirmationPositiveAction(tag: String?) {
        viewModel.isDialogShown = false
        viewModel.clearCachedDataAndStoreAuthUser(this)
    }

    /**
     * Left empty on purpose.
     */
    override fun genericConfirmationNeutralAction(tag: String?) {
        // The dialog shown here has no neutral action
    }

    override fun genericConfirmationBackPressed(tag: String?) {
        dismissDialogAndClearCookies()
    }

    /**
     * Clears the flag first so a later different-account error can show the dialog again, then
     * clears cookies and cancels through onBackPressed.
     */
    private fun dismissDialogAndClearCookies() {
        viewModel.isDialogShown = false
        DSMUtils.clearWebViewCookies()
        onBackPressed()
    }

    /**
     * Reads the query and falls back to the fragment only when there is no query. For a redirect
     * ending in ?code=abc&state=x, the pairs become {code=abc, state=x} and the method returns
     * abc. Pieces without '=' are skipped, only the text between the first and second '=' is kept
     * as a value, and a repeated key keeps its last value. If there is no query, no fragment and
     * no code key, the result is null.
     */
    private fun getAuthCode(url: String): String? {
        var authCode = Uri.parse(url).query

        if (authCode == null) {
            authCode = Uri.parse(url).fragment
        }
        val authCodeKeyValues = LinkedHashMap<String, String?>()
        val params = authCode?.split("&")?.toTypedArray()
        params?.let {
            for (param in params) {
                val keyValue = param.split("=")
                if (keyValue.size > 1) {
                    authCodeKeyValues[keyValue[0]] = keyValue[1]
                } else {
                    DSMLog.d(TAG, "Key or value is null")
                }
            }
        }
        return authCodeKeyValues["code"]
    }

    /**
     * The dialog gets a title, a message and two buttons. The tag is passed along to the
     * callbacks, but the callbacks above do not check it.
     */
    private fun displayDialog() {
        val dialogFragmentParams = Bundle()

        dialogFragmentParams.putString(
            DSMGenericConfirmationDialogFragment.PARAM_SPECIFIC_TAG,
            DIALOG_DELETE_CACHED_DATA_TAG
        )

        dialogFragmentParams.putString(
            DSMGenericConfirmationDialogFragment.PARAM_TITLE,
            getString(R.string.ds_logging_to_different_account)
        )

        dialogFragmentParams.putString(
            DSMGenericConfirmationDialogFragment.PARAM_MESSAGE,
            getString(R.string.ds_switching_to_different_account_message)
        )

        dialogFragmentParams.putString(
            DSMGenericConfirmationDialogFragment.PARAM_POSITIVE_CTA,
            getString(R.string.ds_login)
        )

        dialogFragmentParams.putString(
            DSMGenericConfirmationDialogFragment.PARAM_NEGATIVE_CTA,
            getString(android.R.string.cancel)
        )

        val dialog = DSMGenericConfirmationDialogFragment.newInstance(dialogFragmentParams)
        dialog.show(supportFragmentManager)
        // The flag is set after show, and each dialog callback clears it again.
        viewModel.isDialogShown = true
    }

    companion object {
        private const val TAG = "LoginActivity"
        /**
         * Keys for the intent extras read in onCreate.
         */
        const val EXTRA_PARAM_EMAIL = "email"
        const val EXTRA_PRAM_USER_ACCOUNT_ID: String = "userAccountID"
        const val ERROR_AUTHENTICATION_CODE_NULL_EMPTY = "Auth code is null or empty"

        const val AUTHENTICATION_LOGIN_PATH = "oauth/auth"

        const val AUTHENTICATION_PARAM_KEY_CLIENT_ID = "client_id"
        const val AUTHENTICATION_PARAM_KEY_RESPONSE_TYPE = "response_type"
        const val AUTHENTICATION_PARAM_KEY_REDIRECT_URI = "redirect_uri"
        const val AUTHENTICATION_PARAM_KEY_LOGIN_HINT = "login_hint"
        const val AUTHENTICATION_PARAM_KEY_UI_LOCALES = "ui_locales"
        const val AUTHENTICATION_PARAM_KEY_UI_FLAVORS = "ui_flavors"
        const val AUTHENTICATION_PARAM_KEY_SCOPE = "scope"

        const val AUTHENTICATION_PARAM_VALUE_CODE = "code"
        /**
         * Sent as one space-separated ui_flavors value.
         */
        const val AUTHENTICATION_PARAM_VALUE_UI_FLAVORS = "no_footer no_cancellation no_sign_up no_advertisement"
        const val AUTHENTICATION_PARAM_VALUE_SCOPE = "signature extended"

        private const val DIALOG_DELETE_CACHED_DATA_TAG = "DeleteCachedDataTag"

        /**
         * Lives in the companion object, so every instance shares it. Each onCreate overwrites it
         * from the intent, leaving it null when the extra is missing, and shouldOverrideUrlLoading
         * reads it for the token request.
         */
        var userAccountId: String? = null
    }
}
