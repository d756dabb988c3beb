// Stand-in for a guarded-section interface known only by its obfuscated name: execute() runs the section.
package mc

class m_2 {
    interface b_2 {
        fun execute(): Any?
    }
}
