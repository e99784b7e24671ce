package com.pritatix.mobile.model;

import java.util.List;

/**
 * A list of package names, stored as JSON {"lst": [...]}.
 */
public class LstPkgNameTaskInfo {

    /**
     * The field name is the JSON key, so renaming it changes the stored format.
     */
    public List<String> lst;

    public LstPkgNameTaskInfo(List<String> lst) {
        this.lst = lst;
    }

    public List<String> getLst() {
        return lst;
    }
}
