// Stand-in for the support library's android.support.v4.app.ActivityOptionsCompat, a type of arouter-api 1.5.2's
// Postcard (withOptionsCompat): the member it calls.
package android.support.v4.app;

import android.os.Bundle;

public class ActivityOptionsCompat {

    public Bundle toBundle() {
        return null;
    }
}
