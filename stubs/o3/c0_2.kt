// Stand-in for a library work interface known only by its obfuscated name: execute() runs the work.
package o3

class c0_2 {
    interface e_2 {
        fun execute(): Any?
    }
}
