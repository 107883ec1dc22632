// Stand-in for the sign-in hosts (passport server and number-auth service) and the driver API's
// sign-in routes, on the backend stand-in: one account table shared by all of them.
// Passport (/passport/login/…): actions lists the page actions; code and signin check only the form
// of the number (11 digits from 1) and code (6 digits; no SMS host sends one); signin and token
// (a gateway token the number-auth service issued) issue a new ticket for the number's account,
// creating the account on first sign-in; phone and password change the account of a ticket.
// Number auth (/numberauth/token): takes the access request the SDK sealed with its service key
// (any non-empty key), reads the carrier token in it (standin.carrier.SimLine) and issues a gateway
// token for the line's number.
// Driver API: dCheckIdCardStatus/index tells whether the ticket's driver is due a real-name check
// (none for a new account unless a test sets checkDue); dLogin/index gives the driver of the ticket,
// and for a driver due the check only with the ID-card number on record (idCardNo, set by a test):
// a number it can't verify is refused. An unknown ticket gets the ticket-expired errno (BackendServer).
package standin.backend;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import standin.carrier.SimLine;

public final class SignInRoutes {
    public static final int ERRNO_BAD_PHONE = 40001;
    public static final int ERRNO_BAD_CODE = 40002;
    public static final int ERRNO_BAD_TOKEN = 40003;
    public static final int ERRNO_ID_CARD = 40004;
    public static final int ERRNO_NO_KEY = 40005;

    /** A driver's account. */
    public static final class Account {
        public volatile String phone;
        public final String driverId;
        public volatile String carType = "1";
        public volatile int role = 2;
        public volatile String password;
        /** Whether a real-name check is due at sign-in. */
        public volatile boolean checkDue;
        /** The ID-card number on record, the only one the check accepts. */
        public volatile String idCardNo;

        Account(String phone, String driverId) {
            this.phone = phone;
            this.driverId = driverId;
        }
    }

    private final BackendServer server;
    private final AtomicLong nextDriverId = new AtomicLong(560001);
    private final Map<String, Account> byPhone = new ConcurrentHashMap<>();
    private final Map<String, Account> byTicket = new ConcurrentHashMap<>();
    private final Map<String, String> gatewayTokens = new ConcurrentHashMap<>();

