/*
 * Tests per-plugin key naming, a stable fallback id, a launch helper tied to scope cancellation,
 * and a listener that copies server stdout to a stream. The output test runs a shell command
 * through CommandLineServerProcessHandler and checks both the bytes written and how often the
 * stream is flushed.
 */
package dev.ide.lsp

import com.intellij.execution.configurations.GeneralCommandLine
import com.intellij.ide.plugins.cl.*
import dev.j_a.ide.lsp.api.descriptor.*
import kotlinx.coroutines.*
import org.junit.Assert.*
import org.junit.Test
import java.io.ByteArrayOutputStream
import java.util.UUID
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit.MILLISECONDS

class LibraryTest {
    /**
     * Each call builds a new loader that defines non-platform classes itself, so PluginKeys is
     * loaded afresh for that id and its static createKey is called by reflection: "first.plugin"
     * gives a key printed as "first.pluginKey".
     */
    private fun keyName(pluginId: String): String {
        val url = PluginKeys::class.java.protectionDomain.codeSource.location
        val loader = PluginClassLoader(arrayOf(url), javaClass.classLoader, PluginId(pluginId))
        val keys = loader.loadClass(PluginKeys::class.java.name)
        return keys.getMethod("createKey", String::class.java).invoke(null, "Key").toString()
    }

    @Test
    fun keyIsNamedAfterThePluginThatLoadedTheLibrary() {
        assertEquals("first.pluginKey", keyName("first.plugin"))
        assertEquals("second.pluginKey", keyName("second.plugin"))
    }

    @Test
    fun idOutsideAPluginIsAStableRandomUuid() {
        val id = UniquePluginId.getId()
        // Round-tripping through UUID.fromString checks the canonical UUID form, and the next line
        // checks that a second call returns the same id.
        assertEquals(id, UUID.fromString(id).toString())
        assertEquals(id, UniquePluginId.getId())
    }

    @Test
    fun blockRunsOnceTheScopeIsCancelled() {
        val scope = CoroutineScope(Dispatchers.Default)
        val done = CountDownLatch(1)
        launch(scope) {
            delay(10)
            done.countDown()
        }
        // The block only delays 10 ms, so still waiting after 100 ms shows it runs on
        // cancellation, not at once.
        assertFalse(done.await(100, MILLISECONDS))
        scope.cancel()
        assertTrue(done.await(5000, MILLISECONDS))
    }

    @Test
    fun serverStdoutIsWrittenAsOneChunkInItsCharset() {
        // The octal escape 351 is é in ISO-8859-1, so the bytes differ from UTF-8, and "err" on
        // stderr must not reach the stream.
        val commandLine = GeneralCommandLine("sh", "-c", "printf '\\351t\\351\\nok'; echo err >&2")
        commandLine.charset = Charsets.ISO_8859_1
        var flushes = 0
        val out = object : ByteArrayOutputStream() {
            override fun flush() { flushes++ }
        }
        CommandLineServerProcessHandler(commandLine).run {
            addProcessListener(ServerOutputStreamProcessListener(out, commandLine.charset))
            startNotify()
            waitFor()
        }
        assertArrayEquals("\u00e9t\u00e9\nok".toByteArray(commandLine.charset), out.toByteArray())
        // A single flush shows both lines of stdout reached the stream together.
        assertEquals(1, flushes)
    }
}
