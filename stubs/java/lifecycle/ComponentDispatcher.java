/*
 * Stand-in for the maker's component framework ("medusa"): hands the Application's lifecycle to
 * each @Start component. The real framework lists them at build time; here the list is COMPONENTS.
 */
package lifecycle;

import android.app.Application;
import android.content.res.Configuration;

import com.cyvonex.medusa.starter.ApplicationLifecycleCallbacks;

import java.util.ArrayList;
import java.util.List;

public class ComponentDispatcher {
    private static final String[] COMPONENTS = {
            "com.cyvonex.app.framework.FrameworkApplicationProxy",
    };
    private static final List<ApplicationLifecycleCallbacks> sComponents = new ArrayList<>();

    public static void onCreate(Application application) {
        sComponents.clear();
        for (String name : COMPONENTS) {
            try {
                ApplicationLifecycleCallbacks component =
                        (ApplicationLifecycleCallbacks) Class.forName(name).getDeclaredConstructor().newInstance();
                sComponents.add(component);
                component.onCreate(application);
            } catch (ReflectiveOperationException e) {
                // the component is not part of this build
            }
        }
    }

    public static void onTrimMemory(int level) {
        for (ApplicationLifecycleCallbacks component : sComponents) {
            component.onTrimMemory(level);
        }
    }

    public static void onLowMemory() {
        for (ApplicationLifecycleCallbacks component : sComponents) {
            component.onLowMemory();
        }
    }

    public static void onConfigurationChanged(Configuration configuration) {
        for (ApplicationLifecycleCallbacks component : sComponents) {
            component.onConfigurationChanged(configuration);
        }
    }
}
