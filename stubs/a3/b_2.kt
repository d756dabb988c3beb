// Stand-in for datatransport's payload encoding under its obfuscated name: the encoding's name.
package a3

class b_2(val name: String)
