package com.brivivio.zalratra.airbaseimpl

import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import androidx.appcompat.app.AppCompatActivity
import com.facebook.react.ReactApplication
import com.facebook.react.ReactFragment
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler
import com.brivivio.zalratra.base.BuildConfig

/**
 * Base class for the activities that host React Native code.
 * This is only for sharing common logic between activities that host code from React Native.
 */
abstract class ObdaviaActivity : AppCompatActivity(), DefaultHardwareBackBtnHandler {

    /**
     * - On [onSaveInstanceState], we get the latest [ReactFragment] if it exists and check
     *   if it's visible; if it is, a React Native screen is currently shown, so the saved
     *   state is cleared.
     * - Otherwise, if [ReactFragment] exists but is not visible, it is removed before
     *   saving the state.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        val fragments = supportFragmentManager.fragments
        val lastFragment = fragments.findLast { it is ReactFragment }

        when {
            lastFragment != null && lastFragment.isVisible -> {
                super.onSaveInstanceState(outState)
                // Clearing after super discards everything super wrote, so nothing, including the
                // visible React fragment, is restored after recreation.
                outState.clear()
            }

            lastFragment != null -> {
                // Removed synchronously before super so the hidden fragment is left out of the
                // saved state; state loss is allowed because this runs while saving.
                supportFragmentManager
                    .beginTransaction()
                    .remove(lastFragment)
                    .commitNowAllowingStateLoss()
                super.onSaveInstanceState(outState)
            }

            else -> {
                super.onSaveInstanceState(outState)
            }
        }
    }

    override fun invokeDefaultOnBackPressed() {
        super.onBackPressed()
    }

    /**
     * The dev options dialog opens only with Metro enabled; the key event is still passed to super
     * either way.
     */
    override fun onKeyUp(keyCode: Int, event: KeyEvent?) = if (BuildConfig.METRO_ENABLED && keyCode == KeyEvent.KEYCODE_MENU) {
        (application as ReactApplication).reactHost?.devSupportManager?.showDevOptionsDialog()
        super.onKeyUp(keyCode, event)
    } else {
        super.onKeyUp(keyCode, event)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The result reaches React only if its host already exists; the host is not created just
        // to deliver it.
        super.onActivityResult(requestCode, resultCode, data)

        (application as ObdaviaApplication)
            .getReactHostSafely()
            ?.onActivityResult(this, requestCode, resultCode, data)
    }
}
