package app.log

/**
 * Discards every message, and its threshold level is ERROR.
 */
class NoOpLogger : Logger(LogLevel.ERROR) {
    override fun log(level: LogLevel, msg: String) { }
}
