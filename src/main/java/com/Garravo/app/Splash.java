/*
 * Shows a splash layout and checks that storage write permission is granted, asking for it if not.
 * It then opens MainActivity after a delay and closes itself. onRequestPermissionsResult picks the
 * flow up again after the system dialog: request code 1 reaches showApp whatever the user chose.
 * The pending delayed start lives in a Handler field, which onDestroy clears.
 */
package com.Garravo.app;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.Window;
import android.widget.Toast;

public class Splash extends Activity {
	/**
	 * Delay in milliseconds before MainActivity opens: 5000 ms is five seconds.
	 */
	private static int SPLASH_TIME_OUT = 5000;
	final Handler handler = new Handler();
	GPSTracker gps ;
	WifiManager mainWifi ;
	Boolean allPermissionsChecked =false ;
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		// requestWindowFeature has to run before setContentView, because the framework throws once
		// content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.splash);
        
        // If the permission is already granted, the delay starts at once. Otherwise request code 1
        // is sent and onRequestPermissionsResult continues the flow.
        if (ContextCompat.checkSelfPermission(Splash.this,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED) {
        	showApp();
        } else {
            
            ActivityCompat.requestPermissions(this,
                    new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        }
    }
	
	@Override
    public void onRequestPermissionsResult(int requestCode,
            String permissions[], int[] grantResults) {
        switch (requestCode) {
            case 1: {
                // If request is cancelled, the permissions arrays are empty.
                if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                } else {
                    // A denied or empty result only shows a long toast, and the flow still
                    // continues below the switch.
                    Toast.makeText(this, "دسترسی به Storage وجود ندارد.", Toast.LENGTH_LONG).show();
                }
                break;
            }

            case 2: {
                
                if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                } else {
                    Toast.makeText(this, "دسترسی به Camera وجود ندارد.", Toast.LENGTH_LONG).show();
                }
                
                
                // After the code 2 result, the app opens only if phone state is already granted;
                // otherwise the code 3 request is sent.
                if (ContextCompat.checkSelfPermission(Splash.this,
                    android.Manifest.permission.READ_PHONE_STATE)
                    == PackageManager.PERMISSION_GRANTED) {
                    showApp();
                 }
                else
                {
        	     
        	        ActivityCompat.requestPermissions(this,
        	                new String[]{android.Manifest.permission.READ_PHONE_STATE}, 3);
        	        
                 }
                break;
            }
            
            case 3: {
                // If request is cancelled, the permissions arrays are empty.
                if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                } else {
                    Toast.makeText(this, "دسترسی به اطلاعات گوشی وجود ندارد.", Toast.LENGTH_LONG).show();
                }
                break;
            }
        }
        
        // Only request code 1 reaches showApp here, granted or not, so denying storage still opens
        // the app after the delay.
        if(requestCode==1)
        	showApp();
       
    }

	public void showApp()
	{
		// The handler is created on the UI thread, so the delayed Runnable runs there and may
		// start activities. Leaving the splash first cancels it in onDestroy.
		handler.postDelayed(new Runnable() {
			 
            /*
             * Showing splash screen with a timer.
             */
 
            @Override
            public void run() {
                //finish this Activity, so user can not active splash Activity with back button.
            	if(isConnected())
            	{
            	// This method will be executed once the timer is over
                // Start your app main activity
                Intent i = new Intent(Splash.this, MainActivity.class);
                startActivity(i);
                finish();
            	}
            	else
            	{
            		Intent i = new Intent(Splash.this, MainActivity.class);
                    startActivity(i);
                    finish();
            	}
            }
        }, SPLASH_TIME_OUT);
		
	}

	@Override
	protected void onDestroy() {
		// Passing null removes every pending callback and message on this handler, including the
		// delayed start, so nothing is launched after the splash is gone.
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}
	
	private boolean isConnected(){
		 ConnectivityManager connMgr = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
		    // getActiveNetworkInfo returns null when there is no default network, and that counts
		    // as not connected.
		    NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
		    return (networkInfo != null && networkInfo.isConnected());
		}
	
	
	protected Dialog onCreateDialog(final Context context) {
		return new AlertDialog.Builder(this)
		.setMessage("آیا مایلید به شبکه متصل شوید، اتصال شبکه برقرار نیست ")
		.setNegativeButton("خیر",
				new DialogInterface.OnClickListener() {
					@SuppressLint("ShowToast")
					public void onClick(DialogInterface dialog, int which) {
					
					}
				})
		.setPositiveButton("بله",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						try {
							mainWifi = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
						} catch (Exception e) {
							e.printStackTrace();
						}
						if(mainWifi.isWifiEnabled()==false)
						{
							mainWifi.setWifiEnabled(true);
							isConnected();
						}
						}
						
				}).create();
		
	}
	
	
}
