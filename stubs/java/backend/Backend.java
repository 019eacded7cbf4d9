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
        public String countryCode;
        /** Signed in with a temporary password: the app must have it changed (login). */
        public boolean tempPassword;
        /** The account's children, in the order they were added. */
        public final List<Child> children = new ArrayList<>();
    }

    /** A child profile of an account. */
    public static class Child {
        public long id;
        public String englishName;
        public String avatar;
        public String birthday;
        /** 0 boy, 1 girl. */
        public int gender;
        public long latestUnitId;
        public String latestCourseType;
        public long latestScheduleTimeBj;
        /** book: how the child's level was set (CT, AGE, ...; empty: not graded), level and Lexile ("-1": none). */
        public String gradeSource;
        public String levelScore = "-1";
        public String lexileScore = "-1";
    }

    /** A purchased lesson (equity) of an account, to be allotted to one of its children. */
    public static class Equity {
        public static final int WAITING = 0, ALLOTTED = 1, PUT_OFF = 2;
        public long id;
        public long accountId;
        public String productName;
        public String cardPic;
        public int status = WAITING;
        public long studentId;
    }

    /** A sign-up whose code was right, waiting for its password (login). */
    public static class SignUp {
        public String phone;
        public String email;
        public String countryCode;
    }

    public static class Country {
        public String name;
        public String code;
        public String dialCode;

        public Country(String name, String code, String dialCode) {
            this.name = name;
            this.code = code;
            this.dialCode = dialCode;
        }
    }

    public static class Site {
        public String siteCode;
        public String serviceTel;
        public String timeZone;
        /** Shown by the site chooser; the name defaults to the upper-cased code. */
        public String name;
        public String description;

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

    /** An in-app message for one user (push area). */
    public static class News {
        public long id;
        public long userId;
        public String title;
        public String precis;
        public String jumpUrl;
        public boolean read;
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
    /** The home area's state (HomeRoutes). */
    public final HomeRoutes.State home = new HomeRoutes.State();
    public final List<Equity> equities = new ArrayList<>();
    /** The avatars offered when a child is created (paths on the backend's host). */
    public final List<String> defaultAvatars = new ArrayList<>();
    /** login: the last code sent to each phone or e-mail; sign-ups by token; reset tokens to account ids. */
    public final Map<String, String> sentCodes = new HashMap<>();
    public final Map<String, SignUp> signUps = new HashMap<>();
    public final Map<String, Long> resetTokens = new HashMap<>();
    public final Map<String, String> imageCodes = new HashMap<>();
    public final List<Country> countries = new ArrayList<>();
    public String chinaRegionRemind = "";
    /** In-app messages, oldest first. */
    public final List<News> news = new ArrayList<>();
    public final WebMineRoutes.State webMine = new WebMineRoutes.State();

    public Backend() {
        sites.put("tl", new Site("tl", "5550100", "GMT+08:00"));
        for (int i = 1; i <= 6; i++) {
            defaultAvatars.add("/static/avatar/" + (i <= 3 ? "boy" : "girl") + i + ".png");
        }
        countries.add(new Country("China", "cn", "86"));
        countries.add(new Country("United States", "us", "1"));
        countries.add(new Country("Japan", "jp", "81"));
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

    public Child addChild(Account account, String englishName, String birthday, int gender, String avatar) {
        Child child = new Child();
        child.id = newId();
        child.englishName = englishName;
        child.birthday = birthday;
        child.gender = gender;
        child.avatar = avatar;
        account.children.add(child);
        return child;
    }

    public Equity addEquity(Account account, String productName) {
        Equity equity = new Equity();
        equity.id = newId();
        equity.accountId = account.id;
        equity.productName = productName;
        equity.cardPic = "/static/equity/" + equity.id + ".png";
        equities.add(equity);
        return equity;
    }

    /** Signs the account in: a new token, the old one no longer valid. */
    public String issueToken(Account account) {
        account.token = UUID.randomUUID().toString().replace("-", "");
        return account.token;
    }

    /** A captcha is passed with the validate value that the (stand-in) Geetest makes from the challenge. */
    public boolean captchaPassed(String challenge, String validate) {
        return challenge != null && !challenge.isEmpty() && ("validate_" + challenge).equals(validate);
    }

    public Child addChild(Account account, String englishName) {
        Child child = new Child();
        child.id = newId();
        child.englishName = englishName;
        account.children.add(child);
        return child;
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
