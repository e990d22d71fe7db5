/*
 * Small replacement for androidx.core's IntentCompat, which the registries here do not serve:
 * only the member that the code calls.
 */
package androidx.core.content;

import android.content.Intent;

public final class IntentCompat {
    private IntentCompat() {
    }

    /** A main intent whose selector picks the activity of the given category. */
    public static Intent makeMainSelectorActivity(String selectorAction, String selectorCategory) {
        return Intent.makeMainSelectorActivity(selectorAction, selectorCategory);
    }
}
