/*
 * Restores views' transition names through a reverse lookup in the given map. For each view that
 * has a transition name, it finds the first map entry whose value equals that name and sets the
 * view's name to that entry's key. The transition implementation argument is not stored.
 */
package unnamed;

import android.view.View;

import androidx.core.view.ViewCompat;
import androidx.fragment.app.FragmentTransitionImpl;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

public class SharedNameRestorer implements Runnable {
    
    public final ArrayList views;
    public final Map nameMap;

    public SharedNameRestorer(FragmentTransitionImpl transitionImpl, ArrayList arrayList, Map map) {
        this.views = arrayList;
        this.nameMap = map;
    }

    @Override
    public void run() {
        Object name;
        int size = views.size();
        for (int i = 0; i < size; i++) {
            View view = (View) views.get(i);
            String transitionName = ViewCompat.getTransitionName(view);
            if (transitionName != null) {
                Iterator iterator = nameMap.entrySet().iterator();
                while (true) {
                    if (iterator.hasNext()) {
                        Map.Entry entry = (Map.Entry) iterator.next();
                        // The search runs through the whole map for each view. When several keys
                        // share the same value, the map's iteration order decides which key is
                        // used.
                        if (transitionName.equals(entry.getValue())) {
                            name = entry.getKey();
                            break;
                        }
                        continue;
                    }
                    // When no value matches, the name is set to null, which clears it. Views
                    // without a transition name are skipped.
                    name = null;
                    break;
                }
                ViewCompat.setTransitionName(view, (String) name);
            }
        }
    }
}