    SignInRoutes(BackendServer server) {
        this.server = server;
        server.onWithoutToken("passport/login/actions", (r, s) -> {
            Map<String, Object> help = new LinkedHashMap<>();
            help.put("name", "help");
            help.put("text", "登录遇到问题");
            help.put("url", "https://epassport.saas-host.example/help");
            return reply("actions", List.of(help));
        });
        server.onWithoutToken("passport/login/code", (r, s) -> isPhone(r.param("cell")) ? reply()
                : BackendServer.error(ERRNO_BAD_PHONE, "手机号格式不正确"));
        server.onWithoutToken("passport/login/signin", (r, s) -> {
            if (!isPhone(r.param("cell"))) return BackendServer.error(ERRNO_BAD_PHONE, "手机号格式不正确");
            if (!isCode(r.param("code"))) return BackendServer.error(ERRNO_BAD_CODE, "验证码错误");
            return signIn(account(r.param("cell")));
        });
        server.onWithoutToken("passport/login/token", (r, s) -> {
            String phone = gatewayTokens.remove(String.valueOf(r.param("token")));
            return phone == null ? BackendServer.error(ERRNO_BAD_TOKEN, "token invalid") : signIn(account(phone));
        });
        server.onWithoutToken("passport/login/phone", (r, s) -> {
            Account a = byTicket.get(String.valueOf(r.param("ticket")));
            if (a == null) return BackendServer.error(BackendServer.ERRNO_TICKET_EXPIRED, "ticket expired");
            if (!isPhone(r.param("cell"))) return BackendServer.error(ERRNO_BAD_PHONE, "手机号格式不正确");
            if (!isCode(r.param("code"))) return BackendServer.error(ERRNO_BAD_CODE, "验证码错误");
            byPhone.remove(a.phone);
            a.phone = r.param("cell");
            byPhone.put(a.phone, a);
            return reply();
        });
        server.onWithoutToken("passport/login/password", (r, s) -> {
            Account a = byTicket.get(String.valueOf(r.param("ticket")));
            if (a == null) return BackendServer.error(BackendServer.ERRNO_TICKET_EXPIRED, "ticket expired");
            if (!isCode(r.param("code"))) return BackendServer.error(ERRNO_BAD_CODE, "验证码错误");
            a.password = r.param("password");
            return reply();
        });
        server.onWithoutToken("numberauth/token", (r, s) -> numberAuth(r));
        server.on("dCheckIdCardStatus/index", (r, s) -> {
            Account a = byTicket.get(r.param("token"));
            if (a == null) return BackendServer.error(BackendServer.ERRNO_TICKET_EXPIRED, "ticket expired");
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("check_due", a.checkDue);
            return data;
        });
        server.on("dLogin/index", (r, s) -> {
            Account a = byTicket.get(r.param("token"));
            if (a == null) return BackendServer.error(BackendServer.ERRNO_TICKET_EXPIRED, "ticket expired");
            if (a.checkDue) {
                String no = r.param("id_card_no");
                if (a.idCardNo == null || no == null || !a.idCardNo.equalsIgnoreCase(no.trim())) {
                    return BackendServer.error(ERRNO_ID_CARD, "身份信息核验未通过");
                }
                a.checkDue = false;
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("phone", a.phone);
            data.put("driver_id", a.driverId);
            data.put("car_type", a.carType);
            data.put("role", a.role);
            return data;
        });
    }

    /** The account of a number, made on first use. */
    public Account account(String phone) {
        return byPhone.computeIfAbsent(phone, p -> new Account(p, String.valueOf(nextDriverId.getAndIncrement())));
    }

    private BackendServer.Reply signIn(Account a) {
        String ticket = server.issueToken("T" + UUID.randomUUID().toString().replace("-", ""));
        byTicket.put(ticket, a);
        return reply("ticket", ticket, "uid", a.driverId, "cell", a.phone, "role", a.role, "roles", Arrays.asList(1, 2));
    }

    private Object numberAuth(BackendServer.Entry r) {
        String key = r.param("app_key");
        if (key == null || key.isEmpty()) return BackendServer.error(ERRNO_NO_KEY, "no service key");
        try {
            byte[] bytes = Base64.getMimeDecoder().decode(String.valueOf(r.param("request")));
            if ("1".equals(r.param("sealed"))) {
                byte[] digest = MessageDigest.getInstance("SHA-256").digest(key.getBytes(StandardCharsets.UTF_8));
                Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
                cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(digest, 0, 16, "AES"),
                        new IvParameterSpec("0000000000000000".getBytes(StandardCharsets.UTF_8)));
                bytes = cipher.doFinal(bytes);
            }
            JsonObject request = JsonParser.parseString(new String(bytes, StandardCharsets.UTF_8)).getAsJsonObject();
            String carrierToken = request.get("accessCode").getAsString();
            String carrier = carrierToken.substring(0, carrierToken.indexOf('.'));
            String phone = SimLine.numberOf(carrierToken, carrier);
            if (phone == null) return BackendServer.error(ERRNO_BAD_TOKEN, "carrier token invalid");
            String token = "G" + UUID.randomUUID().toString().replace("-", "");
            gatewayTokens.put(token, phone);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("token", token);
            return data;
        } catch (Exception e) {
            return BackendServer.error(ERRNO_BAD_TOKEN, "request unreadable: " + e);
        }
    }

    private static boolean isPhone(String s) {
        return s != null && s.matches("1\\d{10}");
    }

    private static boolean isCode(String s) {
        return s != null && s.matches("\\d{6}");
    }

    /** A passport reply: errno 0 and the fields at the top level. */
    private static BackendServer.Reply reply(Object... fields) {
        JsonObject json = new JsonObject();
        json.addProperty("errno", 0);
        json.addProperty("errmsg", "ok");
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < fields.length; i += 2) map.put((String) fields[i], fields[i + 1]);
        JsonObject extra = new com.google.gson.Gson().toJsonTree(map).getAsJsonObject();
        extra.entrySet().forEach(e -> json.add(e.getKey(), e.getValue()));
        return new BackendServer.Reply(200, json.toString());
    }
}
