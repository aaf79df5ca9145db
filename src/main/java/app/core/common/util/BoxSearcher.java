package app.core.common.util;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Looper;

import app.util.CommandEncoder;

import com.brirafen.courier.net.ServerSettings;
import com.brirafen.couriers.bean.boxbean.BoxC;
import com.brirafen.couriers.bean.boxbean.IPConnectVO;
import com.brirafen.couriers.socket.SocketClient;
import com.google.gson.Gson;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Looks for lockers on the device's own Wi-Fi network (or the subnet of the setting
 * {@link ServerSettings#boxSubnet()}): each of the 256 addresses of its /24 is
 * asked for the locker's version (command 1001), at most MAX_ASKING at a time, and a locker answers
 * with its Boxno and DeskNum. The listener hears once for each address, 256 times a scan. Addresses
 * still unanswered after SCAN_MS are counted then and their late answers dropped; without a Wi-Fi
 * address nothing is asked and the 256 come at once.
 */
public class BoxSearcher {
    private static final int ADDRESS_COUNT = 256;
    private static final int MAX_ASKING = 64;
    private static final long SCAN_MS = 45000;

    public interface SearchListener {
        void onProgress();
    }

    private final Context context;
    private final SearchListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<IPConnectVO> results = new ArrayList<>();
    private boolean[] answered = new boolean[ADDRESS_COUNT];
    /**
     * Raised when a scan ends, so the answers of an earlier scan are dropped.
     */
    private int scan;
    private int nextHost = ADDRESS_COUNT;
    private String prefix;
    private final Runnable timeUp = this::finishScan;

    public BoxSearcher(Context context, SearchListener listener) {
        this.context = context.getApplicationContext();
        this.listener = listener;
    }

    public synchronized void start() {
        stop();
        results.clear();
        answered = new boolean[ADDRESS_COUNT];
        prefix = subnetPrefix();
        if (prefix == null) {
            handler.post(timeUp);
            return;
        }
        nextHost = 0;
        handler.postDelayed(timeUp, SCAN_MS);
        for (int i = 0; i < MAX_ASKING; i++) {
            askNext();
        }
    }

    public synchronized void stop() {
        scan++;
        nextHost = ADDRESS_COUNT;
        handler.removeCallbacks(timeUp);
    }

    public synchronized List<IPConnectVO> getResults() {
        return new ArrayList<>(results);
    }

    private synchronized void finishScan() {
        stop();
        for (int i = 0; i < ADDRESS_COUNT; i++) {
            if (!answered[i]) {
                answered[i] = true;
                listener.onProgress();
            }
        }
    }

    private synchronized void askNext() {
        if (nextHost >= ADDRESS_COUNT) {
            return;
        }
        final int host = nextHost++;
        final int current = scan;
        final String ip = prefix + host;
        new SocketClient(ip, CommandEncoder.encode(new BoxC("1001")), new SocketClient.SocketCallback() {
            @Override
            public void onResponse(String response) {
                onAnswer(current, host, ip, response);
            }
        });
    }

    private synchronized void onAnswer(int fromScan, int host, String ip, String response) {
        if (fromScan != scan || answered[host]) {
            return;
        }
        answered[host] = true;
        try {
            JSONObject json = new JSONObject(response);
            if (json.optInt("Code") == 200 && json.has("Boxno")) {
                json.put("Ip", ip);
                results.add(new Gson().fromJson(json.toString(), IPConnectVO.class));
            }
        } catch (Exception e) {
            // Not a locker's answer.
        }
        listener.onProgress();
        askNext();
        if (nextHost >= ADDRESS_COUNT && allAnswered()) {
            stop();
        }
    }

    private boolean allAnswered() {
        for (boolean done : answered) {
            if (!done) {
                return false;
            }
        }
        return true;
    }

    /**
     * The first three parts of the subnet setting, else of the device's Wi-Fi address, with a
     * trailing dot, or null without either.
     */
    private String subnetPrefix() {
        if (ServerSettings.boxSubnet() != null) {
            return ServerSettings.boxSubnet();
        }
        WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifi == null ? null : wifi.getConnectionInfo();
        int address = info == null ? 0 : info.getIpAddress();
        if (address == 0) {
            return null;
        }
        // The int holds the address's first part in its lowest byte.
        return (address & 0xff) + "." + (address >> 8 & 0xff) + "." + (address >> 16 & 0xff) + ".";
    }
}
