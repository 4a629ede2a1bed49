/*
 * Collects a feedback report made of a required choice between two radio buttons, a required
 * detail text, an optional email and screenshots picked from the gallery. onCreate tints the
 * toolbar and the add-screenshot button with the theme colour and sets up the screenshot list.
 * Tapping the button opens a picker with request code 102, and onActivityResult hands the returned
 * URIs to ScreenshotAdapter. The send menu item runs the checks in onOptionsItemSelected, copies
 * the form into the public fields and only then starts FeedbackSubmitTask with this activity,
 * which onDestroy cancels if it was started.
 */
package velnetra.app.magnifier.view.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.appcompat.app.AppCompatDelegate;

import e.b.a.b.b_2;
import e.b.a.b.r;

import app.ads.analytics.AdAnalytics;
import app.magnifier.controller.FeedbackSubmitTask;
import app.ui.adapter.ScreenshotAdapter;
import app.util.CommonUtils;
import app.common.MessageDisplay;

import java.util.ArrayList;

import velnetra.app.magnifier.R;

public class ActFeedBack extends AppCompatActivity implements View.OnClickListener {

    @BindView(R.id.toolbar)
    public Toolbar mToolbar;
    @BindView(R.id.rdYes)
    public AppCompatRadioButton mRdYes;
    @BindView(R.id.rdNo)
    public AppCompatRadioButton mRdNo;
    @BindView(R.id.edtEmail)
    public EditText mEdtEmail;
    @BindView(R.id.edtFeedbackDetail)
    public EditText mEdtFeedbackDetail;
    @BindView(R.id.rcScreenshot)
    public RecyclerView mRcScreenshot;
    @BindView(R.id.btnAddScreenshot)
    public ImageButton mBtnAddScreenshot;
    @BindView(R.id.layoutRadioError)
    public ViewGroup mLayoutRadioError;
    /**
     * Both sizes are read from intent extras in onCreate and stay null when the caller does not
     * supply them.
     */
    public String cameraSize;
    public String previewSize;
    public ScreenshotAdapter imageAdapter;
    /**
     * feedbackDetail, email and isYesSelected are written by onOptionsItemSelected only after
     * validation, just before FeedbackSubmitTask receives this activity.
     */
    public String feedbackDetail;
    public MessageDisplay messageHelper;
    public String email;
    public int themeColor;
    /**
     * Kept so onDestroy can cancel a running submission.
     */
    public AsyncTask sendTask;
    public boolean isYesSelected;

