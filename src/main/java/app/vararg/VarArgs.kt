/*
 * Wraps any number of arguments, nulls allowed, in the values array.
 */
package app.vararg

class VarArgs(vararg val values: Any?)
