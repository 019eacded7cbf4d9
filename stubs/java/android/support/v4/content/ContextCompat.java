/*
 * Stand-in for the support library's ContextCompat, which SmartRefreshLayout (io.github.scwang90
 * refresh-layout-kernel, built against the support library; a Gradle build jetifies it) names.
 * The app is on androidx: this is the androidx class under the support name.
 */
package android.support.v4.content;

public class ContextCompat extends androidx.core.content.ContextCompat {
}
