package app.values

/**
 * Extends BaseSource and adds only a redeclaration of hashCode from Any.
 */
interface ValueSource<T> : BaseSource {

    public override fun hashCode(): Int
}
