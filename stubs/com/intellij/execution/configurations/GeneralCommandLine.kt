// Stand-in for the IntelliJ Platform.
package com.intellij.execution.configurations

import java.nio.charset.Charset

class GeneralCommandLine(vararg val command: String) {
    var charset: Charset = Charset.defaultCharset()

    /**
     * Start failures surface here as IOException; the platform's createProcess wraps them in
     * ExecutionException.
     */
    fun createProcess(): Process = ProcessBuilder(*command).start()
}
