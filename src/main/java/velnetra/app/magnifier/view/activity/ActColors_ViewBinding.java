/*
 * Binds the colour list of ActColors by id from the given root view, and unbind nulls that field
 * again. The constructor fails if the required RecyclerView is missing or of another type, and a
 * second unbind throws because the first one drops the target.
 */
package velnetra.app.magnifier.view.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import velnetra.app.magnifier.R;

public class ActColors_ViewBinding implements Unbinder {
  public ActColors target;

  public ActColors_ViewBinding(ActColors target, View source) {
    this.target = target;

    target.mRcColors = Utils.findRequiredViewAsType(source, R.id.rcColors, "field 'mRcColors'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ActColors target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRcColors = null;
  }
}
