/*
 * Builds the login and sign-up navigation in code and attaches it to a NavHostFragment inside the
 * given container. The login and registration activities share this graph and differ only in start
 * destination. Global actions reach either sign-up form from any screen. Switching between phone
 * and e-mail login pops the old form, so back does not return to it.
 */
package com.melderio.cyvonex.engine.login.login

import androidx.fragment.app.FragmentActivity
import androidx.navigation.createGraph
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.fragment
import com.melderio.cyvonex.engine.login.R
import com.melderio.cyvonex.engine.login.register.RegisterMailFragment
import com.melderio.cyvonex.engine.login.register.RegisterPhoneFragment

/**
 * The login/sign-up navigation graph (built in code: aapt v1 has no res/navigation), hosted by
 * /user/login and /user/register with their own start destination.
 */
object LoginNavGraph {
    @JvmStatic
    fun install(activity: FragmentActivity, containerId: Int, startDestination: Int) {
        val fm = activity.supportFragmentManager
        // Reuses an existing host, for example after a configuration change. Otherwise it adds one
        // with commitNow, which is synchronous, so navController is ready on the next line.
        val host = fm.findFragmentById(containerId) as? NavHostFragment
            ?: NavHostFragment().also {
                // Making it the primary navigation fragment lets the host handle the back button.
                fm.beginTransaction().replace(containerId, it).setPrimaryNavigationFragment(it).commitNow()
            }
        val nav = host.navController
        nav.graph = nav.createGraph(R.id.vkg_login_nav_graph, startDestination) {
            fragment<LoginPhoneFragment>(R.id.vkg_login_phone_fragment)
            fragment<LoginMailFragment>(R.id.vkg_login_mail_fragment)
            fragment<RegisterPhoneFragment>(R.id.vkg_login_register_phone_fragment)
            fragment<RegisterMailFragment>(R.id.vkg_login_register_mail_fragment)
            action(R.id.action_global_register_phone_fragment) { destinationId = R.id.vkg_login_register_phone_fragment }
            action(R.id.action_global_register_mail_fragment) { destinationId = R.id.vkg_login_register_mail_fragment }
            action(R.id.action_login_phone_fragment_to_login_mail_fragment) {
                destinationId = R.id.vkg_login_mail_fragment
                // inclusive also pops the phone form itself, leaving only the mail form on the
                // stack.
                navOptions { popUpTo(R.id.vkg_login_phone_fragment) { inclusive = true } }
            }
            action(R.id.action_login_mail_fragment_to_login_phone_fragment) {
                destinationId = R.id.vkg_login_phone_fragment
                navOptions { popUpTo(R.id.vkg_login_mail_fragment) { inclusive = true } }
            }
        }
    }
}
