// Stand-in for an unidentified library session handler type, known only by its obfuscated name; the app keeps
// a nullable reference to it and never calls it.
package u7

class e_2
