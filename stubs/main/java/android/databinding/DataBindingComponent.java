/*
 * Stand-in for the data binding runtime (the runtime shape DataBinderMapperImpl is written for is not served).
 */
package android.databinding;

public interface DataBindingComponent {
}
