package dev.ide.lsp

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Runs [block] in a non-cancellable context once [scope] is cancelled.
 */
fun launch(scope: CoroutineScope, block: suspend () -> Unit) {
    scope.launch {
        try {
            awaitCancellation()
        } catch (e: Throwable) {
            withContext(NonCancellable) { block() }
            throw e
        }
    }
}
