/*
 * Binds eight views of ActFeedBack by id from the given root into its fields, and unbind nulls
 * them all again. The constructor fails when any required view is missing or of another type, so
 * the layout must carry every id listed. unbind drops this binding's reference to the screen
 * before clearing the fields, so a second call finds null and throws instead of running twice.
 */
package velnetra.app.magnifier.view.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import velnetra.app.magnifier.R;

public class ActFeedBack_ViewBinding implements Unbinder {
  public ActFeedBack target;

  public ActFeedBack_ViewBinding(ActFeedBack target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mRdYes = Utils.findRequiredViewAsType(source, R.id.rdYes, "field 'mRdYes'", AppCompatRadioButton.class);
    target.mRdNo = Utils.findRequiredViewAsType(source, R.id.rdNo, "field 'mRdNo'", AppCompatRadioButton.class);
    target.mEdtEmail = Utils.findRequiredViewAsType(source, R.id.edtEmail, "field 'mEdtEmail'", EditText.class);
    target.mEdtFeedbackDetail = Utils.findRequiredViewAsType(source, R.id.edtFeedbackDetail, "field 'mEdtFeedbackDetail'", EditText.class);
    target.mRcScreenshot = Utils.findRequiredViewAsType(source, R.id.rcScreenshot, "field 'mRcScreenshot'", RecyclerView.class);
    target.mBtnAddScreenshot = Utils.findRequiredViewAsType(source, R.id.btnAddScreenshot, "field 'mBtnAddScreenshot'", ImageButton.class);
    // The error row is bound as any ViewGroup, so the layout may use whichever container it likes
    // there.
    target.mLayoutRadioError = Utils.findRequiredViewAsType(source, R.id.layoutRadioError, "field 'mLayoutRadioError'", ViewGroup.class);
  }

  @Override
  public void unbind() {
    ActFeedBack target = this.target;
    // A null target means unbind has already run; the binding holds its screen only until the
    // first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mRdYes = null;
    target.mRdNo = null;
    target.mEdtEmail = null;
    target.mEdtFeedbackDetail = null;
    target.mRcScreenshot = null;
    target.mBtnAddScreenshot = null;
    target.mLayoutRadioError = null;
  }
}
