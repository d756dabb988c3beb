// What the data binding compiler generates for the app, written by hand: the mapper list, the app's own mapper only.
package androidx.databinding;

public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new calraro.movies.streaming.DataBinderMapperImpl());
    }
}
