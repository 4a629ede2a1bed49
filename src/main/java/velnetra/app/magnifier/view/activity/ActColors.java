/*
 * Shows the theme color choices as a grid in a window that spans the screen width and wraps its
 * height. onCreate builds a ColorAdapter from the list_theme_color strings with the stored index
 * preselected, passes selections to a ColorsListener and spaces the cells with
 * ItemSpacingDecoration. finishWithResultOk reports RESULT_OK, and finish closes the screen with a
 * collapse animation.
 */
package velnetra.app.magnifier.view.activity;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import androidx.appcompat.app.AppCompatActivity;

import velnetra.app.magnifier.R;

import app.util.CommonUtils;
import app.ui.adapter.ColorAdapter;
import app.magnifier.controller.ColorsListener;

public class ActColors extends AppCompatActivity {
    @BindView(R.id.rcColors) public RecyclerView mRcColors;
    public ColorAdapter adapter;

    /**
     * Pads every side of every cell by the same amount, so neighbouring cells end up 2*spacing
     * apart while cells on the outer edge sit spacing from the RecyclerView; with spacing 8px that
     * is 16px between cells and 8px at the border.
     */
    public class ItemSpacingDecoration extends RecyclerView.ItemDecoration {
        public int spacing;

        public ItemSpacingDecoration(int spacing) {
            this.spacing = spacing;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.left = spacing;
            outRect.right = spacing;
            outRect.bottom = spacing;
            outRect.top = spacing;
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Called after super.finish() so the exit uses anim_collapse for this screen and
        // anim_nothing for the one being revealed.
        overridePendingTransition(R.anim.anim_nothing, R.anim.anim_collapse);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_colors);

        // Makes the window full width but only as tall as its content needs, so the grid is not
        // stretched to fill the screen.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        ButterKnife.bind(this);

        // The stored index is handed to the adapter as the currently selected color.
        int selectedIndex = CommonUtils.getThemeColorIndex(this);
        String[] colorLabelArray = getResources().getStringArray(R.array.list_theme_color);
        adapter = new ColorAdapter(this, colorLabelArray, selectedIndex);
        adapter.selectionListener = new ColorsListener(this);
        mRcColors.setAdapter(adapter);
        mRcColors.setHasFixedSize(true);
        // The column count comes from a resource integer, so it can differ per device
        // configuration.
        GridLayoutManager mLayoutManager = new GridLayoutManager(this, getResources().getInteger(R.integer.number_per_row_color_item));
        mRcColors.setLayoutManager(mLayoutManager);
        int dividerHt = getResources().getDimensionPixelSize(R.dimen.color_item_spacing);
        mRcColors.addItemDecoration(new ItemSpacingDecoration(dividerHt));

        // Sets this flag every time the screen is created, so other code reading the key can tell
        // the color screen has been opened.
        CommonUtils.setBooleanPref(this, "KEY_ASKESD_COLOR_THEME", true);
    }

    /**
     * Sets RESULT_OK before finishing so the launching activity's result callback receives it;
     * finish() then plays the collapse transition.
     */
    public static void finishWithResultOk(ActColors act) {
        act.setResult(RESULT_OK);
        act.finish();
    }
}
