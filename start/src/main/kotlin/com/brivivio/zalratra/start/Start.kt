package com.brivivio.zalratra.start

import com.brivivio.zalratra.coredata.api.ApiEnvironment
import com.brivivio.zalratra.stubs.StandInServer
import java.io.File
import java.nio.file.Files
import kotlin.system.exitProcess
import org.junit.runner.JUnitCore

/**
 * The start: `tools/start.sh [--data <folder>] [--link <link>] [--push <key=value,...>]
 * [--screenshot <file.png>] [<step>...]`.
 *
 * Starts [StandInServer] on a free port of 127.0.0.1 answering from the data folder (none: every
 * call gets 404), points the app's API at it with `zalratra.api.origin`, then runs [StartSession]
 * under Robolectric: the app opens as Android opens it from the launcher, from a link or from a
 * notification tap, the steps run in order, and the screen's texts are printed after each. The run
 * fails, naming the step, when a step's text is not on the screen.
 */
fun main(args: Array<String>) {
    val steps = mutableListOf<String>()
    var data: File? = null
    var index = 0
    while (index < args.size) {
        val arg = args[index++]
        val option = START_OPTIONS[arg]
        when {
            arg == "--data" -> data = File(args[index++])
            option != null -> System.setProperty(option, args[index++])
            else -> steps += arg
        }
    }
    val folder = data ?: Files.createTempDirectory("no-data").toFile()
    require(folder.isDirectory) { "no data folder $folder" }
    val server = StandInServer(folder)
    System.setProperty(ApiEnvironment.API_ORIGIN_PROPERTY, server.start())
    System.setProperty(STEPS_PROPERTY, steps.joinToString("\n"))
    val result = try {
        JUnitCore().run(StartSession::class.java)
    } finally {
        server.stop()
    }
    result.failures.forEach { println("FAILED: ${it.message ?: it.trace}") }
    exitProcess(if (result.wasSuccessful()) 0 else 1)
}

/** Carries the steps into Robolectric's sandbox, one a line. */
internal const val STEPS_PROPERTY = "zalratra.start.steps"

/** The command line's options and the properties that carry them into the sandbox. */
internal val START_OPTIONS = mapOf(
    "--link" to "zalratra.start.link",
    "--push" to "zalratra.start.push",
    "--screenshot" to "zalratra.start.screenshot",
)
