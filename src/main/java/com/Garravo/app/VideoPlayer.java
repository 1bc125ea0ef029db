/*
 * Plays one video given by the intent, optionally preceded by an advertisement clip in the same
 * VideoView. The location extra chooses the source type: "local" means a file path, and anything
 * else is parsed as a URI. If a local file fails to play, it is deleted and the activity restarts
 * itself on the alternative online address. On the Back key, the watched share of the main video
 * is saved as videoSeenPercent in the preferences file that ApplicationBase also uses.
 */
package com.Garravo.app;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.VideoView;

import java.io.File;

public class VideoPlayer extends Activity {

	/**
	 * Looked up with the same view id as v, so after the advertisement both fields point to one
	 * VideoView. It stays null until the advertisement ends.
	 */
	public VideoView v2;
	public VideoView v;
	String url  ;
	String alternative  ;
	String url_Advertise = "" ;
	ProgressBar progressBar ;
	/**
	 * Stays true unless an advertisement URL is given. onKeyDown uses it to choose which field
	 * holds the main video.
	 */
	boolean isSingleMode= true ; 
	
	String loadLocation="";
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.video);
        if (getIntent().hasExtra("url_Advertise"))
            url_Advertise = getIntent().getExtras().getString("url_Advertise");

        // url and location are read without hasExtra checks, so every caller must supply both.
        url = getIntent().getExtras().getString("url");
        loadLocation = getIntent().getExtras().getString("location");
        if (getIntent().hasExtra("alternative"))
        	alternative = getIntent().getExtras().getString("alternative");
        
        // url_Advertise starts as an empty string, so an intent without that extra plays the video
        // directly.
        if ( url_Advertise.equals("") ) {
        	playVideo();
        }
        else {
        	isSingleMode = false ;
        	playVideo_Queue();
        }
    }
	
	private void playVideo() {
		progressBar = (ProgressBar) findViewById(R.id.progressBar1);
	
		v = (VideoView) findViewById(R.id.videoView1);
		if (loadLocation.equals("local"))
			v.setVideoPath(url);
		else
		{
			Uri vidUri = Uri.parse(url);
			v.setVideoURI(vidUri);
			Log.d("url2" , url);
		}
		try {
			MediaController vidControl = new MediaController(this);
			 vidControl.setAnchorView(v);
			 v.setMediaController(vidControl); 
			 v.requestFocus();
			 
		}catch (Exception e) { 
			e.printStackTrace();
			showDialog("Error" , "" + e.getMessage() );
			}
		
		v.setOnPreparedListener(new MediaPlayer.OnPreparedListener()
         { 
			
  public void onPrepared(MediaPlayer mp) {
	  // Hides the loading progress bar once the player is prepared enough to start.
	  progressBar.setVisibility(View.GONE); 
	  try{ 
	   v.start();
	  }
	  catch (Exception e) { 
		  e.printStackTrace();
		  showDialog("Error" , "" + e.getMessage() );
		  }
	  }  
         }); 
		v.setOnErrorListener(new MediaPlayer.OnErrorListener() {
			
			@Override
			public boolean onError(MediaPlayer mp, int what, int extra) {
				
				if (loadLocation.equals("local"))
				{
					// The local file is broken: delete it and play the online copy
					File file = new File(url);
				    file.delete();
				    if(isConnectedToInternet())
				    {
				    	// Copying getIntent keeps every original extra. Then location, url and
				    	// alternative are overwritten, so the restarted activity streams the
				    	// alternative.
				    	Intent i = new Intent(getIntent());
				    	i.putExtra("location", "online");
				    	i.putExtra("url",alternative );
				    	i.putExtra("alternative", alternative);
				    	finish();
				    	startActivity(i);
				    	
				    	
				    }
				    else
				    	onBackPressed();
				}
				else
					onBackPressed();
				
				return false;
			}
		});
		
	}
	
	private void playVideo_Queue() {
		progressBar = (ProgressBar) findViewById(R.id.progressBar1);
		v = (VideoView) findViewById(R.id.videoView1);
		Uri vidUri = Uri.parse(url_Advertise);
		v.setVideoURI(vidUri);
		// VideoView records the start request and begins playback once the clip is prepared, so
		// start can come before the listeners are attached.
		v.start();
		MediaController vidControl = new MediaController(this);
		 vidControl.setAnchorView(v);
		 v.setMediaController(vidControl);
		 v.setOnPreparedListener(new MediaPlayer.OnPreparedListener()
               { public void onPrepared(MediaPlayer mp) { progressBar.setVisibility(View.GONE); }  
               }); 
		 // After the advertisement, play the requested video; its own end fires nothing more
		 v.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {      
	            @Override
	            public void onCompletion(MediaPlayer mp) {
	                // stopPlayback releases the advertisement's player before the same view is
	                // given the main source.
	                v.stopPlayback();
	                v.setOnCompletionListener(null);
	                v2 = (VideoView) findViewById(R.id.videoView1);
	                // The onPrepared listener set on this view earlier stays attached, so it hides
	                // the bar again when the main video is ready.
	                progressBar.setVisibility(View.VISIBLE); 
	                
	                if (loadLocation.equals("local"))
	                	v2.setVideoPath(url);
	                else
	                {
	                	Uri vidUri = Uri.parse(url);
		                v2.setVideoURI(vidUri);
	                }
	                	
	                v2.start();
	                MediaController vidControl = new MediaController(VideoPlayer.this);
	    			vidControl.setAnchorView(v2);
	               	v2.setMediaController(vidControl);
	               	v2.getCurrentPosition();
	            }
	        });
		 v.requestFocus();
	}
	
