package app.vpn.main.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * What the data-binding compiler would generate: the binding that BindingMapper creates for
 * layout/fragment_connected.
 */
public class ConnectedFragmentBindingImpl extends ConnectedFragmentBinding {
    public ConnectedFragmentBindingImpl(DataBindingComponent component, View root) {
        super(component, root);
    }
}
