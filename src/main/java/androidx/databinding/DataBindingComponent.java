package androidx.databinding;

/**
 * The component the data-binding compiler writes for an app: one getter per class that holds
 * instance binding adapters. Every adapter of this app is static, so it has no getter.
 */
public interface DataBindingComponent {
}
