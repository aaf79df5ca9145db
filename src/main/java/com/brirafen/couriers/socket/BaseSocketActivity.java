package com.brirafen.couriers.socket;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import app.courier.core.util.SpUtil;

import com.brirafen.courier.net.ServerSettings;
import com.brirafen.couriers.view.base.BaseManyActivity;
import com.brirafen.couriers.view.work.activity.BarCodeScanActivity;
import com.lwb.framelibrary.avtivity.mvp.BasePresenter;
import com.lwb.framelibrary.avtivity.mvp.BaseView;
import com.lwb.protobufmodule.RequestOuterClass;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * A titled screen that works a locker through the socket server
 * ({@link ServerSettings#socketServer()}). Once its content is ready it opens the session with
 * {@link #createInitRequest()}. Each request goes out as a length-delimited protobuf Request, and
 * each reply comes back to {@link #handleResponse} on the UI thread. Sending a request makes its
 * method the {@link #currentRequest} and stamps {@link #requestTime}; the subclass clears the time
 * when the reply comes and reports a timeout when none comes within {@link #timeoutMillis}. A lost
 * connection is opened again by the next request. While the session is open ({@link #emptyFlag})
 * and no reply is pending, an AppHeart keeps it alive. A code read by the scanner comes back
 * through {@link #onScanResult(String)}.
 */
public abstract class BaseSocketActivity<VB extends ViewBinding, V extends BaseView, P extends BasePresenter> extends BaseManyActivity<VB, V, P> {
    private static final int REQUEST_SCAN_IMAGE = 0x5CB;
    private static final long HEART_INTERVAL_MILLIS = 30000L;

    protected VB binding;
    /** The method of the request sent last; only its reply is handled. */
    protected String currentRequest = "";
    /** When the pending request was sent; 0 while no reply is pending. */
    protected long requestTime;
    /** How long a request waits for its reply, and the connection for the server. */
    protected long timeoutMillis = 15000L;
    /** Holds until the screen is destroyed. */
    protected volatile boolean running = true;
    /** Set once InitConnect has opened the session. */
    protected boolean emptyFlag;

    /** Connects and writes, one request after another; the socket is touched on it alone. */
    private final ExecutorService writer = Executors.newSingleThreadExecutor();
    private Socket socket;
    private RequestOuterClass.Request lastRequest;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable heartbeat = new Runnable() {
        @Override
        public void run() {
            if (emptyFlag && requestTime == 0 && lastRequest != null) {
                send(lastRequest.toBuilder().setMethod("AppHeart")
                        .setToken(SpUtil.getString(context, "token", "")).setContent("{}").build());
            }
            handler.postDelayed(this, HEART_INTERVAL_MILLIS);
        }
    };

    protected abstract VB createViewBinding();

    protected abstract void initData();

    /** The request that opens the session. */
    protected abstract RequestOuterClass.Request createInitRequest();

    /** A reply read off the socket; errorMessage is null, as a lost reply shows as a timeout. */
    protected abstract void handleResponse(RequestOuterClass.Request response, String errorMessage);

    public abstract void onScanResult(String result);

    protected void initClickListeners() {
    }

    @Override
    protected VB createContentBinding() {
        binding = createViewBinding();
        return binding;
    }

    @Override
    protected void onViewsReady() {
        initClickListeners();
    }

    @Override
    protected void initContent() {
        initData();
    }

    @Override
    protected void onContentReady() {
        sendRequest(createInitRequest(), "3");
        handler.postDelayed(heartbeat, HEART_INTERVAL_MILLIS);
    }

    /**
     * Sends the request with the given protocol version.
     */
    public void sendRequest(RequestOuterClass.Request request, String version) {
        send(request.toBuilder().setVersion(version).build());
    }

    private void send(RequestOuterClass.Request request) {
        lastRequest = request;
        currentRequest = request.getMethod();
        requestTime = System.currentTimeMillis();
        writer.execute(() -> {
            try {
                if (socket == null || socket.isClosed()) {
                    connect();
                }
                request.writeDelimitedTo(socket.getOutputStream());
            } catch (IOException e) {
                closeSocket();
            }
        });
    }

    private void connect() throws IOException {
        InetSocketAddress server = ServerSettings.socketServer();
        Socket connection = new Socket();
        socket = connection;
        connection.connect(new InetSocketAddress(server.getHostString(), server.getPort()), (int) timeoutMillis);
        new Thread(() -> read(connection)).start();
    }

    private void read(Socket connection) {
        try {
            InputStream input = connection.getInputStream();
            for (RequestOuterClass.Request reply = RequestOuterClass.Request.parseDelimitedFrom(input); reply != null;
                 reply = RequestOuterClass.Request.parseDelimitedFrom(input)) {
                RequestOuterClass.Request response = reply;
                runOnUiThread(() -> {
                    if (running) {
                        handleResponse(response, null);
                    }
                });
            }
        } catch (IOException e) {
            // The connection is gone: the next request opens a new one.
        }
        try {
            connection.close();
        } catch (IOException ignored) {
        }
    }

    private void closeSocket() {
        try {
            if (socket != null) {
                socket.close();
            }
        } catch (IOException ignored) {
        }
    }

    protected void openScanImage() {
        startActivityForResult(new Intent(this, BarCodeScanActivity.class), REQUEST_SCAN_IMAGE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_SCAN_IMAGE && resultCode == RESULT_OK && data != null) {
            String result = data.getStringExtra("result_string");
            if (result != null && !result.isEmpty()) {
                onScanResult(result);
            }
        }
    }

    protected void hideKeyboard() {
        hideSoftInput();
    }

    @Override
    protected void onDestroy() {
        running = false;
        handler.removeCallbacks(heartbeat);
        // Requests already handed to the writer, such as ExitStorage, still go out first.
        writer.execute(this::closeSocket);
        writer.shutdown();
        super.onDestroy();
    }
}
