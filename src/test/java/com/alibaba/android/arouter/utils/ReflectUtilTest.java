/*
 * Pins how ReflectUtil.invokeProvider turns a PROVIDER postcard into a call on its provider. The
 * query's "action" picks the method by name, and every other parameter must carry @Parameter and
 * be a String. Those parameters are filled from the URI query or, when there is no query, from the
 * extras, all of which must then be Strings. On any mismatch the provider itself comes back, and a
 * postcard of another route type comes back unchanged. provider wraps the one shared greeter, so
 * the fallbacks can be checked by identity.
 */
package com.alibaba.android.arouter.utils;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Parameter;
import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.template.IProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

/** The forked ARouter's provider call: "action" names the method, @Parameter Strings take the rest. */
@RunWith(RobolectricTestRunner.class)
public class ReflectUtilTest {

    public static class Greeter implements IProvider {
        public String greet(@Parameter(name = "name") String name, @Parameter(name = "from") String from) {
            return "hi " + name + " from " + from;
        }

        public String count(@Parameter(name = "n") Integer n) {
            return "counted";
        }

        public String bare(String name) {
            return "bare";
        }

        public String ping() {
            return "pong";
        }

        @Override
        public void init(Context context) {
        }
    }

    private final Greeter greeter = new Greeter();

    private Postcard provider(String uri, Bundle extras) {
        // A null uri stays null instead of going through Uri.parse.
        Postcard postcard = new Postcard("/test/greeter", "test", uri == null ? null : Uri.parse(uri), extras);
        postcard.setType(RouteType.PROVIDER);
        postcard.setProvider(greeter);
        return postcard;
    }

    @Test
    public void actionCallsTheMethodWithItsNamedParameters() {
        // Order in the query doesn't matter: "from" comes before "name", yet each value lands by
        // its @Parameter name, giving "hi Ann from Bo".
        assertEquals("hi Ann from Bo", ReflectUtil.invokeProvider(provider("/test/greeter?action=greet&from=Bo&name=Ann", null)));
        assertEquals("pong", ReflectUtil.invokeProvider(provider("/test/greeter?action=ping", null)));
    }

    @Test
    public void withoutQueryAllStringExtrasAreTheParameters() {
        Bundle extras = new Bundle();
        extras.putString("action", "greet");
        extras.putString("name", "Cy");
        extras.putString("from", "Di");
        // Extras the method doesn't take, this key and "action" among them, don't stop the call.
        extras.putString("NTeRQWvye18AkPd6G", "/test/greeter");
        assertEquals("hi Cy from Di", ReflectUtil.invokeProvider(provider("/test/greeter", extras)));
        // A single non-String extra is enough to drop the call, so the provider comes back.
        extras.putInt("age", 3);
        assertSame(greeter, ReflectUtil.invokeProvider(provider("/test/greeter", extras)));
    }

    @Test
    public void unmatchedCallsReturnTheProvider() {
        // Fallback cases in order: no action, greet without "from", a non-String parameter, a
        // parameter without @Parameter, and no URI at all.
        assertSame(greeter, ReflectUtil.invokeProvider(provider("/test/greeter?name=Ann", null)));
        assertSame(greeter, ReflectUtil.invokeProvider(provider("/test/greeter?action=greet&name=Ann", null)));
        assertSame(greeter, ReflectUtil.invokeProvider(provider("/test/greeter?action=count&n=2", null)));
        assertSame(greeter, ReflectUtil.invokeProvider(provider("/test/greeter?action=bare&name=Ann", null)));
        assertSame(greeter, ReflectUtil.invokeProvider(provider(null, null)));
    }

    @Test
    public void otherRouteTypesPassThrough() {
        // Only PROVIDER postcards are looked at, so the action in this query is ignored.
        Postcard activity = new Postcard("/test/screen", "test", Uri.parse("/test/screen?action=ping"), null);
        activity.setType(RouteType.ACTIVITY);
        assertSame(activity, ReflectUtil.invokeProvider(activity));
    }
}
