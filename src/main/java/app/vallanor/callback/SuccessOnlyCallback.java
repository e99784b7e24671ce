package app.vallanor.callback;

import O0OoOO00o0o00O0o0O0o.ooO00O0OOO000ooOO.O0Oooooo0000oooOOO;
import O0OoOO00o0o00O0o0O0o.ooO00O0OOO000ooOO.o0o0oooo0000ooOOO;

/**
 * Stateless callback shared through a single instance, which is why the constructor is private.
 */
public final class SuccessOnlyCallback implements o0o0oooo0000ooOOO {

    public static final SuccessOnlyCallback INSTANCE = new SuccessOnlyCallback();

    private SuccessOnlyCallback() {}

    @Override
    public final void ooO00O0OOO000ooOO(O0Oooooo0000oooOOO it) {
        // Always reports success with the value 0; the value carries no result.
        it.onSuccess(0);
    }
}
