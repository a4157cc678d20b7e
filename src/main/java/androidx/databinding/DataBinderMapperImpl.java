package androidx.databinding;

/**
 * The mapper DataBindingUtil looks up by name. It hands every layout on to the app's own mapper.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.mitadex.imageconverter.DataBinderMapperImpl());
  }
}
