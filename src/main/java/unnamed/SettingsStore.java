/*
 * Keeps a named set of string settings tied to the application context, so holding it does not
 * keep an activity alive. values is a TreeMap, so keys iterate in sorted order.
 */
package unnamed;

import android.content.Context;

import java.util.Map;
import java.util.TreeMap;

public final class SettingsStore {
    public final Context context;
    public final String name;
    public String primaryValue;
    public String secondaryValue;
    public final Map<String, String> values;

    public SettingsStore(Context context, String name) {
    // A null context throws NullPointerException here.
    this.context = context.getApplicationContext();
    this.name = name;
    this.values = new TreeMap<>();
    }
}
