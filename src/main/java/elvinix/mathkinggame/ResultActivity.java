/*
 * Shows the results of a finished round. It reads the add, multiple and div counts from the
 * launching intent, turns each into a score out of 100 in which every counted unit costs points,
 * and averages the three into a star rating and a message. The five result rows start invisible,
 * and animateRows slides them in one per second with an entrance sound. Share writes a screenshot
 * to external storage and offers it through a chooser. Home shows the preloaded interstitial if it
 * is ready and finishes when the ad closes, or finishes at once if it is not; back finishes
 * directly, and onDestroy releases the sound pool.
 */
package elvinix.mathkinggame;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.io.FileOutputStream;

public class ResultActivity extends Activity {

    private Button shareButton;
	private TextView addText;
	private TextView multiplyText;
	private TextView divText;
	private TextView totalText;
	private TextView messageText;
	private TextView firstLabel;
	private TextView secondLabel;
	private TextView thirdLabel;
    private TextView fourthLabel;
    private TextView fifthLabel;
    private TextView sixthLabel;
    private ImageView star1;
    private ImageView star2;
    private ImageView star3;
    private Button homeButton;
    LinearLayout mainLayout;

    private LinearLayout resultRow1;
    private LinearLayout resultRow2;
    private LinearLayout resultRow3;
    private LinearLayout resultRow4;
    private LinearLayout resultRow5;

    AdRequest adRequest;
    Typeface typeface;
    /**
     * Counts read from the add, multiple and div intent extras; each becomes 0 when its extra is
     * absent.
     */
    int addCount;
    int multipleCount;
    int divCount;


    InterstitialAd interstitialAd;

    SoundPool soundPool;
    int entranceSoundId;

    SharedPreferences prefs;

