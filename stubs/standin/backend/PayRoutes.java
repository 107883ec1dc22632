// Stand-in for the pay, sign and marketing hosts (pay.service.example, api.service.example,
// marketing.service.example) on the backend stand-in. Replies are the pay server's flat
// errNo/errMsg shape. Nothing is ever paid, signed or verified here unless a test says so:
// - /bankcard/list: the cards a test put for the token (none by default);
// - /sign/info, /sign/channel/status: the month-pay channel (308), signed only when a test put it
//   in signed; signInfoErrNo (a test's) replaces the answer's errNo;
// - /sign/status: a signed channel answers 0, any other "not signed" (-3 with a retry title/content);
// - /sign/cancel: cancels a signed channel, else -5; /sign/autopay/update: refused (1) unless signed;
// - /freepay/info: event show_content answers the marketing text; sign_result answers the reward
//   popup only once some channel is signed (errNo 1 otherwise);
// - /v2/channel/list: the channels a verification offers (127 WeChat, 128 Alipay checked);
//   /channel/identity/verify and /v2/channel/identity/verify: never verified unless a test put the
//   channel in verified;
// - /pay/bill: the trip's bill (fees, 27.50 to pay) with the balance (121) and the month-pay
//   channel (308, checked, with its sign guide while not signed); billErrNo (a test's) fails it;
// - /pay/prepay: month pay gets its finance-SDK order; balance pays only up to balanceCents (a
//   test's, 0 by default: "余额不足").
package standin.backend;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class PayRoutes {
    public static final int MONTH_PAY = 308;
    public static final String NOT_SIGNED = "签约未完成";

    private static final Gson GSON = new Gson();

    /** Channels signed (set by a test; the stand-in itself never signs one). */
    public final Set<Integer> signed = ConcurrentHashMap.newKeySet();
    /** Bank cards by token (set by a test). */
    public final Map<String, List<Map<String, Object>>> bankCards = new ConcurrentHashMap<>();
    /** Channels whose identity check passes (set by a test). */
    public final Set<Integer> verified = ConcurrentHashMap.newKeySet();
    public volatile int billErrNo = 0;
    public volatile long balanceCents = 0;
    public volatile int signInfoErrNo = 0;
    public volatile String signInfoErrMsg = "";

    PayRoutes(BackendServer server) {
        server.on("/bankcard/list", (r, s) -> reply(0, "", bankCards.getOrDefault(String.valueOf(r.param("token")), new ArrayList<>())));
        server.on("/sign/info", (r, s) -> signInfo(signInfoErrNo, signInfoErrMsg));
        server.on("/sign/channel/status", (r, s) -> signInfo(0, ""));
        server.on("/sign/status", (r, s) -> {
            if (signed.contains(channel(r))) return reply(0, "签约成功", null);
            return reply(-3, NOT_SIGNED, GSON.toJson(Map.of("title", NOT_SIGNED, "content", "未查询到签约结果，请重试或选择其他支付方式")));
        });
        server.on("/sign/cancel", (r, s) -> signed.remove(channel(r)) ? reply(0, "已解约", null) : reply(-5, "未签约，无需解约", null));
        server.on("/sign/autopay/update", (r, s) -> signed.contains(MONTH_PAY) ? reply(0, "", null) : reply(1, "未签约，无法开启免密支付", null));
        server.on("/v2/channel/list", (r, s) -> {
            Map<String, Object> method = new LinkedHashMap<>();
            method.put("title", "选择验证方式");
            method.put("btnMsg", "去验证");
            method.put("desc", "验证后可使用{免密支付}");
            method.put("payChannelList", List.of(channelItem(127, "微信"), channelItem(128, "支付宝")));
            Map<String, Object> body = new LinkedHashMap<>();
            body.put("errNo", 0);
            body.put("title", "验证支付方式");
            body.put("payMethods", List.of(method));
            body.put("defaultChannel", 128);
            return new BackendServer.Reply(200, GSON.toJson(body));
        });
        server.on("/channel/identity/verify", (r, s) -> identity(r));
        server.on("/pay/bill", (r, s) -> {
            if (billErrNo != 0) return reply(billErrNo, "账单获取失败", null);
            return reply(0, "", bill());
        });
        server.on("/pay/prepay", (r, s) -> {
            int channel = channel(r);
            Map<String, Object> body = new LinkedHashMap<>();
            if (channel == 121 && balanceCents < BILL_CENTS) return reply(1001, "余额不足", null);
            if (channel != 121 && channel != MONTH_PAY) return reply(1002, "暂不支持该支付方式", null);
            body.put("errNo", 0);
            body.put("errMsg", "");
            body.put("channelId", channel);
            if (channel == MONTH_PAY) {
                Map<String, Object> order = new LinkedHashMap<>();
                order.put("orderId", r.param("oid"));
                order.put("bizInfo", "trip");
                order.put("actualAmount", BILL_CENTS);
                order.put("contractInfo", "");
                body.put("monthPayParams", Map.of("params", order));
            }
            return new BackendServer.Reply(200, GSON.toJson(body));
        });
        server.on("/freepay/info", (r, s) -> {
            Map<String, Object> data = new LinkedHashMap<>();
            if ("sign_result".equals(r.param("event"))) {
                if (signed.isEmpty()) return reply(1, "无签约奖励", null);
                data.put("title", "签约成功");
                data.put("subTitle", "免密支付已开通");
                data.put("buttonText", "查看奖励");
                data.put("content", "https://marketing.service.example/reward");
            } else {
                data.put("title", "开通免密支付");
                data.put("content", "下车自动扣款，无需等待");
            }
            return reply(0, "", data);
        });
    }

    private static Map<String, Object> channelItem(int id, String name) {
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("id", id);
        item.put("name", name);
        return item;
    }

    private BackendServer.Reply identity(BackendServer.Entry r) {
        Map<String, Object> body = new LinkedHashMap<>();
        boolean ok = verified.contains(channel(r));
        body.put("errNo", 0);
        body.put("errMsg", ok ? "" : "身份信息校验未通过");
        body.put("verified", ok);
        return new BackendServer.Reply(200, GSON.toJson(body));
    }

    static final long BILL_CENTS = 2750;

    private Map<String, Object> bill() {
        Map<String, Object> guide = null;
        if (!signed.contains(MONTH_PAY)) {
            guide = new LinkedHashMap<>();
            guide.put("channelId", MONTH_PAY);
            guide.put("payChannel", MONTH_PAY);
            guide.put("content", "开通月付，下车自动扣款");
            guide.put("title", "开通月付免密支付");
        }
        Map<String, Object> balance = channelItem(121, "余额");
        balance.put("kind", 1);
        Map<String, Object> month = channelItem(MONTH_PAY, "月付");
        month.put("kind", 2);
        month.put("type", 1);
        month.put("needSign", guide == null ? 0 : 1);
        if (guide != null) month.put("signGuide", guide);
        Map<String, Object> bill = new LinkedHashMap<>();
        bill.put("title", "行程费用");
        bill.put("mTotalFeeList", List.of(Map.of("code", 1, "name", "行程费", "value", "32.50元"),
                Map.of("code", 119, "status", 2, "name", "优惠券", "value", "-5.00元")));
        bill.put("mShouldPayFee", "27.50元");
        bill.put("paychannelsModel", List.of(balance, month));
        if (guide != null) bill.put("payGuide", guide);
        return bill;
    }

    static int channel(BackendServer.Entry r) {
        String id = r.param("channel_id");
        return id == null ? 0 : (int) Double.parseDouble(id);
    }

    private BackendServer.Reply signInfo(int errNo, String errMsg) {
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("channelId", MONTH_PAY);
        info.put("upgradeChannelId", 0);
        info.put("name", "月付");
        info.put("signStatus", signed.contains(MONTH_PAY) ? 1 : 0);
        Map<String, Object> autoPay = new LinkedHashMap<>();
        autoPay.put("id", String.valueOf(MONTH_PAY));
        autoPay.put("closed", !signed.contains(MONTH_PAY));
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("errNo", errNo);
        body.put("errMsg", errMsg);
        body.put("signInfoList", List.of(info));
        body.put("autoPayInfo", autoPay);
        return new BackendServer.Reply(200, GSON.toJson(body));
    }

    /** A flat reply: errNo, errMsg and data (any JSON value, or text). */
    static BackendServer.Reply reply(int errNo, String errMsg, Object data) {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("errNo", errNo);
        body.put("errMsg", errMsg);
        if (data != null) body.put("data", data);
        return new BackendServer.Reply(200, GSON.toJson(body));
    }
}