    static {
        // Runs once when the class loads, before any instance exists; on API 19 and older it
        // enables AppCompat's vector drawable support for drawables loaded from resources.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
            AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        }
    }

    public ActFeedBack() {
    }

    /**
     * Each call builds a new animation, so several views can shake at once. It moves the view only
     * vertically: CycleInterpolator(7) turns progress into a sine wave of seven cycles, so over
     * 1000 ms the view swings between -20 and +20 px, about once every 143 ms (1000 / 7).
     */
    public TranslateAnimation createShakeAnimation() {
        TranslateAnimation shake = new TranslateAnimation(0, 0, 0, 20);
        shake.setDuration(1000);
        shake.setInterpolator(new CycleInterpolator(7));
        return shake;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 102 is the request code used by the gallery pick in onClick; cancelled picks and results
        // for other requests are ignored.
        if (resultCode == RESULT_OK && requestCode == 102) {
            if (data == null) {
                return;
            }
            try {
                // With several images selected the result carries ClipData. For example, three
                // picks give a count of 3 and one addUris call with three URIs, while a single
                // pick may arrive only through getData.
                if (data.getClipData() != null) {
                    int count = data.getClipData().getItemCount();
                    int currentItem = 0;
                    ArrayList<Uri> listUris = new ArrayList<>();
                    while (currentItem < count) {
                        Uri imageUri = data.getClipData().getItemAt(currentItem).getUri();
                        listUris.add(imageUri);
                        currentItem += 1;
                    }
                    // The list is added only after the loop, so an exception while reading any
                    // item adds nothing at all.
                    imageAdapter.addUris(listUris);
                } else if (data.getData() != null) {
                    Uri imagePath = data.getData();
                    imageAdapter.addUri(imagePath);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    @Override
    public void onClick(View v) {
        // A true result from CommonUtils.tryClick drops the click entirely.
        if (CommonUtils.tryClick(v))
            return;
        switch (v.getId()) {
            case R.id.btnAddScreenshot:
                Intent galleryIntentContent = new Intent(Intent.ACTION_PICK);
                galleryIntentContent.setType("image/*");
                // EXTRA_ALLOW_MULTIPLE lets the picker return several images, which
                // onActivityResult then reads from ClipData.
                galleryIntentContent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
                startActivityForResult(galleryIntentContent, 102);
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_feedback);
        // Binding must follow setContentView so the @BindView fields find their views.
        ButterKnife.bind(this);
        // -49023 means no stored colour, so fall back to the theme colour list
        this.themeColor = CommonUtils.getSpecialColor(this, -49023);
        if (themeColor == -49023) {
            final String[] themeColorEntryValues = this.getResources().getStringArray(R.array.list_theme_color);
            final int themeColorIndex = CommonUtils.getThemeColorIndex(this);
            // An out-of-range stored index falls back to entry 0; for example, index 7 with five
            // entries uses the first colour.
            themeColor = Color.parseColor(themeColorEntryValues[(themeColorIndex >= 0 && themeColorIndex < themeColorEntryValues.length) ? themeColorIndex : 0]);
        }
        // setSupportActionBar installs the toolbar that the following getSupportActionBar calls
        // configure.
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(themeColor));
        messageHelper = new MessageDisplay(this);
        cameraSize = getIntent().getStringExtra("EXTRA_CAMERA_SIZE");
        previewSize = getIntent().getStringExtra("EXTRA_PREVIEW_SIZE");
        mBtnAddScreenshot.setOnClickListener(this);
        imageAdapter = new ScreenshotAdapter(this);
        mRcScreenshot.setAdapter(imageAdapter);
        LinearLayoutManager mgr = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRcScreenshot.setLayoutManager(mgr);
        mRcScreenshot.setHasFixedSize(true);
        mRcScreenshot.setNestedScrollingEnabled(false);

        // A missing drawable or any other failure here is printed, and the button keeps its layout
        // image.
        try {
            Drawable iconDrawable = ContextCompat.getDrawable(this, R.drawable.ic_add_a_photo_black_24dp);
            // SRC_IN keeps the icon's shape from its alpha and fills it with themeColor.
            iconDrawable.setColorFilter(new PorterDuffColorFilter(themeColor, PorterDuff.Mode.SRC_IN));
            Drawable[] layers = {
                    iconDrawable,
            };
            LayerDrawable layerDrawable = new LayerDrawable(layers);
            mBtnAddScreenshot.setImageDrawable(layerDrawable);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // The labelled event passes through AdAnalytics.addDeviceInfo and is then handed to the
        // instance from b_2.w(). Any failure is printed, so it never blocks opening the screen.
        try {
            r analyticsEvent = new r("User feedback-open act");
            b_2 answers = b_2.w();
            AdAnalytics.addDeviceInfo(analyticsEvent, this);
            answers.a(analyticsEvent);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_act_feedback, menu);
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // cancel(true) also interrupts the task's worker thread if it is running; a null task
        // means nothing was ever sent.
        if (sendTask != null)
            sendTask.cancel(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // validate turns true only when every check passes. A failed check shakes the offending
        // view, and the method still returns true, consuming the tap without sending.
        boolean validate = false;
        if (id == R.id.nav_send) {
            // Checks run in this order: a radio choice, then non-empty detail text, then at least
            // one screenshot when Yes is chosen.
            if (!mRdYes.isChecked() && !mRdNo.isChecked()) {
                mLayoutRadioError.startAnimation(createShakeAnimation());
            } else {
                isYesSelected = mRdYes.isChecked();
                if (TextUtils.isEmpty(mEdtFeedbackDetail.getText())) {
                    mEdtFeedbackDetail.startAnimation(createShakeAnimation());
                } else {
                    feedbackDetail = mEdtFeedbackDetail.getText().toString();
                    try {
                        // The keyboard is hidden as soon as the detail text is accepted, even if
                        // the screenshot check then fails.
                        View view = this.getCurrentFocus();
                        if (view != null) {
                            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }

                    // For example, Yes checked, detail filled and no screenshots picked gives a
                    // shaking add button and a message, and nothing is sent.
                    if (mRdYes.isChecked() && imageAdapter.getItemCount() <= 0) {
                        mBtnAddScreenshot.startAnimation(createShakeAnimation());
                        messageHelper.showMessage(getString(R.string.act_feedback_add_screen_shot_message));
                    } else {
                        // Email is optional; a blank field is stored as an empty string rather
                        // than null.
                        if (!TextUtils.isEmpty(mEdtEmail.getText())) {
                            email = mEdtEmail.getText().toString();
                        } else {
                            email = "";
                        }
                        validate = true;
                    }
                }
            }
        } else {
            // Other items, such as the home-as-up button enabled in onCreate, get the default
            // handling.
            return super.onOptionsItemSelected(item);
        }
        if (validate) {
            try {
                // The task receives this activity, and its handle is saved for onDestroy; if
                // execute throws, the error is only printed.
                sendTask = new FeedbackSubmitTask(ActFeedBack.this).execute();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return true;
    }
}
