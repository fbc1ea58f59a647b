// Stand-in for androidx.core ViewCompat's package-private AccessibilityViewProperty.
package unnamed;

import android.view.View;

public final class ViewCompat {
    public abstract static class Property {
        public Property(int id, Class valueType, int apiLevel) {
        }

        public abstract Object get(View view);

        public abstract void set(View view, Object value);

        public abstract boolean shouldUpdate(Object oldValue, Object newValue);

        public boolean booleansEqual(Boolean a, Boolean b) {
            return (a != null && a) == (b != null && b);
        }
    }
}
