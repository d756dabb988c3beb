package androidx.databinding;

/**
 * The binding component the data-binding generator writes for an app; this app's bindings use no binding
 * adapters, so it declares none.
 */
public interface DataBindingComponent {
}
