package app.ui.listeners

import app.surah.remote.QueryCallback
import app.surah.remote.ReciterCallback
import calraro.movies.streaming.ui.authentification.fragment.AyahFragment
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope

/**
 * Enqueues two requests for the fragment's surah in parallel async blocks: the French translation
 * goes to ReciterCallback and the recitation text for speakerName goes to QueryCallback.
 */
suspend fun AyahFragment.sendDataAndAwaitAcknowledge() {

        coroutineScope {
            // Each block only enqueues a call, so awaitAll resumes once both are enqueued, and the
            // responses arrive later through the callbacks.
            awaitAll(
                async {
                    val viewModel = viewModel
                    viewModel.apiService.getSurahDetailTranslate("http://api.alquran.cloud/v1/surah/$surahId/fr.hamidullah")
                        .enqueue(ReciterCallback(viewModel))
                }
                ,async {
                    val viewModel = viewModel
                    viewModel.apiService.getSurahDetail("http://api.alquran.cloud/v1/surah/$surahId/" + speakerName)
                        .enqueue(QueryCallback(viewModel))
                }

            )

        }

}
