/*
 * Stand-in for the support library's Fragment (com.android.support:support-fragment), which
 * ARouter 1.5.2 tests a fragment route's instance against before handing it its arguments. The app
 * is on androidx, so no instance is one of these: the name only has to exist.
 */
package android.support.v4.app;

import android.os.Bundle;

public class Fragment {
    public void setArguments(Bundle args) {
    }
}
