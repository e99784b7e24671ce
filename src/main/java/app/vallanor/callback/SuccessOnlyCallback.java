/*
 * Provides one shared, stateless Single source that succeeds immediately with 0. It serves as a
 * trigger for a delayed chain.
 */
package app.vallanor.callback;

import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

public final class SuccessOnlyCallback implements SingleOnSubscribe<Object> {

    public static final SuccessOnlyCallback INSTANCE = new SuccessOnlyCallback();

    private SuccessOnlyCallback() {}

    @Override
    public final void subscribe(SingleEmitter<Object> it) {
        it.onSuccess(0);
    }
}
