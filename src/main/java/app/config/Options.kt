/*
 * Holds two mutable flags, isCreatedAtStart and override, both false by default.
 */
package app.config

public data class Options(
    public var isCreatedAtStart: Boolean = false,
    public var override: Boolean = false,
)
