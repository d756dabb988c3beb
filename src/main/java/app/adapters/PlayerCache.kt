package app.adapters

import o3.b1_2

class PlayerCache {
    companion object {
        /**
         * Companion fields are one shared instance for the whole process.
         */
        var players = mutableMapOf<Int, b1_2>()
        var playerProvider: Pair<Int, b1_2>? = null
    }
}
