package androidx.databinding;

import app.servers.BindingMapper;

/**
 * What the data-binding compiler would generate: the mapper that DataBindingUtil loads, here
 * serving the app's BindingMapper and, through it, its dependencies.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new BindingMapper());
    }
}
