package com.brirafen.dynetlib.socket.client;

import android.app.Service;
import android.content.Intent;

import com.brirafen.courier.net.ServerSettings;
import com.brirafen.dynetlib.http.observer.SimpleObserver;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.Socket;
import java.net.UnknownHostException;

public abstract class BaseClientSocketService extends Service {

    private boolean connecting = false;
    public boolean connected = false;
    private WeakReference<Socket> socketRef;
    private ReadThread readThread;

    private String host = ServerSettings.socketServer().getHostString();
    private int port = ServerSettings.socketServer().getPort();


    private void closeSocket(WeakReference<Socket> socketRef) {
        if (socketRef != null) {
            try {
                Socket socket = socketRef.get();
                if (socket != null && !socket.isClosed()) {
                    socket.close();
                }
            } catch (IOException e) {
            }
        }
    }

    public void connect() {
        if (connecting) {
            return;
        }
        connecting = true;

        Observable.create(new ObservableOnSubscribe<Boolean>() {
                    @Override
                    public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
                        Socket socket = null;
                        try {
                            connecting = true;
                            socket = new Socket(host, port);
                            socketRef = new WeakReference<>(socket);
                            readThread = new ReadThread(socket);
                            readThread.start();
                            // 发射数据通知是否连接成功
                            emitter.onNext(true);
                        } catch (UnknownHostException e) {
                            emitter.onNext(false);
                        } catch (Exception e) {
                            emitter.onNext(false);
                        } finally {
                            emitter.onComplete();
                        }
                    }
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleObserver<Boolean>() {
                    @Override
                    public void onResult(Boolean isConnected) {
                        if (isConnected) {
                            connected = true;
                        } else {
                            connected = false;
                        }
                        connecting = false;
                    }
                });

    }

    public void reconnect() {
        if (readThread != null) {
            readThread.cancel();
            try {
                readThread.join();
            } catch (InterruptedException e) {
            } finally {
                readThread = null;
            }
        }

        if (socketRef != null) {
            closeSocket(socketRef);
            socketRef = null;
        }
        connect();
    }

    protected abstract void onMessageReceived(String sms);

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (readThread != null) {
            readThread.cancel();
        }

        closeSocket(socketRef);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        reconnect();

        return super.onStartCommand(intent, flags, startId);
    }

    class ReadThread extends Thread {
        private WeakReference<Socket> socketRef;
        private boolean running = true;

        public ReadThread(Socket socket) {
            socketRef = new WeakReference<>(socket);
        }

        public void cancel() {
            running = false;
            closeSocket(socketRef);
        }

        @Override
        public void run() {
            super.run();
            if (socketRef == null || socketRef.get() == null) {
                connected = false;
                return;
            }

            Socket socket = socketRef.get();
            int len;
            byte[] buff = new byte[2048];
            InputStream inputStream = null;
            try {
                inputStream = socket.getInputStream();
                while (true) {
                    if (socket.isClosed() || socket.isInputShutdown() || !running) {
                        connected = false;
                        break;
                    }
                    if ((len = inputStream.read(buff)) == -1) {
                        connected = false;
                        break;
                    }
                    if (len > 0) {
                        try {
                            byte[] tempBuff = new byte[len];
                            System.arraycopy(buff, 0, tempBuff, 0, len);
                            String msg = new String(tempBuff);
                            onMessageReceived(msg);
                        } catch (Exception e) {
                        }
                    }
                    try {
                        sleep(100);
                    } catch (InterruptedException e) {
                    }
                }
            } catch (IOException e) {
                connected = false;
            } catch (Exception e) {
                connected = false;
            }
        }
    }
}
