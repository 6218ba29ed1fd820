// Stand-in for the IntelliJ Platform.
package com.intellij.execution.process

import com.intellij.execution.configurations.GeneralCommandLine
import com.intellij.openapi.util.Key
import com.intellij.util.io.BaseDataReader.SleepingPolicy
import com.intellij.util.io.BaseOutputReader
import java.io.InputStream
import kotlin.concurrent.thread

class ProcessOutputType(name: String) : Key<Any>(name) {
    companion object {
        val STDOUT = ProcessOutputType("stdout")
        val STDERR = ProcessOutputType("stderr")
    }
}

class ProcessEvent(val text: String)

/**
 * Only text events exist here; the platform listener also receives start and termination
 * callbacks.
 */
interface ProcessListener {
    fun onTextAvailable(event: ProcessEvent, outputType: Key<*>) {}
}

open class KillableProcessHandler(private val commandLine: GeneralCommandLine) {
    private val process = commandLine.createProcess()
    private val listeners = mutableListOf<ProcessListener>()
    private var readers = listOf<Thread>()

    protected open fun readerOptions() = BaseOutputReader.Options()

    fun addProcessListener(listener: ProcessListener) {
        listeners += listener
    }

    fun startNotify() {
        readers = listOf(read(process.inputStream, ProcessOutputType.STDOUT), read(process.errorStream, ProcessOutputType.STDERR))
    }

    private fun read(stream: InputStream, type: Key<*>) = thread {
        val options = readerOptions()
        val reader = stream.reader(commandLine.charset)
        val buffer = CharArray(8192)
        var rest = ""
        fun notify(text: String) = listeners.forEach { it.onTextAvailable(ProcessEvent(text), type) }
        while (true) {
            while (options.policy() != SleepingPolicy.BLOCKING && !reader.ready() && process.isAlive) Thread.sleep(10)
            val n = reader.read(buffer)
            if (n < 0) break
            val text = rest + String(buffer, 0, n)
            val lines = if (options.splitToLines()) text.split(Regex("(?<=\n)")) else listOf(text, "")
            lines.dropLast(1).forEach(::notify)
            rest = lines.last()
        }
        if (rest.isNotEmpty()) notify(rest)
    }

    /**
     * The platform's waitFor returns a Boolean; this one returns nothing after joining the reader
     * threads.
     */
    fun waitFor() {
        process.waitFor()
        readers.forEach { it.join() }
    }
}
