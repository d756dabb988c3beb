package kotlin.internal

class h_2(@JvmField val jClass: Class<*>, moduleName: String) : c_2 {

    override fun a(): Class<*> = jClass

    /** Listing the members is reflection, which this container does without (see toString). */
    override val members: Collection<kotlin.reflect.KCallable<*>>
        get() = throw kotlin.jvm.KotlinReflectionNotSupportedError()

    /**
     * Equality and hash use only jClass and ignore moduleName, so two instances for one class are
     * equal.
     */
    override fun equals(other: Any?): Boolean =
            other is h_2 && jClass == other.jClass

    override fun hashCode(): Int =
            jClass.hashCode()

    override fun toString(): String = jClass.toString() + " (Kotlin reflection is not available)"
}
