/*
 * A plain immutable value for one home card: fields are set once by the constructor and read
 * directly, with no getters and no checks, so null title or type pass through.
 */
package unnamed;

import com.elveren.videocompressor.model.OperationType;

/** A home card: its title, the operation it starts, its icon and its background. */
public final class OperationEntry {
    public final String title;
    public final OperationType operationType;
    public final int iconRes;
    public final int backgroundRes;

    public OperationEntry(String title, OperationType operationType, int iconRes, int backgroundRes) {
        this.title = title;
        this.operationType = operationType;
        this.iconRes = iconRes;
        this.backgroundRes = backgroundRes;
    }
}
