/*
 * Gives the merged mapper exactly one child at construction, the LayoutBinderMapper from
 * com.drarivel.android. The package-private constructor limits creation to code in
 * androidx.databinding.
 */
package androidx.databinding;

/**
 * DataBindingUtil's static initializer does {@code new androidx.databinding.DataBinderMapperImpl()};
 * the runtime AAR does not ship this class (the data-binding compiler normally generates it).
 * The app's mapper brings in the databinding-adapters mapper through collectDependencies().
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.drarivel.android.LayoutBinderMapper());
    }
}
