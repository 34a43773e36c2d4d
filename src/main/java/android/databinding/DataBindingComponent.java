package android.databinding;

/**
 * The component that the data-binding runtime hands to every binding. The app declares no binding
 * adapters that need an instance, so it has no getters.
 */
public interface DataBindingComponent {
}
