package com.brivivio.zalratra

import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import com.brivivio.zalratra.airbaseimpl.ObdaviaActivity
import com.brivivio.zalratra.corepresentation.navigation.linkparser.PushLinkCache
import com.brivivio.zalratra.injector.InjectorProvider
import com.brivivio.zalratra.portalspresentation.mainComponents.PortalService
import com.brivivio.zalratra.shortcutsapi.domain.usecase.ShortcutInteractionTracker

/**
 * The launcher activity. It sets up the portal view of [PortalService] before any portal opens,
 * draws [RootContent] with the [PortalPreloader] beside it, hands each link or push it is started
 * with to [PushLinkCache] (and to [ShortcutInteractionTracker], which reports a launcher shortcut's
 * tap), and has the application observe the process lifecycle.
 */
class MainActivity : ObdaviaActivity(), InjectorProvider {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (application as BrivivioApp).addApplicationLifecycleObserver()
        // A recreated activity keeps the link it was started with; only a new start carries one
        if (savedInstanceState == null) putPushLink(intent)
        injector.globalScope.get<PortalService>().initPortalView(this, savedInstanceState)
        setContent {
            RootContent()
            PortalPreloader(injector)
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        putPushLink(intent)
    }

    private fun putPushLink(intent: Intent) {
        injector.globalScope.get<PushLinkCache>().put(intent)
        injector.globalScope.get<ShortcutInteractionTracker>()(intent)
    }
}
