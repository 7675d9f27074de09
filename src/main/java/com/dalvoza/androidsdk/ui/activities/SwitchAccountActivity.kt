/*
 * Lists the accounts from the stored user info and lets a tap drive the switch through the
 * activity-scoped view model. A tap stores the chosen account in the view model and asks it to
 * clear cached data. The view model's switch-account live data then moves the screen through
 * loading, error or success. On error or success the activity reports to the proxy authentication
 * listener, sets RESULT_CANCELED or RESULT_OK and finishes. Each exit this class handles,
 * including missing user info and the up arrow, sets a result before finish.
 */
package com.dalvoza.androidsdk.ui.activities

import android.app.Activity
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dalvoza.androidsdk.core.DSMCore
import com.dalvoza.androidsdk.core.ui.livedata.DSMLiveDataWrapper
import com.dalvoza.androidsdk.core.ui.livedata.ResourceStatus
import com.dalvoza.androidsdk.core.util.DSMLog
import com.dalvoza.androidsdk.domain.DSMDomain
import com.dalvoza.androidsdk.domain.util.AuthUtils
import com.dalvoza.androidsdk.dsmodels.DSUser
import com.dalvoza.androidsdk.exceptions.DSAuthenticationException
import com.dalvoza.androidsdk.ui.R
import com.dalvoza.androidsdk.ui.adapters.SwitchAccountAdapter
import com.dalvoza.androidsdk.ui.util.BrandingUtils
import com.dalvoza.androidsdk.ui.viewmodels.SwitchAccountActivityViewModel
import com.dalvoza.androidsdk.ui.viewmodels.ViewModelFactory

/**
 * Lists the logged-in user's accounts and switches to the one tapped. The cached data of the old
 * account is cleared first; the result goes to the authentication listener.
 */
internal class SwitchAccountActivity : DSIActivity() {

    private lateinit var viewModel: SwitchAccountActivityViewModel

    private lateinit var progressBar: ProgressBar

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ds_switch_account_activity)

        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // The !! makes a layout without this view crash here at once rather than on a later null.
        val title = findViewById<TextView>(R.id.toolbar_title)!!
        title.text = getString(R.string.ds_switch_account)
        // A null appearance leaves the layout's own colours, since applyCustomAppearance returns
        // at once on null.
        BrandingUtils.applyCustomAppearance(
            DSMCore.getInstance().appearance,
            window,
            toolbar,
            findViewById(R.id.toolbar_logo),
            title,
            findViewById(R.id.toolbar_sub_title)
        )
        progressBar = findViewById<ProgressBar>(R.id.ds_switch_account_progress_bar)!!

        // Scoped to this activity, the view model survives a rotation, and its live data hands the
        // latest state to the new observer.
        viewModel = ViewModelProviders.of(this, ViewModelFactory()).get(SwitchAccountActivityViewModel::class.java)

        // Without stored user info there are no accounts to offer.
        val userInfo = AuthUtils.getUserInfo(this)
        if (userInfo == null) {
            DSMLog.e(TAG, "User info is null, no accounts to switch to")
            // The listener hears of the failure before the screen closes. The return is needed
            // because the list setup below depends on userInfo.
            DSMDomain.getInstance().proxyAuthenticationListener?.onError(
                DSAuthenticationException("User Info null, no account data to read")
            )
            setResult(Activity.RESULT_CANCELED)
            finish()
            return
        }

        val adapter = SwitchAccountAdapter(userInfo, AuthUtils.getAccountId())
        val recyclerView = findViewById<RecyclerView>(R.id.ds_switch_account_recycler_view)!!
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = adapter

        // A tap does not finish the screen; only the error and success states observed below do.
        val clickDisposable = adapter.clickEvent.subscribe { account ->
            viewModel.newAccount = account
            viewModel.clearCachedData(this)
        }
        // The view model keeps the subscription; this class never disposes of it itself.
        viewModel.addDisposableToCompositeDisposable(clickDisposable)

        viewModel.getSwitchAccountLiveDataWrapper().observe(
            this,
            Observer<DSMLiveDataWrapper<DSUser, DSAuthenticationException>> { liveDataResource ->
                when (liveDataResource.status) {
                    // Loading only shows the progress bar; the screen stays open until an error or
                    // success state arrives.
                    ResourceStatus.LOADING -> progressBar.visibility = View.VISIBLE
                    ResourceStatus.ERROR -> {
                        progressBar.visibility = View.GONE
                        // A missing exception is replaced by a generic one, so onError is never
                        // given null.
                        DSMDomain.getInstance().proxyAuthenticationListener?.onError(
                            liveDataResource.exception
                                ?: DSAuthenticationException("Error switching account")
                        )
                        setResult(Activity.RESULT_CANCELED)
                        finish()
                    }
                    ResourceStatus.SUCCESS -> {
                        progressBar.visibility = View.GONE
                        // When the success state carries no user, the listener is not called, yet
                        // the result is still RESULT_OK.
                        liveDataResource.data?.let {
                            DSMDomain.getInstance().proxyAuthenticationListener?.onSuccess(it)
                        }
                        setResult(Activity.RESULT_OK)
                        finish()
                    }
                }
            }
        )
    }

    /**
     * The up arrow leaves without switching.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // android.R.id.home is the id the action bar gives the up arrow enabled in onCreate; any
        // other item goes to the superclass.
        if (item.itemId == android.R.id.home) {
            setResult(Activity.RESULT_CANCELED)
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    companion object {
        private const val TAG = "SwitchAccountActivity"
    }
}
