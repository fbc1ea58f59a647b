package androidx.databinding;

/** The binding component the Android build generates; these layouts use no binding adapters. */
public interface DataBindingComponent {
}
