/*
 * Hosts the bottom navigation screens and ties the subscription service to this activity's
 * lifecycle. onCreate makes a ConnectionManager and links the navigation controller to both the
 * action bar and the bottom bar. It marks four destinations as top level. onResume starts
 * IsySubscriptionService with a start action and binds the view model. onPause unbinds it, and
 * onStop stops the service, so the service and the binding follow the activity as it comes and
 * goes from the foreground.
 */
package com.telrenix.udmobile.activities.mainActivity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;
import androidx.navigation.ui.AppBarConfiguration;
import androidx.navigation.ui.NavigationUI;

import app.mqtt.ConnectionManager;
import app.program.parse.ProgramFolder;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.telrenix.udmobile.R;
import com.telrenix.udmobile.services.IsySubscription.IsySubscriptionService;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class MainActivity extends AppCompatActivity {

    public final String logTag = MainActivity.class.getSimpleName();



    public final List<ProgramFolder> items = new ArrayList<>();

    /**
     * Created in onCreate; onResume binds it with true and onPause with false.
     */
    public ConnectionManager subscriptionController;

    @Override
    public boolean onSupportNavigateUp() {
        Log.v(logTag, "onSuppportNavigateUp");
        // The up arrow is handled as a back press, so it goes through the back dispatcher's
        // registered callbacks; returning true marks it as handled.
        getOnBackPressedDispatcher().onBackPressed();

        return true;
    }

    public void setActionBarTitle(String title){
        // requireNonNull throws a NullPointerException if this activity has no support action bar.
        Objects.requireNonNull(getSupportActionBar()).setTitle(title);
    }

    @Override
    public void onCreate(Bundle savedInstanceState){

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);

        Log.v(logTag, "onCreate");
        subscriptionController = new ConnectionManager(MainActivity.this);
        //****Main Activty/ Navigation Controller set up****//
        final BottomNavigationView navView = findViewById(R.id.nav_view);
        // Top Level Fragments with no up button
        AppBarConfiguration.Builder topLevelDestinationIds = new AppBarConfiguration.Builder(R.id.navigation_home, R.id.navigation_favorites, R.id.navigation_dashboard, R.id.navigation_settings);
        // On these four destinations the action bar shows no up button.
        AppBarConfiguration appBarConfiguration = topLevelDestinationIds.build();

        // The cast assumes the fragment with this id is a NavHostFragment.
        NavHostFragment navHostFragment = (NavHostFragment) getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        NavController navController = navHostFragment.getNavController();


        // The action bar title and up button now follow the current destination.
        NavigationUI.setupActionBarWithNavController(this, navController, appBarConfiguration);

        //connects nav controller with bottom navigation
        NavigationUI.setupWithNavController(navView, navController);
        Log.v(logTag, "handle Intent");

    }

    @Override
    public void onNewIntent(Intent intent){

        super.onNewIntent(intent);
        Log.v(logTag, "onNewIntent");
        // setIntent makes later getIntent calls return this newest intent, not the one that first
        // launched the activity.
        setIntent(intent);
        Log.v(logTag, "handle Intent");
    }

    @Override
    public void onDestroy(){
        super.onDestroy();
        Log.v(logTag, "- ON DESTROY -");
    }

    @Override
    public void onStop(){
        super.onStop();
        Log.v(logTag,"-- ON STOP --");
        Intent intent = new Intent(MainActivity.this,  IsySubscriptionService.class);
        // Stopping the service here pairs with the start in onResume.
        stopService(intent);
    }

    @Override
    public void onPause(){
        Log.v(logTag, "--On pause called--");
        super.onPause();

        subscriptionController.bindViewModel(false);
    }

    @Override
    public void onResume(){
        super.onResume();
        Log.v(logTag, "--ON RESUME__");
        Intent startIntent = new Intent(MainActivity.this,  IsySubscriptionService.class);
        // The action string travels with the intent and reaches the service's onStartCommand.
        startIntent.setAction("ACTION_START");

        // From API 26 a service started while the app may be in the background must use
        // startForegroundService, and Android then expects that service to call startForeground
        // soon after.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForegroundService(startIntent);
        }
        else {
            startService(startIntent);
        }
        subscriptionController.bindViewModel(true);
    }



}