@SuppressLint("ShowToast")
@Override
public void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);
    if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
        // Code for Landscape mode
    }
    else if (newConfig.orientation != Configuration.ORIENTATION_PORTRAIT) {
    }
}


public boolean onKeyDown(final int keyCode, final KeyEvent event) {
    if ((keyCode == KeyEvent.KEYCODE_BACK)) { //Back key pressed
    	// Takes the text after the last slash: videos/intro.mp4 gives intro.mp4. With no slash,
    	// lastIndexOf returns -1 and the whole url is kept. The result is only logged.
    	String fileName = url.subSequence( url.lastIndexOf("/")+1 , url.length()).toString();
    	float percent = 0 ;
    	
    	
    	if(isSingleMode)
    	{
    		int currentPosition = v.getCurrentPosition();
        	int duration = v.getDuration();
        	// Watched percent is position divided by duration, times 100. For example, 30000 ms of
        	// 120000 ms gives 25.0. Before the video is prepared the duration is 0 or -1 and it stays 0.
        	if (duration > 0)
        		percent = (float) (((double)currentPosition / (double)duration) * 100) ;
    	}
    	else
    	{
    		// In queue mode the main video exists only after the advertisement ends, so pressing
    		// Back during the advertisement saves 0.
    		if (v2!=null)
    		{
    			int currentPosition = v2.getCurrentPosition();
            	int duration = v2.getDuration();
            	if (duration > 0)
            		percent = (float) (((double)currentPosition / (double)duration) * 100) ;
    		}
    		
    		
    	}
    	
    	// The float is stored as text, so 25.0 becomes "25.0". This class saves it only on the
    	// Back key.
    	setSharePreferences("videoSeenPercent" , String.valueOf(percent) );
    	
    	Log.d("fileName" , String.valueOf(fileName ) );
    	Log.d("percent" , String.valueOf(percent ) );
    }
    
    // Calling super keeps the default Back handling, which finishes the activity after the value
    // is saved.
    return super.onKeyDown(keyCode, event);
}

public void setSharePreferences(String key , String value) {
	//Creat or set sharePreference
	SharedPreferences sharedpreferences = getSharedPreferences("com.Garravo.app",Context.MODE_PRIVATE);
	// Saving with key and value
	SharedPreferences.Editor editor = sharedpreferences.edit();
	editor.putString(key, value);
	editor.commit();
}

public Boolean isConnectedToInternet(){
    ConnectivityManager connMgr = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
    NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
    if (networkInfo != null && networkInfo.isConnected())
        return true;
    else
        return false;
}


public void showDialog(String title,String text)
{
	// Showing the dialog throws if the window is gone; the exception is printed and no dialog
	// appears. Callers pass "" + e.getMessage(), which yields "null" when the message is null.
	try{
	AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);

	// set title
	alertDialogBuilder.setTitle(title);

	// set dialog message
	alertDialogBuilder
			.setMessage(text)
			.setCancelable(true);

	// create alert dialog
	AlertDialog alertDialog = alertDialogBuilder.create();

	// show it
	alertDialog.show();
	}catch (Exception e) { 
		  e.printStackTrace();
		  }
}



}
