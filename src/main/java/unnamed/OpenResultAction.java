/*
 * A Kotlin (Boolean) -> Unit built in Java, the shape runAfterAd expects, which starts
 * ResultActivity for a finished file whether or not an ad showed.
 */
package unnamed;

import android.content.Intent;

import com.elveren.videocompressor.activity.HomeActivity;
import com.elveren.videocompressor.activity.ResultActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/** Opens the finished file in ResultActivity, with the operation that made it. */
public final class OpenResultAction extends Lambda<Unit> implements Function1<Boolean, Unit> {
    private final HomeActivity activity;
    private final String path;

    public OpenResultAction(HomeActivity activity, String path) {
        // Arity 1 for Kotlin's Lambda base, matching Function1.
        super(1);
        this.activity = activity;
        this.path = path;
    }

    @Override
    public Unit invoke(Boolean adShown) {
        // currentOperation is read when the action runs, not when it is built.
        activity.startActivity(new Intent(activity, ResultActivity.class)
                .putExtra("data", path)
                .putExtra("ot", activity.currentOperation));
        return Unit.INSTANCE;
    }
}
