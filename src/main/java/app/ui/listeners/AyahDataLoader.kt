/*
 * Runs a fragment's send-and-acknowledge call as a suspend function taking a scope, inside a fresh
 * coroutineScope that returns only after the call completes.
 */
package app.ui.listeners

import calraro.movies.streaming.ui.authentification.fragment.AyahFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope

class AyahDataLoader(val ayahFragment: AyahFragment) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val sendData: suspend CoroutineScope.() -> Unit = { ayahFragment.sendDataAndAwaitAcknowledge() }
        coroutineScope(sendData)
    }
}
