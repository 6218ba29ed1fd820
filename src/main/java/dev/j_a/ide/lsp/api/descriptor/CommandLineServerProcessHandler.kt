package dev.j_a.ide.lsp.api.descriptor

import com.intellij.execution.configurations.GeneralCommandLine
import com.intellij.execution.process.KillableProcessHandler
import com.intellij.util.io.BaseDataReader
import com.intellij.util.io.BaseOutputReader

/**
 * Process handler for LSP servers launched from a command line.
 * Output is read with blocking reads and is not split into lines.
 */
open class CommandLineServerProcessHandler(commandLine: GeneralCommandLine) : KillableProcessHandler(commandLine) {
    override fun readerOptions(): BaseOutputReader.Options {
        return CommandLineProcessReaderOptions
    }

    private object CommandLineProcessReaderOptions : BaseOutputReader.Options() {
        /**
         * Blocking reads make the reader thread wait for data rather than poll and sleep.
         */
        override fun policy(): BaseDataReader.SleepingPolicy {
            return BaseDataReader.SleepingPolicy.BLOCKING
        }

        /**
         * Chunks pass on as read, not held back until a newline arrives.
         */
        override fun splitToLines(): Boolean {
            return false
        }
    }
}
