package androidx.databinding;

/**
 * What the data-binding compiler would generate: the component type that binding calls hand on.
 * The app binds no adapters, so it names none.
 */
public interface DataBindingComponent {
}
