// Stand-in for the library marker interface (unidentified, known only by an obfuscated name) that the value source
// copy of app/values extends; no member of it is called.
package app.values

interface BaseSource
