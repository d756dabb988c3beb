// Stand-in for the library interface (unidentified, known only by an obfuscated name) that the cached value source
// copy of app/values extends; no member of it is called.
package app.values

interface ValueProvider<V>
