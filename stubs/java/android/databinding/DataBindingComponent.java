// Stand-in for the data-binding library's DataBindingComponent, which no served version holds.
package android.databinding;

public interface DataBindingComponent {
}
