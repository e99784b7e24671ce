package reactive.core.transform;

import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.SingleTransformer;

/**
 * Pass-through transformer: hands the upstream value on unchanged.
 */
public class ResultMapper<T> implements SingleTransformer<T, T> {

    /**
     * Returns the same Single, so composing with it adds no operator.
     */
    @Override
    public SingleSource<T> apply(Single<T> upstream) {
        return upstream;
    }
}
