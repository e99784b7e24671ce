/*
 * Stores the caller's NotifiModel list by reference in a public field, so later changes to that
 * list show through here.
 */
package app.junk.holder;

import com.pritatix.mobile.model.NotifiModel;

import java.util.List;

public class NotifiModelListHolder extends BaseHolder {

    public List<NotifiModel> notifiModels;

    public NotifiModelListHolder(List<NotifiModel> notifiModels) {
        this.notifiModels = notifiModels;
    }
}
