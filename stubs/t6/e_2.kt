// Stand-in for a Play services task listener known only by its obfuscated name (see t6/stubs.kt).
package t6

interface e_2
