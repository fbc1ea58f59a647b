/*
 * Caches the display density scale so that dpToPx can turn dp into whole pixels. The static block
 * reads the density from the application context when the class loads, and initDensity can replace
 * it later. Any failure keeps the previous value, which starts at 1.
 */
package unnamed;

import android.content.Context;

import com.elveren.videocompressor.ApplicationLoader;

public class DensityUtils {
        public static float density = 1;

        static {
            Context context = ApplicationLoader.appContext;
            try {
                density = context.getResources().getDisplayMetrics().density;
            } catch (Exception e) {

            }
        }

        public static void initDensity(Context context) {
            try {
                density = context.getResources().getDisplayMetrics().density;
            } catch (Exception e) {

            }
        }

        public static int dpToPx(float dp) {
            if (dp == 0) {
                return 0;
            }
            // The result is rounded up, so at density 2.0 a value of 1.5 dp gives ceil(3.0) = 3 px
            // and 1.2 dp gives ceil(2.4) = 3 px.
            return (int) Math.ceil((double) (density * dp));
        }
    }
