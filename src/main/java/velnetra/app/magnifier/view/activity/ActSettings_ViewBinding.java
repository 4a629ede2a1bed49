/*
 * Binds the app name and privacy policy text views of ActSettings by id, and clears them on
 * unbind. The second unbind throws, since the first drops the target reference before clearing the
 * fields.
 */
package velnetra.app.magnifier.view.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import velnetra.app.magnifier.R;

public class ActSettings_ViewBinding implements Unbinder {
  public ActSettings target;

  public ActSettings_ViewBinding(ActSettings target, View source) {
    this.target = target;

    target.mTvAppName = Utils.findRequiredViewAsType(source, R.id.tvAppName, "field 'mTvAppName'", TextView.class);
    // This field has no m prefix, and its description string names it as it stands, so a lookup
    // error points at the real field.
    target.tvPrivacyPolicy = Utils.findRequiredViewAsType(source, R.id.tvPrivacyPolicy, "field 'tvPrivacyPolicy'", TextView.class);
  }

  @Override
  public void unbind() {
    ActSettings target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvAppName = null;
    target.tvPrivacyPolicy = null;
  }
}
