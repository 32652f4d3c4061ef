/*
 * Full-screen page that shows, in its container, the splash ad held by SplashHolder's handler,
 * with an optional drawable logo named in the intent's extras. It closes itself when a local
 * broadcast with the action BR_AdSplashLoadActivity arrives, or at once if there is no handler or
 * no ad.
 */
package com.zero.flutteradscore.page;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import ad.splash.SplashHolder;
import com.zero.flutteradscore.R;
import flutter.ads.SplashAdHandler;

/**
 * Shows the splash ad that SplashAdHandler loaded, with the app's logo below it when one is given,
 * and finishes when the handler releases the ad.
 */
public class AdSplashActivity extends Activity {
    private final BroadcastReceiver finishReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ad_splash);
        // Registered before the early finish below, so onDestroy's unregister always has a
        // matching registration.
        LocalBroadcastManager.getInstance(this).registerReceiver(finishReceiver, new IntentFilter("BR_AdSplashLoadActivity"));

        String logo = getIntent().getStringExtra("logo");
        if (!TextUtils.isEmpty(logo)) {
            ImageView logoView = findViewById(R.id.splash_logo);
            // The logo extra is a drawable resource name, looked up in this app's own package.
            logoView.setImageResource(getResources().getIdentifier(logo, "drawable", getPackageName()));
            logoView.setVisibility(View.VISIBLE);
        }
        SplashAdHandler handler = SplashHolder.getInstance().splashCallback;
        // Without a handler holding a loaded ad there is nothing to show, so the page closes
        // immediately.
        if (handler == null || handler.splashAd == null) {
            finish();
            return;
        }
        handler.splashAd.showSplashView(findViewById(R.id.splash_container));
    }

    @Override
    protected void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(finishReceiver);
        super.onDestroy();
    }
}
