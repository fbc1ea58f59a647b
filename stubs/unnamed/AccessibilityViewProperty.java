// Stand-in for androidx.core ViewCompat's package-private AccessibilityViewProperty.
package unnamed;

import android.view.View;

public abstract class AccessibilityViewProperty {
    /**
     * Ignores its arguments, which androidx keeps for tag storage.
     */
    public AccessibilityViewProperty(int id, Class valueType, int apiLevel) {
    }

    public abstract Object frameworkGet(View view);

    public abstract void frameworkSet(View view, Object value);

    public abstract boolean shouldUpdate(Object oldValue, Object newValue);

    public boolean booleanNullToFalseEquals(Boolean a, Boolean b) {
        return (a != null && a) == (b != null && b);
    }
}
