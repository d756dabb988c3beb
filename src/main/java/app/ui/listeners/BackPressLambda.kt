/*
 * Runs the hosting activity's back action for the fragment, and does nothing once the fragment is
 * detached.
 */
package app.ui.listeners

import calraro.movies.streaming.ui.authentification.fragment.SpeakerFragment

class BackPressLambda(
    private val fragment: SpeakerFragment
) : () -> Unit {

    override fun invoke() {
        val act = fragment.activity ?: return
        act.onBackPressed()
    }
}
