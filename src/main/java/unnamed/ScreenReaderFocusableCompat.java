/*
 * Maps the screen-reader-focusable property of a View onto the accessibility property base,
 * reading and writing it through the framework View methods.
 */
package unnamed;

import android.view.View;

public class ScreenReaderFocusableCompat extends AccessibilityViewProperty {
  public ScreenReaderFocusableCompat(int id, Class valueType, int apiLevel) {
    super(id, valueType, apiLevel);
  }

  @Override
  public Object frameworkGet(View view) {
    return view.isScreenReaderFocusable();
  }

  @Override
  public void frameworkSet(View view, Object value) {
    view.setScreenReaderFocusable(((Boolean)value).booleanValue());
  }

  @Override
  public boolean shouldUpdate(Object oldValue, Object newValue) {
    // A null Boolean counts as false, so a change from null to false triggers no update.
    return !booleanNullToFalseEquals((Boolean) oldValue, (Boolean) newValue);
  }
}
