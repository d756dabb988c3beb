// Stand-in for a Firebase data encoder under its obfuscated name.
package y8

interface a_2