    /**
     * Created on the main thread, so the staggered row reveals run where they may change views.
     */
    Handler handler = new Handler();

    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.chrs);

        prefs = getApplicationContext().getSharedPreferences("geniues", Context.MODE_PRIVATE);
		
		typeface = Typeface.createFromAsset(getAssets(), "fonts/next.otf");
		
        mainLayout = (LinearLayout) findViewById(R.id.lner);
        mainLayout.setVisibility(View.VISIBLE);
		addText = (TextView) findViewById(R.id.tv_add);
		multiplyText = (TextView) findViewById(R.id.tv_multiply);
		divText = (TextView) findViewById(R.id.tv_div);
		totalText = (TextView) findViewById(R.id.tv_total);
		messageText = (TextView) findViewById(R.id.tv_text);
		firstLabel = (TextView) findViewById(R.id.tv1);
		secondLabel = (TextView) findViewById(R.id.tv2);
		thirdLabel = (TextView) findViewById(R.id.tv3);
        fourthLabel = (TextView) findViewById(R.id.tv4);
        fifthLabel = (TextView) findViewById(R.id.tv5);
        sixthLabel = (TextView) findViewById(R.id.tv6);
		firstLabel.setTypeface(typeface);
		secondLabel.setTypeface(typeface);
		thirdLabel.setTypeface(typeface);
        fourthLabel.setTypeface(typeface);
        fifthLabel.setTypeface(typeface);
        sixthLabel.setTypeface(typeface);
		addText.setTypeface(typeface);
		multiplyText.setTypeface(typeface);
		divText.setTypeface(typeface);
		totalText.setTypeface(typeface);
		messageText.setTypeface(typeface);
		addText.setTypeface(typeface);

        star1 = (ImageView) findViewById(R.id.iv1);
        star2 = (ImageView) findViewById(R.id.iv2);
        star3 = (ImageView) findViewById(R.id.iv3);

        homeButton = (Button) findViewById(R.id.bu_home);
        shareButton = (Button) findViewById(R.id.bu_share);

        shareButton.setTypeface(typeface);
        homeButton.setTypeface(typeface);

        resultRow1 = (LinearLayout) findViewById(R.id.liner1);
        resultRow2 = (LinearLayout) findViewById(R.id.liner2);
        resultRow3 = (LinearLayout) findViewById(R.id.liner3);
        resultRow4 = (LinearLayout) findViewById(R.id.liner4);
        resultRow5 = (LinearLayout) findViewById(R.id.liner5);

        // At most two entrance sounds play at once; the reveals that trigger them are a second
        // apart.
        soundPool = new SoundPool(2, AudioManager.STREAM_MUSIC, 0);
        entranceSoundId = soundPool.load(this, R.raw.entrance, 1);

        AdView adView = (AdView) findViewById(R.id.adView);

        AdRequest adRequest = new AdRequest.Builder().build();

        adView.loadAd(adRequest);

        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.Interstitia));
        loadAd();

        // Rows start invisible so animateRows can reveal them. INVISIBLE rather than GONE keeps
        // their space, so the layout does not shift as each row appears.
        resultRow1.setVisibility(View.INVISIBLE);
        resultRow2.setVisibility(View.INVISIBLE);
        resultRow3.setVisibility(View.INVISIBLE);
        resultRow4.setVisibility(View.INVISIBLE);
        resultRow5.setVisibility(View.INVISIBLE);


        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Order matters, because the file must exist before shareResult builds a Uri to
                // it. If saving fails, the file is deleted and the chooser still opens.
                saveScreenshot();
                shareResult();
            }
        });


        homeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If the interstitial has not finished loading, the screen closes at once.
                if(interstitialAd.isLoaded()) {
                    interstitialAd.show();
                } else {
                    finish();
                }

                // After a shown ad is dismissed, this listener finishes the screen, returning the
                // player to whatever launched it.
                interstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        finish();
                    }
                });
            }
        });
		
		
		
		// A missing extra reads as 0, which yields a full 100 in that category.
		addCount = getIntent().getIntExtra("add", 0);
		multipleCount = getIntent().getIntExtra("multiple", 0);
		divCount = getIntent().getIntExtra("div", 0);
		
		// Each add unit costs 6.25 points and each multiple or div unit 12.5, so 16 adds or 8 of
		// either other kind reach 0. Larger counts go below 0 because nothing clamps them.
		// Example: add 2, multiple 1 and div 0 give 87.5, 87.5 and 100.
		double addTotal = 100 - addCount * 6.25;
		double multiplyTotal = 100 - multipleCount * 12.5;
		double divTotal = 100 - divCount * 12.5;
		
		// Unweighted mean of the three scores; the example gives 275 / 3 = 91.666..., shown as
		// 91.67.
		double total = (addTotal+multiplyTotal+divTotal)/3;

		// Uses the default locale, so the decimal separator can differ from the per-category texts
		// below, which come from String.valueOf.
		String converted = String.format("%.2f", total);
        
		// With all counts 0 the sum is exactly 300 and the mean exactly 100, so this exact
		// comparison matches a perfect round.
		if (total == 100) {
            messageText.setText(getResources().getString(R.string.fullmark));
        } 
		
		// The bands do not overlap, so for totals up to 100 exactly one message is set, and each
		// lower band switches one more star to star_out, from star3 down to star1. The example
		// total of 91.67 lands here and loses only star3. A total above 100 can come only from
		// negative counts and matches no band.
		if (total < 100 && total >= 80) {
            star3.setImageResource(R.drawable.star_out);
            messageText.setText(getResources().getString(R.string.eighty_mark));
        } 
		
		if (total < 80 && total >= 60) {
            star3.setImageResource(R.drawable.star_out);
            star2.setImageResource(R.drawable.star_out);
            messageText.setText(getResources().getString(R.string.eghity_sixty));
        } 

        if (total < 60) {
            star3.setImageResource(R.drawable.star_out);
            star2.setImageResource(R.drawable.star_out);
            star1.setImageResource(R.drawable.star_out);
            messageText.setText(getResources().getString(R.string.below_sixty));
        }

        // String.valueOf on a double always prints a decimal part, such as 87.5 or 100.0.
        addText.setText(String.valueOf(addTotal) + " /100");
        multiplyText.setText(String.valueOf(multiplyTotal) + " /100");
        divText.setText(String.valueOf(divTotal) + " /100");
        totalText.setText(converted + " /100");

        // Called after the rows are filled in, so each row slides in showing its final value.
        animateRows();
		
		}

    /**
     * Writes the whole window as image.jpg in the external storage root, overwriting any earlier
     * file. On any failure the file is deleted, so the share step that follows, which runs anyway,
     * sends no earlier image.
     */
    private void saveScreenshot() {
        // shareResult rebuilds this same path, so the two must stay in step.
        String imagePath = Environment.getExternalStorageDirectory().toString() + "/image.jpg";
        try {

            // create bitmap screen capture
            View rootView = getWindow().getDecorView().getRootView();
            // The view's cached image is copied into a separate bitmap before the cache is turned
            // off again.
            rootView.setDrawingCacheEnabled(true);
            Bitmap bitmap = Bitmap.createBitmap(rootView.getDrawingCache());
            rootView.setDrawingCacheEnabled(false);

            File imageFile = new File(imagePath);

            FileOutputStream outputStream = new FileOutputStream(imageFile);
            try {
                int quality = 100;
                // JPEG at quality 100, the maximum, matching the .jpg name and the image/jpg share
                // type.
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, outputStream);
                outputStream.flush();
            } finally {
                outputStream.close();
            }


        } catch (Throwable e) {
            e.printStackTrace();
            new File(imagePath).delete();
        }

    }

    /**
     * Sends the file that saveScreenshot writes, as a file Uri, with the app name as subject and a
     * share text from resources. The chooser title also comes from resources.
     */
    private void shareResult() {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("image/jpg");
        String imagePath = Environment.getExternalStorageDirectory() + "/image.jpg";
        Uri uri = Uri.fromFile(new File(imagePath));
        shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
        shareIntent.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.share_intent));
        startActivity(Intent.createChooser(shareIntent, getResources().getString(R.string.share_adress)));
    }

    /**
     * Same setup as the menu screen: the request names one test device and starts loading the
     * interstitial that the home button may show.
     */
    private void loadAd() {
        adRequest = new AdRequest.Builder()
                .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                .build();
        interstitialAd.loadAd(adRequest);
    }


   /**
    * Posts five reveals at 1, 2, 3, 4 and 5 seconds from now. Each one plays the entrance sound,
    * makes one row visible and starts the move_transtion animation on it, so the rows appear top
    * to bottom in order.
    */
   private void animateRows() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                soundPool.play(entranceSoundId, 1, 1, 0, 0, 1);
                resultRow1.setVisibility(View.VISIBLE);
                // A fresh Animation is loaded for each row, so every row runs its own instance.
                Animation animation = AnimationUtils.loadAnimation(getApplicationContext(),
                        R.anim.move_transtion);
                resultRow1.startAnimation(animation);
            }
        }, 1000);

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                soundPool.play(entranceSoundId, 1, 1, 0, 0, 1);
                resultRow2.setVisibility(View.VISIBLE);
                Animation animation = AnimationUtils.loadAnimation(getApplicationContext(),
                        R.anim.move_transtion);
                resultRow2.startAnimation(animation);
            }
        }, 2000);

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                soundPool.play(entranceSoundId, 1, 1, 0, 0, 1);
                resultRow3.setVisibility(View.VISIBLE);
                Animation animation = AnimationUtils.loadAnimation(getApplicationContext(),
                        R.anim.move_transtion);
                resultRow3.startAnimation(animation);
            }
        }, 3000);

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                soundPool.play(entranceSoundId, 1, 1, 0, 0, 1);
                resultRow4.setVisibility(View.VISIBLE);
                Animation animation = AnimationUtils.loadAnimation(getApplicationContext(),
                        R.anim.move_transtion);
                resultRow4.startAnimation(animation);
            }
        }, 4000);

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                soundPool.play(entranceSoundId, 1, 1, 0, 0, 1);
                resultRow5.setVisibility(View.VISIBLE);
                Animation animation = AnimationUtils.loadAnimation(getApplicationContext(),
                        R.anim.move_transtion);
                resultRow5.startAnimation(animation);
            }
        }, 5000);

    }

    /**
     * Back skips the interstitial that the home button offers and closes the screen at once.
     */
    @Override
    public void onBackPressed() {
        finish();
	}

    /**
     * Frees the sound pool created in onCreate.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        soundPool.release();
    }
	
	}
