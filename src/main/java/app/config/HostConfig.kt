/*
 * Holds the per-environment host tables that AppInitializer.initNetwork hands to NetworkConfig.
 * Each of the three maps has the keys common, log_report and h5_host_list. The first two map to a
 * base URL string and the last to that environment's domain list, which is why the value type is
 * Any. The getters return the same shared instances, and the domain lists are mutable ArrayLists,
 * so a change made by any caller is seen by all.
 */
package app.config

object HostConfig {

    fun getProductionHosts() = PRODUCTION_HOSTS
    fun getPreHosts() = PRE_HOSTS
    fun getTestHosts() = TEST_HOSTS

    @JvmField
    val PRODUCTION_HOSTS: Map<String, Any> = mapOf(
        Pair("common", "https://intl-app-gw.service.example"),
        Pair("log_report", "https://openapi.service.example"),
        Pair("h5_host_list", ProdDomains.getDomains()),
    )

    @JvmField
    val PRE_HOSTS: Map<String, Any> = mapOf(
        Pair("common", "https://pre-intl-app-gw.service.example"),
        Pair("log_report", "https://pre-openapi.service.example"),
        Pair("h5_host_list", PreDomains.getDomains())
    )

    /**
     * The test table reuses the pre-release log_report host, and its common gateway uses plain
     * http.
     */
    @JvmField
    val TEST_HOSTS: Map<String, Any> = mapOf(
        Pair("common", "http://stage-internal.appgw.service-qa.example"),
        Pair("log_report", "https://pre-openapi.service.example"),
        Pair("h5_host_list", TestDomains.getDomains())
    )


    // 正式环境 H5 测试地址列表
    object ProdDomains {
        fun getDomains(): ArrayList<String> = domains
        // Entries start with a dot, which gives them a domain-suffix form rather than a full host
        // name.
        @JvmField
        val domains: ArrayList<String> = arrayListOf(
            ".site-one.example",
            ".site-two.example",
            ".site-three.example",
            ".site-four.example",
            ".site-five.example",
            ".main-site.example",

            )
    }

    // 预发布环境 H5 测试地址列表
    object PreDomains {
        fun getDomains(): ArrayList<String> = domains
        @JvmField
        val domains: ArrayList<String> = arrayListOf(
            ".site-one.example",
            ".site-two.example",
            ".site-three.example",
            ".site-four.example",
            ".pre-ts.pre-site.example",
            ".pre-tl.pre-site.example",
            ".pre-site.example",
            ".main-site.example"
        )
    }

    // 测试环境 H5 测试地址列表
    object TestDomains {
        fun getDomains(): ArrayList<String> = domains
        @JvmField
        val domains: ArrayList<String> = arrayListOf(
            ".site-one.example",
            ".site-two.example",
            ".site-three.example",
            ".site-four.example",
            ".test-ts.test-site.example",
            ".test-tl.test-site.example",
            ".test-site.example",
            ".main-site.example"
        )
    }
}
