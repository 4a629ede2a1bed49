/*
 * Binds the message field, image list, add-image button and toolbar of ActRequestNewFrame from the
 * given root, and unbind nulls them once. Lookups fail when a view is missing or has the wrong
 * type.
 */
package velnetra.app.magnifier.view.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import velnetra.app.magnifier.R;

public class ActRequestNewFrame_ViewBinding implements Unbinder {
  public ActRequestNewFrame target;

  public ActRequestNewFrame_ViewBinding(ActRequestNewFrame target, View source) {
    this.target = target;

    // mEdtMessage takes the view with id edtMassage, so the field and the id are tied together
    // only by this line.
    target.mEdtMessage = Utils.findRequiredViewAsType(source, R.id.edtMassage, "field 'mEdtMessage'", EditText.class);
    target.mRcListImage = Utils.findRequiredViewAsType(source, R.id.rcListImage, "field 'mRcListImage'", RecyclerView.class);
    target.mBtnAddImage = Utils.findRequiredViewAsType(source, R.id.btnAddImage, "field 'mBtnAddImage'", ImageButton.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    ActRequestNewFrame target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEdtMessage = null;
    target.mRcListImage = null;
    target.mBtnAddImage = null;
    target.mToolbar = null;
  }
}
