/*
 * Binds the request-new-frame button and the frame list of ActMirrorFrames by id, and clears both
 * on unbind. Each lookup fails if the view is absent or of another type; a second unbind throws
 * because the first sets target to null.
 */
package velnetra.app.magnifier.view.activity;

import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import velnetra.app.magnifier.R;

public class ActMirrorFrames_ViewBinding implements Unbinder {
  public ActMirrorFrames target;

  public ActMirrorFrames_ViewBinding(ActMirrorFrames target, View source) {
    this.target = target;

    target.mBtnRequestNewFrame = Utils.findRequiredViewAsType(source, R.id.btnRequestNewFrame, "field 'mBtnRequestNewFrame'", Button.class);
    target.mRcFrames = Utils.findRequiredViewAsType(source, R.id.rcFrames, "field 'mRcFrames'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ActMirrorFrames target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtnRequestNewFrame = null;
    target.mRcFrames = null;
  }
}
