/*
 * Log severities, listed from lowest to highest; Logger compares them by this order.
 */
package app.log

enum class LogLevel {
    DEBUG,
    INFO,
    ERROR,
}
