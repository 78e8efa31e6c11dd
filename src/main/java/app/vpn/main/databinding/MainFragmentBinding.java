package app.vpn.main.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.vpnclient.app.databinding.FragmentMainBinding;

/**
 * What the data-binding compiler would generate: the binding that BindingMapper creates for
 * layout/fragment_main.
 */
public class MainFragmentBinding extends FragmentMainBinding {
    public MainFragmentBinding(DataBindingComponent component, View root) {
        super(component, root);
    }
}
