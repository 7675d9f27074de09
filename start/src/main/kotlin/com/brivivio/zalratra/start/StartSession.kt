package com.brivivio.zalratra.start

import android.app.Application
import android.app.Service
import android.content.Intent
import android.content.pm.PackageInfo
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.TextView
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsConfiguration
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextReplacement
import androidx.core.view.children
import androidx.lifecycle.Lifecycle
import androidx.test.core.app.ActivityScenario
import androidx.test.platform.app.InstrumentationRegistry
import com.brivivio.zalratra.BrivivioApp
import com.brivivio.zalratra.MainActivity
import com.brivivio.zalratra.coredomain.usecases.GetSelectedApiEnvironmentUseCase
import com.brivivio.zalratra.injector.InjectorHolder
import com.brivivio.zalratra.testsupport.connectToInternet
import com.google.firebase.messaging.FirebaseMessagingService
import java.io.File
import java.time.Duration
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowWebView

/**
 * One run of the app: MainActivity opens from the launcher intent, from a link (ACTION_VIEW) or with
 * a notification tap's push extras, then the steps stand for the user and Android, and after each
 * the screen's texts, field contents and content descriptions are printed, one a line. Steps:
 * `tap:<text>` (the element showing a text or content description), `type:<label>=<text>` (the
 * field with that label or placeholder), `scroll:<text>`, `wait:<text>`, `back`, `background`
 * (to the background and back), `link:<link>` (a new intent), `push:<key=value,...>` (a push
 * message to the app's messaging service).
 */
