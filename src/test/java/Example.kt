/*
 * Runs the command given as program arguments, has a listener copy its output to standard output
 * in the command's charset, and blocks until the process ends.
 */
import com.intellij.execution.configurations.GeneralCommandLine
import dev.j_a.ide.lsp.api.descriptor.CommandLineServerProcessHandler
import dev.j_a.ide.lsp.api.descriptor.ServerOutputStreamProcessListener

fun main(args: Array<String>) {
    val commandLine = GeneralCommandLine(*args)
    CommandLineServerProcessHandler(commandLine).run {
        addProcessListener(ServerOutputStreamProcessListener(System.out, commandLine.charset))
        startNotify()
        waitFor()
    }
}
