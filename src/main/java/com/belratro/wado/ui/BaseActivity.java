package com.belratro.wado.ui;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.belratro.wado.AccountManager;
import com.belratro.wado.common.Bus.EventBus;
import com.wadoufdg.rthtjhc.R;

/**
 * The base of the app's screens: each is on the event bus from creation to destruction.
 */
public class BaseActivity extends AppCompatActivity {

    private boolean registered;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AccountManager.currentContext = this;
        EventBus.getInstance().register(this);
        registered = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        AccountManager.currentContext = this;
    }

    /**
     * Takes the screen off the bus; safe to call more than once.
     */
    protected void releaseResources() {
        if (registered) {
            registered = false;
            EventBus.getInstance().unregister(this);
        }
        if (AccountManager.currentContext == this) {
            AccountManager.currentContext = null;
        }
    }

    @Override
    protected void onDestroy() {
        releaseResources();
        super.onDestroy();
    }

    /**
     * The main screen, opened once the user is signed in.
     */
    public static class MainActivity extends BaseActivity {

        public static MainActivity instance;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            instance = this;
            AccountManager.mainActivity = this;
            setContentView(R.layout.activity_main);
        }

        @Override
        protected void onDestroy() {
            if (instance == this) {
                instance = null;
            }
            if (AccountManager.mainActivity == this) {
                AccountManager.mainActivity = null;
            }
            super.onDestroy();
        }
    }
}