@RunWith(StartRunner::class)
@Config(application = BrivivioApp::class, qualifiers = "w411dp-h891dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartSession {

    @get:Rule
    val compose = createEmptyComposeRule()

    private val app: Application = RuntimeEnvironment.getApplication()

    private val connectivity = checkNotNull(app.getSystemService(ConnectivityManager::class.java))

    /** The network callbacks that have heard of the device's network. */
    private val informed = mutableSetOf<ConnectivityManager.NetworkCallback>()

    @Test
    fun run() {
        // the app runs as its default process, as on a phone, where that process is named as the
        // app's ApplicationInfo says: Robolectric reports a process name but leaves ApplicationInfo's
        // unset, and WorkManager runs background work only in the default process
        app.applicationInfo.processName = Application.getProcessName()
        // the device is online, as a phone on a validated network with internet that no virtual
        // carrier network manages (what a network request, as WorkManager's for connected work, asks)
        connectToInternet()
        shadowOf(connectivity.getNetworkCapabilities(connectivity.activeNetwork)).apply {
            addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
            addCapability(NetworkCapabilities.NET_CAPABILITY_NOT_VCN_MANAGED)
        }
        // and has the system WebView installed, as a phone has (the portals check its version)
        ShadowWebView.setCurrentWebViewPackage(
            PackageInfo().apply {
                packageName = "com.google.android.webview"
                versionName = "141.0.7390.76"
            },
        )
        val scenario = ActivityScenario.launch<MainActivity>(startIntent())
        settle()
        printScreen("start")
        try {
            System.getProperty(STEPS_PROPERTY).orEmpty().lines().filter { it.isNotBlank() }.forEach { step ->
                perform(step, scenario)
                settle()
                printScreen(step)
            }
        } catch (failure: AssertionError) {
            printScreen("the failed step")
            throw failure
        } finally {
            screenshot(scenario, System.getProperty(START_OPTIONS.getValue("--screenshot")) ?: "screen.png")
        }
    }

    private fun startIntent(): Intent {
        val link = System.getProperty(START_OPTIONS.getValue("--link"))
        val intent = if (link == null) {
            checkNotNull(app.packageManager.getLaunchIntentForPackage(app.packageName))
        } else {
            linkIntent(link)
        }
        System.getProperty(START_OPTIONS.getValue("--push"))?.let { intent.putExtras(extras(it)) }
        intent.component = checkNotNull(intent.resolveActivity(app.packageManager)) { "no activity takes $intent" }
        return intent
    }

    /** A link as a browser hands it on: a path such as `/m/tasks` is taken on the universal-link host. */
    private fun linkIntent(link: String): Intent {
        val url = if (link.startsWith("/")) {
            InjectorHolder.injectorFrom(app).globalScope.get<GetSelectedApiEnvironmentUseCase>()
                .getUniversalLinkBaseUrl().trimEnd('/') + link
        } else {
            link
        }
        return Intent(Intent.ACTION_VIEW, Uri.parse(url)).setPackage(app.packageName)
    }

    private fun extras(pairs: String) = Bundle().apply {
        pairs.split(',').filter { '=' in it }.forEach { putString(it.substringBefore('='), it.substringAfter('=')) }
    }

    private fun perform(step: String, scenario: ActivityScenario<MainActivity>) {
        val argument = step.substringAfter(':', "")
        when (step.substringBefore(':')) {
            "tap" -> tap(step, argument)
            "type" -> type(step, argument.substringBefore('='), argument.substringAfter('='))
            "scroll" -> scrollTo(step, argument)
            "wait" -> waitFor(step, argument)
            "back" -> scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
            "background" -> {
                scenario.moveToState(Lifecycle.State.CREATED)
                settle()
                scenario.moveToState(Lifecycle.State.RESUMED)
            }
            "link" -> scenario.onActivity {
                InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(it, linkIntent(argument))
            }
            "push" -> push(argument)
            else -> fail(step, "no such step; steps are tap:, type:, scroll:, wait:, back, background, link:, push:")
        }
    }

    private fun tap(step: String, text: String) {
        // a dialog of views (the date and time pickers) is above the screen: a tap goes to it first
        dialogViews().firstOrNull { text in it.texts() }?.let { view ->
            val list = view.parent as? AdapterView<*>
            if (list != null) list.performItemClick(view, list.getPositionForView(view), 0) else view.performClick()
            return
        }
        val target = listOf(shows(text) and hasClickAction(), shows(text)).firstOrNull { exists(it) }
            ?: fail(step, "nothing on screen shows \"$text\"")
        compose.onAllNodes(target)[0].apply { runCatching { performScrollTo() } }.performClick()
    }

    private fun type(step: String, label: String, text: String) {
        val labelled = hasSetTextAction() and shows(label)
        val field = if (exists(labelled)) {
            compose.onAllNodes(labelled)[0]
        } else {
            // a label drawn beside its field: the first field after it
            val nodes = compose.onAllNodes(ANY, useUnmergedTree = true).fetchSemanticsNodes()
            val at = nodes.indexOfFirst { label in texts(it.config) }
            val id = nodes.drop(at + 1).firstOrNull { SemanticsActions.SetText in it.config }?.id
            if (at < 0 || id == null) fail(step, "no field is labelled \"$label\"")
            compose.onNode(SemanticsMatcher("node $id") { it.id == id }, useUnmergedTree = true)
        }
        field.performTextReplacement(text)
    }

    private fun scrollTo(step: String, text: String) {
        if (!exists(shows(text))) {
            // a lazy list composes its items only as they come near: ask each list for it
            val lists = compose.onAllNodes(hasScrollToNodeAction())
            lists.fetchSemanticsNodes().indices.forEach { runCatching { lists[it].performScrollToNode(shows(text)) } }
        }
        if (!exists(shows(text))) fail(step, "nothing on screen or in its lists shows \"$text\"")
        runCatching { compose.onAllNodes(shows(text))[0].performScrollTo() }
    }

    private fun waitFor(step: String, text: String) {
        val deadline = System.currentTimeMillis() + WAIT_MILLIS
        while (!exists(shows(text))) {
            if (System.currentTimeMillis() > deadline) fail(step, "\"$text\" did not show within ${WAIT_MILLIS / 1000} s")
            advance()
        }
    }

    /** Hands a push to the app's messaging service, found from the manifest as FCM finds it. */
    @Suppress("UNCHECKED_CAST")
    private fun push(pairs: String) {
        val query = Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.packageName)
        val name = checkNotNull(app.packageManager.queryIntentServices(query, 0).firstOrNull()) { "no messaging service" }
            .serviceInfo.name
        val service = Robolectric.buildService(Class.forName(name) as Class<out Service>).create().get()
        (service as FirebaseMessagingService).handleIntent(Intent(FCM_RECEIVE).putExtras(extras(pairs)))
    }

    private fun screenshot(scenario: ActivityScenario<MainActivity>, path: String) {
        scenario.onActivity { activity ->
            val view = activity.window.decorView
            val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
            view.draw(Canvas(bitmap))
            File(path).outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        println("screenshot: $path")
    }

    private fun printScreen(after: String) {
        println("--- screen after $after")
        compose.onAllNodes(ANY, useUnmergedTree = true).fetchSemanticsNodes(atLeastOneRootRequired = false)
            .flatMap { texts(it.config) }
            .filter { it.isNotBlank() }
            .forEach(::println)
        dialogViews().flatMap { it.texts() }.filter { it.isNotBlank() }.forEach(::println)
    }

    /** The views in sight of the dialog on top, if one is showing, as Android draws it above the screen. */
    private fun dialogViews(): List<View> {
        val root = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView ?: return emptyList()
        return generateSequence(listOf(root)) { views -> views.flatMap { (it as? ViewGroup)?.children.orEmpty() }.ifEmpty { null } }
            .flatten()
            .filter { it.isShown && it.getGlobalVisibleRect(Rect()) }
            .toList()
    }

    private fun View.texts(): List<String> =
        listOfNotNull((this as? TextView)?.text?.toString(), contentDescription?.toString())

    private fun texts(config: SemanticsConfiguration): List<String> =
        config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } +
            listOfNotNull(config.getOrNull(SemanticsProperties.EditableText)?.text) +
            config.getOrNull(SemanticsProperties.ContentDescription).orEmpty()

    private fun shows(text: String) = hasText(text) or hasContentDescription(text)

    private fun exists(matcher: SemanticsMatcher) =
        compose.onAllNodes(matcher).fetchSemanticsNodes(atLeastOneRootRequired = false).isNotEmpty()

    /** Lets the app run on: the main looper's and Compose's clocks move on, background work gets time. */
    private fun settle() = repeat(SETTLE_TICKS) { advance() }

    private fun advance() {
        informCallbacks()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(TICK_MILLIS))
        compose.mainClock.advanceTimeBy(TICK_MILLIS)
        Thread.sleep(TICK_MILLIS / 4)
    }

    /**
     * As a phone tells each newly registered network callback of its network (WorkManager's network
     * constraint waits for it), the callbacks registered since the last tick hear of the device's
     * network; Robolectric registers them and tells them nothing.
     */
    private fun informCallbacks() {
        val network = connectivity.activeNetwork ?: return
        // the app registers callbacks from its own threads: a copy that meets one is taken next tick
        val callbacks = runCatching { shadowOf(connectivity).networkCallbacks.toList() }.getOrNull() ?: return
        informed.retainAll(callbacks.toSet())
        callbacks.filter { informed.add(it) }.forEach {
            it.onAvailable(network)
            it.onCapabilitiesChanged(network, checkNotNull(connectivity.getNetworkCapabilities(network)))
            it.onBlockedStatusChanged(network, false)
        }
    }

    private fun fail(step: String, why: String): Nothing = throw AssertionError("step \"$step\": $why")

    private companion object {
        val ANY = SemanticsMatcher("any node") { true }
        const val FCM_RECEIVE = "com.google.android.c2dm.intent.RECEIVE"
        const val TICK_MILLIS = 100L
        const val SETTLE_TICKS = 20
        const val WAIT_MILLIS = 30_000L
    }
}
