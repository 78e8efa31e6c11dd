package app.vpn.main.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * What the data-binding compiler would generate: the layout declares no variables, so there is
 * nothing to bind.
 */
public class ConnectedFragmentBindingImpl extends ConnectedFragmentBinding {
    public ConnectedFragmentBindingImpl(DataBindingComponent component, View root) {
        super(component, root);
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

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
