/*
 * Carries a list of picture paths, kept by reference rather than copied.
 */
package com.zaltatro.android.housekeping.eventBus;

import java.util.List;

public class MessOb {
    private List<String> picPath;

    public MessOb(List<String> picPath) {
        this.picPath = picPath;
    }

    public List<String> getPicPath() {
        return picPath;
    }
}
