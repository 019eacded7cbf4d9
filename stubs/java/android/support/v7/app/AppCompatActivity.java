// Stand-in for the support library's android.support.v7.app.AppCompatActivity (served by no registry
// this build uses), which rxlifecycle2's RxAppCompatActivity extends: the androidx class under the old
// name, as jetifier would map it.
package android.support.v7.app;

public class AppCompatActivity extends androidx.appcompat.app.AppCompatActivity {
}
