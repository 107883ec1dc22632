// Stand-in for the carriers' number-auth gateways (hosts), shared by the three carrier SDK
// stand-ins: the gateway of a carrier knows the line a request comes from; here that line is the SIM
// the device (Robolectric) reports: its state, operator (MCC+MNC), mobile data switch and line
// number. A carrier token names its carrier and line: "<carrier>.<base64url(number)>.<nonce>"; the
// number-auth stand-in (standin.backend.SignInRoutes) reads it back with numberOf.
package standin.carrier;

import android.content.Context;
import android.telephony.TelephonyManager;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.UUID;

public final class SimLine {
    public static final String CMCC = "CMCC";
    public static final String CUCC = "CUCC";
    public static final String CTCC = "CTCC";

    private static final List<String> CMCC_CODES = Arrays.asList("46000", "46002", "46004", "46007", "46008");
    private static final List<String> CUCC_CODES = Arrays.asList("46001", "46006", "46009");
    private static final List<String> CTCC_CODES = Arrays.asList("46003", "46005", "46011");

    /** Why a gateway refuses the line, or null when it serves it. */
    public enum Refusal { NO_SIM, NO_DATA, OTHER_CARRIER, NO_NUMBER }

    public final Refusal refusal;
    public final String number;
    public final String iccid;

    private SimLine(Refusal refusal, String number, String iccid) {
        this.refusal = refusal;
        this.number = number;
        this.iccid = iccid;
    }

    /** The line as the gateway of the carrier sees it. */
    public static SimLine of(Context context, String carrier) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (tm == null || tm.getSimState() != TelephonyManager.SIM_STATE_READY) {
            return new SimLine(Refusal.NO_SIM, null, null);
        }
        String iccid = null;
        String number = null;
        try {
            iccid = tm.getSimSerialNumber();
            number = tm.getLine1Number();
        } catch (SecurityException e) {
            // the line number stays unknown
        }
        if (!tm.isDataEnabled()) {
            return new SimLine(Refusal.NO_DATA, null, iccid);
        }
        if (!carrier.equals(carrierOf(tm.getSimOperator()))) {
            return new SimLine(Refusal.OTHER_CARRIER, null, iccid);
        }
        if (number == null || number.isEmpty()) {
            return new SimLine(Refusal.NO_NUMBER, null, iccid);
        }
        if (number.startsWith("+86")) {
            number = number.substring(3);
        }
        return new SimLine(null, number, iccid);
    }

    public static String carrierOf(String operator) {
        if (CMCC_CODES.contains(operator)) return CMCC;
        if (CUCC_CODES.contains(operator)) return CUCC;
        if (CTCC_CODES.contains(operator)) return CTCC;
        return null;
    }

    /** A new token of the carrier for this line. */
    public String token(String carrier) {
        return carrier + "." + Base64.getUrlEncoder().withoutPadding().encodeToString(number.getBytes(StandardCharsets.UTF_8))
                + "." + UUID.randomUUID().toString().replace("-", "");
    }

    public String masked() {
        return number.length() < 7 ? number : number.substring(0, 3) + "****" + number.substring(number.length() - 4);
    }

    /** The number a carrier token stands for, or null when it is not one of the carrier's. */
    public static String numberOf(String token, String carrier) {
        if (token == null) return null;
        String[] parts = token.split("\\.");
        if (parts.length != 3 || !parts[0].equals(carrier)) return null;
        try {
            return new String(Base64.getUrlDecoder().decode(parts[1]), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /** Runs the gateway's answer on its own thread, as the carrier SDKs answer. */
    public static void async(String name, Runnable r) {
        Thread t = new Thread(r, name);
        t.setDaemon(true);
        t.start();
    }
}
