/*
 * A ViewDataBinding base that binds nothing: variables and field changes are refused and nothing
 * is ever pending, so subclasses only hold their views.
 */
package unnamed;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/** Base of the row bindings: views looked up once by id, no variables or expressions. */
public abstract class LayoutBinding extends ViewDataBinding {
    protected LayoutBinding(View root) {
        // There is no component and there are no observable fields; tagging the root lets the
        // binding be found again from its view.
        super(null, root, 0);
        setRootTag(root);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        return false;
    }

    @Override
    protected void executeBindings() {
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }
}
