/*
 * Runs a screen where the user writes a message, attaches one or more images, and sends both as a
 * request. onCreate works out the theme color and uses it to tint the toolbar and the add-image
 * icon, then wires the image list to a ScreenshotAdapter. Tapping the add-image button opens a
 * picker with request code 102, and onActivityResult puts the chosen URIs into the adapter. The
 * send menu item checks the message and the adapter count before starting RequestNewFrameTask.
 * That task is kept in uploadTask so that onDestroy can cancel it.
 */
package velnetra.app.magnifier.view.activity;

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
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.ImageButton;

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

import java.util.ArrayList;

import velnetra.app.magnifier.R;

import app.ads.analytics.AdAnalytics;
import app.common.MessageDisplay;
import app.ui.adapter.ScreenshotAdapter;
import app.magnifier.controller.RequestNewFrameTask;
import app.util.CommonUtils;

public class ActRequestNewFrame extends AppCompatActivity implements View.OnClickListener {
    @BindView(R.id.edtMassage)
    public EditText mEdtMessage;

    @BindView(R.id.rcListImage)
    public RecyclerView mRcListImage;

    @BindView(R.id.btnAddImage)
    public ImageButton mBtnAddImage;

    @BindView(R.id.toolbar)
    public Toolbar mToolbar;

    public MessageDisplay messageHelper;
    /**
     * Resolved once in onCreate and then shared by the toolbar background and the add-image icon
     * tint.
     */
    public int themeColor;
    /**
     * Copied from the edit text only when the send handler finds it non-empty, so it keeps its
     * earlier value until then.
     */
    public String messageText;
    /**
     * Holds the most recently started send task so that onDestroy can cancel it; each send
     * replaces the reference.
     */
    public AsyncTask uploadTask;

    /**
     * Its item count is what the send check uses to require at least one image.
     */
    public ScreenshotAdapter imageAdapter;

    static {
        // Runs once when the class loads, and turns on compat vector loading only on KitKat or
        // older.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
            AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_request_new_frame);
        ButterKnife.bind(this);
        // The same number is passed in and then compared, so the fallback runs only when the call
        // hands that default back.
        themeColor = CommonUtils.getSpecialColor(this, -49023);
        if (themeColor == -49023) {
            String[] colors = getResources().getStringArray(R.array.list_theme_color);
            int colorIndex = CommonUtils.getThemeColorIndex(this);
            // An out-of-range stored index falls back to the first entry; for example, index 7
            // with 5 colors picks colors[0].
            if (colorIndex < 0 || colorIndex >= colors.length) {
                colorIndex = 0;
            }
            themeColor = Color.parseColor(colors[colorIndex]);
        }
        setSupportActionBar(mToolbar);
        // Called after setSupportActionBar, which installs mToolbar as the action bar that these
        // calls configure.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(themeColor));
        messageHelper = new MessageDisplay(this);
        mBtnAddImage.setOnClickListener(this);
        imageAdapter = new ScreenshotAdapter(this);
        mRcListImage.setAdapter(imageAdapter);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        mRcListImage.setLayoutManager(layoutManager);
        // The list sits inside another scrolling layout, so it reports a fixed size and leaves
        // scrolling to its parent.
        mRcListImage.setHasFixedSize(true);
        mRcListImage.setNestedScrollingEnabled(false);
        try {
            Drawable iconDrawable = ContextCompat.getDrawable(this, R.drawable.ic_add_a_photo_black_24dp);
            // SRC_IN keeps the icon's shape and paints its opaque pixels in themeColor; if
            // anything here throws, the button keeps the icon from its layout.
            iconDrawable.setColorFilter(new PorterDuffColorFilter(themeColor, PorterDuff.Mode.SRC_IN));
            LayerDrawable drawable = new LayerDrawable(new Drawable[]{iconDrawable});
            mBtnAddImage.setImageDrawable(drawable);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Any exception from this event step is printed so that it cannot abort onCreate.
            r event = new r("User request new frame-open act");
            b_2 answers = b_2.w();
            AdAnalytics.addDeviceInfo(event, this);
            answers.a(event);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_act_request_new_frame, menu);
        // Returning true makes the inflated menu visible.
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // cancel(true) also interrupts the task's thread if it is running.
        if (uploadTask != null) uploadTask.cancel(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case R.id.nav_send:
                // A request needs a message and at least one image
                boolean validate = true;
                // The image check runs only when the message is present, so the user sees one
                // error at a time, message first.
                if (TextUtils.isEmpty(mEdtMessage.getText())) {
                    mEdtMessage.startAnimation(createShakeAnimation());
                    validate = false;
                } else {
                    messageText = mEdtMessage.getText().toString();
                    if (imageAdapter.getItemCount() <= 0) {
                        mBtnAddImage.startAnimation(createShakeAnimation());
                        messageHelper.showMessage(getString(R.string.act_request_new_frame_add_image_message_error));
                        validate = false;
                    }
                }
                if (validate) {
                    try {
                        // A new task is built for every send; if starting it throws, the error is
                        // printed and uploadTask keeps its previous value.
                        uploadTask = new RequestNewFrameTask(this).execute();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Returns true so the send item counts as handled and is not passed on to the
                // superclass.
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public TranslateAnimation createShakeAnimation() {
        // The view moves only on the Y axis by up to 20 px; CycleInterpolator(7) swings it between
        // -20 and +20 seven times over 1000 ms, about 143 ms per swing.
        TranslateAnimation anim = new TranslateAnimation(0, 0, 0, 20);
        anim.setDuration(1000);
        anim.setInterpolator(new CycleInterpolator(7));
        return anim;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            // 102 is the request code used by onClick when it launches the picker.
            case 102: //ADD IMAGE
                if (resultCode == RESULT_OK) {
                    if (data != null) {
                        try {
                            // With multiple selection the picker returns ClipData, so every item's
                            // URI is collected and added in one call; a single pick arrives
                            // through getData.
                            if (data.getClipData() != null) {
                                int countClipData = data.getClipData().getItemCount();
                                ArrayList<Uri> itemsUri = new ArrayList<>();
                                for (int i = 0; i < countClipData; i++) {
                                    itemsUri.add(data.getClipData().getItemAt(i).getUri());
                                }
                                imageAdapter.addUris(itemsUri);
                            } else if (data.getData() != null) {
                                Uri fileUri = data.getData();
                                imageAdapter.addUri(fileUri);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    // Canceled
                }
                // A cancelled pick or a null intent leaves the adapter unchanged.
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // When tryClick returns true, the click is dropped.
        if (CommonUtils.tryClick(v)) return;
        switch (v.getId()) {
            case R.id.btnAddImage:
                Intent selectImageIntent = new Intent(Intent.ACTION_PICK);
                selectImageIntent.setType("image/*");
                // Allowing multiple selection is why onActivityResult has to read ClipData as well
                // as getData.
                selectImageIntent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
                startActivityForResult(selectImageIntent, 102);
                break;
        }
    }
}
