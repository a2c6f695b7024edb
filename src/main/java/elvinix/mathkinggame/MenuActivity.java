/*
 * Runs the main menu. It sets a fullscreen layout, then loads the shared font, a click sound, a
 * banner ad and an interstitial, and covers the menu with a splash dialog that a delayed handler
 * callback dismisses after 3.5 seconds. Four buttons play the click sound and then open the game
 * at level 1 or 12, the level selection screen, or a developer page on the Play Store. A rate
 * prompt appears on about one launch in five until the player taps vote, which stores rate=1 in
 * the math_king preferences. Back opens an exit dialog instead of leaving, and onDestroy releases
 * the sound pool.
 */
package elvinix.mathkinggame;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.Random;

public class MenuActivity extends Activity {
		
		Button level1Button;
		Button modeButton;
		Button level12Button;
        Button developerButton;
        private TextView titleText;
        AdRequest adRequest;
        Dialog splashDialog;
        InterstitialAd interstitialAd;

        SoundPool soundPool;
        /**
         * Id from SoundPool.load, which loads in the background, so a tap before loading completes
         * can play nothing.
         */
        int buttonSoundId;

        SharedPreferences prefs;

        /**
         * Created along with the activity object on the main thread, so runnables posted to it run
         * on the thread that may touch the dialog.
         */
        Handler handler = new Handler();

        Random random = new Random();

        Typeface typeface;
	
	@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
            // Must precede setContentView, because requesting a window feature after content is
            // added throws.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            setContentView(R.layout.sms);

            // Holds the rate flag read below, which the vote button in showRateDialog sets to 1.
            prefs = getApplicationContext().getSharedPreferences("math_king", Context.MODE_PRIVATE);

            // Loaded before the views and the splash dialog, which all use this one typeface.
            typeface = Typeface.createFromAsset(getAssets(), "fonts/next.otf");
		
			level1Button = (Button) findViewById(R.id.bu1);
			modeButton = (Button) findViewById(R.id.bu2);
			level12Button = (Button) findViewById(R.id.bu3);
		    developerButton = (Button) findViewById(R.id.bu4);
            titleText = (TextView) findViewById(R.id.tv_title);

            titleText.setTypeface(typeface);
			level1Button.setTypeface(typeface);
			modeButton.setTypeface(typeface);
			level12Button.setTypeface(typeface);
			developerButton.setTypeface(typeface);

        // Allows up to five overlapping plays of the click sound on the music stream.
        soundPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
        buttonSoundId = soundPool.load(this, R.raw.button, 1);
		
        AdView adView = (AdView) findViewById(R.id.adView);
		
		// Plain request for the banner; the interstitial uses the separate request built in
		// loadAd.
		AdRequest adRequest = new AdRequest.Builder().build();
		
		adView.loadAd(adRequest);
		
		interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.Interstitia));
        loadAd();

        // showSplashDialog assigns splashDialog, which the runnable below dismisses 3500 ms later,
        // so this call must come first.
        showSplashDialog();

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                splashDialog.dismiss();
            }
        }, 3500);

        int appRate = prefs.getInt("rate", 0);


        // nextInt(5) returns 0 to 4, so while rate is still 0 the prompt has a one-in-five chance
        // on each onCreate; for example, a draw of 1 shows it and a draw of 3 does not.
        if (random.nextInt(5) == 1 && appRate == 0) {
            showRateDialog();
        }

        level1Button.setOnClickListener(new View.OnClickListener() {
				@Override
			public void onClick(View v) {
                    // Full volume on both channels, priority 0, loop 0 so it plays once, at normal
                    // rate 1.
                    soundPool.play(buttonSoundId, 1, 1, 0, 0, 1);
					Intent intent = new Intent(getApplicationContext(), MathKingGameActivity.class);
					// The game screen receives its starting level in the level extra; this button
					// sends 1 and the third button sends 12.
					intent.putExtra("level", 1);
					startActivity(intent);
                    // Called right after startActivity, so the two custom enter and exit
                    // animations replace the default transition.
                    overridePendingTransition(R.anim.activity_1, R.anim.activity_2);
					
				}
			});
			
			modeButton.setOnClickListener(new View.OnClickListener() {
				@Override
			public void onClick(View v) {
                    soundPool.play(buttonSoundId, 1, 1, 0, 0, 1);
					Intent intent = new Intent(getApplicationContext(), LevelSelectActivity.class);
					startActivity(intent);
                    overridePendingTransition(R.anim.activity_1, R.anim.activity_2);
				}
			});
			
			level12Button.setOnClickListener(new View.OnClickListener() {
				@Override
			public void onClick(View v) {
                    soundPool.play(buttonSoundId, 1, 1, 0, 0, 1);
					Intent intent = new Intent(getApplicationContext(), MathKingGameActivity.class);
					intent.putExtra("level", 12);
					startActivity(intent);
                    overridePendingTransition(R.anim.activity_1, R.anim.activity_2);
			
				}
			});

        developerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                soundPool.play(buttonSoundId, 1, 1, 0, 0, 1);
                // Hands the developer page link to any app that handles ACTION_VIEW for it.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri
                        .parse("https://play.google.com/store/apps/developer?id=example_studio"));
                startActivity(intent);
                overridePendingTransition(R.anim.activity_1, R.anim.activity_2);
            }
        });

	}

    /**
     * Back no longer finishes the menu; it opens the exit dialog instead.
     */
    @Override
    public void onBackPressed() {
        showExitDialog();
    }

    /**
     * Frees the sound pool created in onCreate.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        soundPool.release();
    }

    private void showExitDialog() {
        final Dialog exitDialog = new Dialog(this, R.style.customDialog_right_to_left);
        exitDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The transparent window background leaves only the exit layout's own drawing visible.
        exitDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Cancelable, so back dismisses the dialog the same way the no button does.
        exitDialog.setCancelable(true);
        exitDialog.setContentView(R.layout.exit);

        Button yes = (Button) exitDialog.findViewById(R.id.bu_yes);
        Button no = (Button) exitDialog.findViewById(R.id.bu_no);

        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ends the whole process with status 0 rather than finishing only this activity.
                System.exit(0);
            }
        });

        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitDialog.dismiss();
            }
        });

        exitDialog.show();
    }

    /**
     * Builds the splash as a full-screen dialog with the credits text in the shared typeface. It
     * stores the dialog in splashDialog so that the timed dismissal in onCreate can reach it.
     */
    private void showSplashDialog() {
        splashDialog = new Dialog(this);
        splashDialog.getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Not cancelable, so back cannot close it; only the delayed dismiss does.
        splashDialog.setCancelable(false);
        splashDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        splashDialog.setContentView(R.layout.slh);

        TextView creditsText = (TextView) splashDialog.findViewById(R.id.tv_text);
        creditsText.setTypeface(typeface);

        // A null background drops the default dialog frame, and setting MATCH_PARENT after
        // setContentView stretches the window over the whole screen.
        splashDialog.getWindow().setBackgroundDrawable(null);
        splashDialog.getWindow().setLayout(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT);
        splashDialog.show();
    }

    /**
     * Builds a request that names one test device and starts loading the interstitial; the request
     * is kept in the adRequest field.
     */
    private void loadAd() {
        adRequest = new AdRequest.Builder()
                .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                .build();
        interstitialAd.loadAd(adRequest);
    }

    /**
     * Voting opens the store listing and stores rate 1, which stops the prompt on later launches.
     * Later only dismisses the dialog, so the one-in-five chance applies again next time.
     */
    private void showRateDialog() {
        final Dialog rateDialog = new Dialog(this, R.style.customDialog_right_to_left);
        rateDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        rateDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        rateDialog.setContentView(R.layout.rts4);
        Button voteButton  = (Button) rateDialog.findViewById(R.id.bu_vote);
        voteButton .setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri
                        .parse("https://play.google.com/store/apps/details?id=elvinix.mathkinggame"));
                startActivity(intent);

                SharedPreferences.Editor editor = prefs.edit();
                editor.putInt("rate", 1);
                // apply saves in the background, so the click handler does not wait for the disk.
                editor.apply();

                rateDialog.dismiss();
            }
        });
        Button laterButton = (Button) rateDialog.findViewById(R.id.bu_later);
        laterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rateDialog.dismiss();
            }
        });
        rateDialog.show();
    }
	}
