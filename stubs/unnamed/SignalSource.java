// Stand-in for a Google Mobile Ads internal (signals interface), called only by GadSignalsProvider.
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

public interface SignalSource {
    void recordClick(View view);

    void recordDimensions(int width, int height, int statusBarInset);

    String getSignals(Context context);

    String getSignalsForView(Context context, View view, Activity activity);

    String getSignalsForText(Context context, String text, View view);

    void recordTouch(MotionEvent motionEvent);

    String getSignalsForTextAndActivity(Context context, String text, View view, Activity activity);
}
