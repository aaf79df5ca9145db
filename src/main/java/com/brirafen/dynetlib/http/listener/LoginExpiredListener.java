package com.brirafen.dynetlib.http.listener;

public interface LoginExpiredListener {
    void onLoginExpired();
}
