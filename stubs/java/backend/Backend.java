/*
 * Stand-in for the app's HTTP backend: its in-memory state (accounts, tokens, children and what
 * each area keeps). Routes read and change it under the server's lock.
 */
package backend;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class Backend {
    public static class Account {
        public long id;
        public String phone;
        public String email;
        public String password;
        public String token;
        public boolean unpaidUser = true;
        public boolean realPaidUser;
        public boolean backOldVersion;
        /** True while the user's app version is in store review (huawei channel flow). */
        public boolean versionInReview;
    }

    public static class Site {
        public String siteCode;
        public String serviceTel;
        public String timeZone;

        public Site(String siteCode, String serviceTel, String timeZone) {
            this.siteCode = siteCode;
            this.serviceTel = serviceTel;
            this.timeZone = timeZone;
        }
    }

    public static class Ad {
        public String key;
        public String image;
        public String link;
        public String position;
    }

    public static class PushBinding {
        public String userId;
        public String deviceId;
        public String pushToken;
        public String channel;
    }

    private long nextId = 1000;
    public final Map<Long, Account> accounts = new LinkedHashMap<>();
    public final Map<String, Site> sites = new LinkedHashMap<>();
    public final List<String> padModels = new ArrayList<>();
    public final List<Ad> ads = new ArrayList<>();
    /** By device id. */
    public final Map<String, PushBinding> pushBindings = new HashMap<>();
    public final List<Map<String, Object>> adReports = new ArrayList<>();
    public boolean captchaRequired;

    public Backend() {
        sites.put("tl", new Site("tl", "5550100", "GMT+08:00"));
    }

    public synchronized long newId() {
        return ++nextId;
    }

    public Account addAccount(String phone, String email, String password) {
        Account account = new Account();
        account.id = newId();
        account.phone = phone;
        account.email = email;
        account.password = password;
        accounts.put(account.id, account);
        return account;
    }

    /** Signs the account in: a new token, the old one no longer valid. */
    public String issueToken(Account account) {
        account.token = UUID.randomUUID().toString().replace("-", "");
        return account.token;
    }

    public Account accountByToken(String token) {
        if (token == null || token.isEmpty()) {
            return null;
        }
        for (Account account : accounts.values()) {
            if (token.equals(account.token)) {
                return account;
            }
        }
        return null;
    }
}
