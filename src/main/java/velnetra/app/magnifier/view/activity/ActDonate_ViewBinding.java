/*
 * Binds ActDonate's six view fields from a layout root by id and clears them again on unbind,
 * following the ButterKnife Unbinder contract.
 */
package velnetra.app.magnifier.view.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import velnetra.app.magnifier.R;

public class ActDonate_ViewBinding implements Unbinder {
  public ActDonate target;

  /**
   * Each lookup is required: findRequiredViewAsType fails if the id is missing or the view is not
   * of the stated type, and the quoted field name goes into that error.
   */
  public ActDonate_ViewBinding(ActDonate target, View source) {
    this.target = target;

    target.mBtnDonateCoffee = Utils.findRequiredViewAsType(source, R.id.donatItemCoffee, "field 'mBtnDonateCoffee'", ViewGroup.class);
    target.mBtnDonateToast = Utils.findRequiredViewAsType(source, R.id.donatItemToast, "field 'mBtnDonateToast'", ViewGroup.class);
    target.mBtnDonatePizza = Utils.findRequiredViewAsType(source, R.id.donatItemPizza, "field 'mBtnDonatePizza'", ViewGroup.class);
    target.mBtnDonateDinner = Utils.findRequiredViewAsType(source, R.id.donatItemDinner, "field 'mBtnDonateDinner'", ViewGroup.class);
    target.mBtnCancel = Utils.findRequiredViewAsType(source, R.id.btnCancel, "field 'mBtnCancel'", ImageButton.class);
    target.mImgDonateIcon = Utils.findRequiredViewAsType(source, R.id.imgDonateIcon, "field 'mImgDonateIcon'", ImageView.class);
  }

  @Override
  public void unbind() {
    ActDonate target = this.target;
    // target is cleared first, so a second unbind throws instead of running again; afterwards all
    // six of the activity's view fields are null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtnDonateCoffee = null;
    target.mBtnDonateToast = null;
    target.mBtnDonatePizza = null;
    target.mBtnDonateDinner = null;
    target.mBtnCancel = null;
    target.mImgDonateIcon = null;
  }
}
