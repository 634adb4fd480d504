/*
 * Adds the app's generated mapper in the constructor, so lookups by name go through the merged
 * chain.
 */
package androidx.databinding;

/**
 * The mapper the data-binding compiler writes for an app; DataBindingUtil creates it by this
 * name. It merges the app's own mapper (which adds the library mappers it depends on).
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.cybelio.beatronome.DataBinderMapperImpl());
    }
}
