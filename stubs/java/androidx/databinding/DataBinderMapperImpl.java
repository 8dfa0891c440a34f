// Stand-in for the unserved data binding runtime: the app-wide mapper that a data binding build
// generates, merging the app's own mapper (nz.torneren.DataBinderMapperImpl, which brings in the
// adapters library's mapper) once that class is in the build.
package androidx.databinding;

public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        if (!addMapper("nz.torneren.DataBinderMapperImpl")) {
            addMapper(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        }
    }
}
