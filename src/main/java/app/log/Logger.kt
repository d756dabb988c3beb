package app.log

/**
 * Sends debug and info messages to the subclass's log method, and isEnabled reports whether a
 * level reaches the threshold.
 */
abstract class Logger(
    var level: LogLevel) {

    fun debug(msg: String) {
        log(LogLevel.DEBUG, msg)
    }

    fun info(msg: String) {
        log(LogLevel.INFO, msg)
    }

    /**
     * True when lvl is at or above level; with level INFO, INFO and ERROR are enabled but DEBUG is
     * not.
     */
    fun isEnabled(lvl: LogLevel): Boolean = level <= lvl

    abstract fun log(lvl: LogLevel, msg: String)
}
