package app.rx;

import io.reactivex.SingleTransformer;
import reactive.core.transform.ResultMapper;

/**
 * Wraps a ResultMapper for compose(); raw, so the chain keeps the value type its subscriber names.
 */
@SuppressWarnings("rawtypes")
public class RxHelper {

    /**
     * Returns the mapper itself, which must implement SingleTransformer.
     */
    public static SingleTransformer transformer(ResultMapper mapper) {
        return mapper;
    }
}
