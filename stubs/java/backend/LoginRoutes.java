/*
 * Stand-in for the app's HTTP backend: the account calls of login, sign-up and password reset
 * (codes it sends, sign-up tokens, password and code login, password reset, country codes, the
 * child list a login reads). Passwords arrive as the app's SecretUtil makes them and are compared
 * as they are.
 */
package backend;

import backend.BackendServer.ApiError;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import javax.imageio.ImageIO;

public class LoginRoutes {
    private static final Random RANDOM = new Random();

    public static void register(BackendServer s) {
        Backend b = s.state;
        s.route("POST", "/app/api/intern/verifyCode/sendSms", r -> {
            String phone = r.required("phone");
            if (b.captchaRequired && !b.captchaPassed(r.param("challenge"), r.param("validate"))) {
                throw new ApiError(400, "MSG_CAPTCHA_FAILED");
            }
            boolean forSignUp = "true".equals(r.param("validUserExist"));
            checkExists(byPhone(b, phone) != null, forSignUp);
            return sendCode(b, phone);
        });
        s.route("POST", "/app/api/intern/verifyCode/sendEmail", r -> {
            String email = r.required("email");
            checkExists(byEmail(b, email) != null, "true".equals(r.param("type")));
            return sendCode(b, email);
        });
        s.route("POST", "/app/api/intern/verifyCode/checkSms", r -> resetToken(b, byPhone(b, r.required("phone")),
                r.required("phone"), r.required("code")));
        s.route("POST", "/app/api/intern/verifyCode/checkEmail", r -> resetToken(b, byEmail(b, r.required("user_name")),
                r.required("user_name"), r.required("key")));
        s.route("GET", "/app/api/intern/verifyCode/imageCode", r -> {
            String key = UUID.randomUUID().toString();
            String code = String.valueOf(1000 + RANDOM.nextInt(9000));
            b.imageCodes.put(key, code);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("key", key);
            data.put("imageCode", "data:image/jpg;base64," + picture(code));
            return data;
        });
        s.route("POST", "/app/api/intern/parent/register", r -> signUp(b, r.required("phone"), null,
                r.required("code"), r.param("countryCode")));
        s.route("POST", "/app/api/intern/parent/emailRegister", r -> signUp(b, null, r.required("email"),
                r.required("code"), null));
        s.route("POST", "/app/api/intern/parent/submitRegister", r -> {
            Backend.SignUp signUp = b.signUps.remove(r.required("signToken"));
            if (signUp == null) {
                throw new ApiError(400, "SIGN_TOKEN_INVALID");
            }
            Backend.Account a = b.addAccount(signUp.phone, signUp.email, r.required("password"));
            a.countryCode = signUp.countryCode;
            return tokenData(b.issueToken(a));
        });
        s.route("POST", "/app/api/intern/parent/modifyPwd", r -> {
            String token = r.required("token");
            Backend.Account a = b.resetTokens.containsKey(token) ? b.accounts.get(b.resetTokens.remove(token))
                    : b.accountByToken(token);
            if (a == null) {
                throw new ApiError(400, "TOKEN_INVALID");
            }
            a.password = r.required("password");
            a.tempPassword = false;
            return true;
        });
        s.route("POST", "/app/api/intern/parent/login", r -> {
            String userName = r.required("user_name");
            String key = r.param("key");
            if (key != null && !r.required("image_code").equals(b.imageCodes.remove(key))) {
                throw new ApiError(400, "IMAGE_CODE_INVALID");
            }
            Backend.Account a = userName.contains("@") ? byEmail(b, userName) : byPhone(b, userName);
            String smsCode = r.param("smsCode");
            boolean ok = smsCode != null ? smsCode.equals(b.sentCodes.get(userName))
                    : a != null && a.password != null && a.password.equals(r.param("password"));
            if (a == null || !ok) {
                throw new ApiError(400, "LOGIN_FAILED", "Wrong account or password");
            }
            if (smsCode != null) {
                b.sentCodes.remove(userName);
            }
            return loginBean(a, b.issueToken(a));
        });
        s.route("GET", "/app/api/intern/country/list", r -> {
            r.required("type");
            return b.countries;
        });
        s.route("GET", "/app/api/intern/country/remind", r -> {
            r.required("type");
            return b.chinaRegionRemind;
        });
        s.route("GET", "/app/api/intern/parent/children", r -> {
            Backend.Account a = r.account();
            if (a.tempPassword) {
                throw new ApiError(400003, "TEMP_PASSWORD_FORBIDDEN");
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("studentList", a.children);
            return data;
        });
    }

    /** Sign-up codes go only to new accounts; login and reset codes only to existing ones. */
    private static void checkExists(boolean exists, boolean forSignUp) throws ApiError {
        if (forSignUp && exists) {
            throw new ApiError(400, "USER_EXIST", "This account is already registered");
        }
        if (!forSignUp && !exists) {
            throw new ApiError(400, "USER_NOT_EXIST", "This account is not registered");
        }
    }

    private static Object sendCode(Backend b, String to) {
        b.sentCodes.put(to, String.format("%06d", RANDOM.nextInt(1_000_000)));
        return null;
    }

    private static void useCode(Backend b, String to, String code) throws ApiError {
        if (code == null || !code.equals(b.sentCodes.get(to))) {
            throw new ApiError(400, "CODE_INVALID", "The verification code is wrong");
        }
        b.sentCodes.remove(to);
    }

    private static Object signUp(Backend b, String phone, String email, String code, String countryCode) throws ApiError {
        useCode(b, phone != null ? phone : email, code);
        Backend.SignUp signUp = new Backend.SignUp();
        signUp.phone = phone;
        signUp.email = email;
        signUp.countryCode = countryCode;
        String token = UUID.randomUUID().toString();
        b.signUps.put(token, signUp);
        return tokenData(token);
    }

    private static Object resetToken(Backend b, Backend.Account a, String to, String code) throws ApiError {
        if (a == null) {
            throw new ApiError(400, "USER_NOT_EXIST", "This account is not registered");
        }
        useCode(b, to, code);
        String token = UUID.randomUUID().toString();
        b.resetTokens.put(token, a.id);
        return tokenData(token);
    }

    private static Map<String, Object> tokenData(String token) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("token", token);
        return data;
    }

    private static Map<String, Object> loginBean(Backend.Account a, String token) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("id", String.valueOf(a.id));
        data.put("token", token);
        data.put("phone", a.phone != null ? a.phone : a.email);
        List<String> ids = new ArrayList<>();
        for (Backend.Child c : a.children) {
            ids.add(String.valueOf(c.id));
        }
        data.put("studentIds", ids);
        data.put("tempPassword", a.tempPassword);
        return data;
    }

    private static Backend.Account byPhone(Backend b, String phone) {
        for (Backend.Account a : b.accounts.values()) {
            if (phone.equals(a.phone)) return a;
        }
        return null;
    }

    private static Backend.Account byEmail(Backend b, String email) {
        for (Backend.Account a : b.accounts.values()) {
            if (email.equalsIgnoreCase(a.email)) return a;
        }
        return null;
    }

    /** A small picture for the image code (its shade follows the code). */
    private static String picture(String code) {
        BufferedImage image = new BufferedImage(60, 24, BufferedImage.TYPE_INT_RGB);
        int shade = Integer.parseInt(code) % 200;
        for (int x = 0; x < 60; x++) {
            for (int y = 0; y < 24; y++) {
                image.setRGB(x, y, (shade << 16) | (x * 4 << 8) | (y * 10));
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return Base64.getEncoder().encodeToString(out.toByteArray());
    }
}
