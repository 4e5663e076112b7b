// Stand-in for the payment SDKs (Alipay and WeChat Pay), used by the own wrappers payment.alipay.Alipay and
// payment.weixin.WXPay. It answers unpaid; only test code (package billing under src/test/java) may set paid.
// When paid it first tells the replacement backend, as the payment provider's server would.
package billing;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

public class Billing {
    static boolean paid = false;

    // channel 为 "alipay" 或 "wxpay"；须在子线程调用
    public static boolean pay(String channel, String orderInfo) {
        if (!paid || !("alipay".equals(channel) || "wxpay".equals(channel))) {
            return false;
        }
        try {
            String server = System.getProperty("carwash.server", "http://127.0.0.1:8086/shareVip/");
            HttpURLConnection conn = (HttpURLConnection) new URL(server + "billing/notify.app").openConnection();
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            try (OutputStream out = conn.getOutputStream()) {
                out.write(("orderInfo=" + URLEncoder.encode(orderInfo == null ? "" : orderInfo, "UTF-8")).getBytes(StandardCharsets.UTF_8));
            }
            int code = conn.getResponseCode();
            conn.disconnect();
            return code / 100 == 2;
        } catch (Exception e) {
            return false;
        }
    }
}
