/*
 * Converts each standard-output chunk from the process back into bytes with the given charset and
 * writes it to the stream; any other output type is dropped.
 */
package dev.j_a.ide.lsp.api.descriptor

import com.intellij.execution.process.ProcessEvent
import com.intellij.execution.process.ProcessListener
import com.intellij.execution.process.ProcessOutputType
import com.intellij.openapi.util.Key

import java.io.OutputStream
import java.nio.charset.Charset

/**
 * Writes the process's standard output to an [OutputStream]
 */
class ServerOutputStreamProcessListener(private val output: OutputStream, private val charset: Charset) : ProcessListener {
    override fun onTextAvailable(event: ProcessEvent, outputType: Key<*>) {
        if (outputType == ProcessOutputType.STDOUT) {
            output.write(event.text.toByteArray(charset))
            // Flushing after every chunk passes the bytes on at once rather than leaving them in a
            // buffer.
            output.flush()
        }
    }
}
