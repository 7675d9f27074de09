/*
 * Checks the launcher shortcuts in two parts. The first is the default set created through the
 * app's ShortcutManager and read back with ShortcutManagerCompat. The second is the tracker that
 * reports a shortcut launch to Pendo. Both tests use one injector per instance, and linkBase is
 * the universal-link base of the selected API environment, so the tracker's intents look like real
 * links.
 */
package com.brivivio.zalratra.shortcutsimpl

import android.app.Application
import android.content.Intent
import android.net.Uri
import androidx.core.content.pm.ShortcutManagerCompat
import com.brivivio.zalratra.analyticsimpl.data.PendoHandler
import com.brivivio.zalratra.coredomain.closeCoreDomainInjectors
import com.brivivio.zalratra.coredomain.coreDomainInjector
import com.brivivio.zalratra.coredomain.pendoCalls
import com.brivivio.zalratra.coredomain.usecases.GetSelectedApiEnvironmentUseCase
import com.brivivio.zalratra.shortcutsapi.domain.usecase.ShortcutInteractionTracker
import com.brivivio.zalratra.shortcutsapi.manager.ShortcutManager
import com.brivivio.zalratra.shortcutsimpl.manager.SHORTCUT_TYPE_KEY
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LauncherShortcutsTest {

    @After
    fun closeInjectors() = closeCoreDomainInjectors()

    private val context = RuntimeEnvironment.getApplication()
    private val injector = coreDomainInjector()
    /**
     * This is read once when the instance is built, and the tracker test builds its intent URIs on
     * it.
     */
    private val linkBase =
        injector.globalScope.get<GetSelectedApiEnvironmentUseCase>().getUniversalLinkBaseUrl()

    @Test
    fun `a long press on the app icon offers chat, notifications and tasks`() = runBlocking {
        // As BrivivioApp.setupDefaultShortcuts does at start
        val shortcutManager = injector.globalScope.get<ShortcutManager>()
        shortcutManager.removeShortcuts()
        shortcutManager.createDefaultShortcuts(context)

        // Sorting by rank makes the expected order the rank order the manager assigned, not the
        // order the store returns.
        val shortcuts = ShortcutManagerCompat.getDynamicShortcuts(context).sortedBy { it.rank }
        assertEquals(listOf("Chat", "Notifications", "Tasks"), shortcuts.map { it.shortLabel.toString() })
        assertEquals(
            listOf("/m/community/chatList", "/m/alerts", "/m/tasks"),
            shortcuts.map { it.intent.data?.path },
        )
        // distinct reduces the three extras to one value, so every shortcut must carry
        // shortcut.basic.
        assertEquals(listOf("shortcut.basic"), shortcuts.map { it.intent.getStringExtra(SHORTCUT_TYPE_KEY) }.distinct())
    }

    @Test
    fun `a shortcut tap is tracked with its type and path, other launches are not`() {
        // Debug logging is switched on so that the tracked call appears in the log that pendoCalls
        // reads.
        injector.globalScope.get<PendoHandler>().setDebuggable()
        val tracker = injector.globalScope.get<ShortcutInteractionTracker>()

        // This intent has no SHORTCUT_TYPE_KEY extra, so it counts as a plain launch.
        tracker(Intent(Intent.ACTION_VIEW, Uri.parse("$linkBase/m/alerts")))
        tracker(
            Intent(Intent.ACTION_VIEW, Uri.parse("$linkBase/m/alerts"))
                .putExtra(SHORTCUT_TYPE_KEY, "shortcut.basic"),
        )

        // The plain launch is turned away before anything is tracked, so only the tap can come.
        val tracked = pendoCalls("track ")
        assertEquals(1, tracked.size)
        // The logged Path joins the shortcut type and the link path with a dot: shortcut.basic and
        // /m/alerts give shortcut.basic./m/alerts.
        assertEquals(true, "Shortcut tapped" in tracked.single() && "Path=shortcut.basic./m/alerts" in tracked.single())
    }
}
