/*
 * Shows stock images in a full-screen pager and, on back, reports the page being viewed to the
 * screen that opened it. Callers build the launch Intent with makeNewInstance, which packs a
 * serializable ParamsToDisplay and, when the caller implements IPositionHandler, stores it in the
 * static weak posHandler. onCreate takes the image list and start page from saved state if there
 * is any, else from the intent. Left and right arrow panels step the pager, and onPageSelected
 * shows or hides them by where the page lies in the list.
 */
package com.dorlevo.selralix.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;

import com.selralix.library.baseview.activities.floatingButton.FabBaseActivity;
import com.selralix.neon.util.FileInfo;
import com.dorlevo.selralix.R;
import com.dorlevo.selralix.adapter.ImageReviewAdapter;
import com.dorlevo.selralix.interfaces.IPositionHandler;
import com.dorlevo.selralix.model.ParamsToDisplay;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class StockImageReviewActivity extends FabBaseActivity {

    private ViewPager viewPager;
    private ArrayList<FileInfo> imageList;
    private RelativeLayout left_nav, right_nav;
    /**
     * Start page: taken from ParamsToDisplay on first launch, or from the "POSITION" entry after
     * recreation.
     */
    int posSelected;
    public static final String IMAGE_PARAMS = "imageParams";
    // weak, so that a caller that is finished or recreated is not kept alive by this screen
    static WeakReference<IPositionHandler> posHandler;
    String position = "";
    ParamsToDisplay paramsToDisplay;

    public static Intent makeNewInstance(ParamsToDisplay paramsToDisplay,Activity mContext) {

        // The field is static, so each new caller that implements IPositionHandler replaces it,
        // while a caller that does not leaves an earlier handler in place.
        if (mContext instanceof IPositionHandler) {
            posHandler = new WeakReference<>((IPositionHandler) mContext);
        }
        Intent intent = new Intent(mContext, StockImageReviewActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable(IMAGE_PARAMS, paramsToDisplay);
        intent.putExtras(bundle);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        viewPager = (ViewPager) findViewById(R.id.review_image_photo);
        left_nav = (RelativeLayout) findViewById(R.id.left_nav);
        right_nav = (RelativeLayout) findViewById(R.id.right_nav);

        // Saved state takes priority, so a recreated screen reopens on the page it was showing
        // rather than the one it was launched with.
        if (savedInstanceState != null) {
            paramsToDisplay = (ParamsToDisplay) savedInstanceState.getSerializable(IMAGE_PARAMS);
            imageList = paramsToDisplay.getImageReviewList();
            posSelected = savedInstanceState.getInt("POSITION");
        } else if (getIntent().getExtras() != null) {
            paramsToDisplay = (ParamsToDisplay) getIntent().getExtras().getSerializable(IMAGE_PARAMS);
            imageList = paramsToDisplay.getImageReviewList();
            posSelected = paramsToDisplay.getImgSelectedPosition();
        }

        final ImageReviewAdapter imagesAdapter = new ImageReviewAdapter(this, imageList);
        viewPager.setAdapter(imagesAdapter);


        // Keeps two pages on each side of the current one alive, so nearby images are not rebuilt
        // on every swipe.
        viewPager.setOffscreenPageLimit(2);

        // The pager is still on page 0 here, so the left arrow always starts hidden; the jump to
        // posSelected below fixes it when the start page is not 0.
        if (viewPager.getCurrentItem() == 0) {
            left_nav.setVisibility(View.GONE);
        }
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                // With 5 images: page 0 hides left and shows right, page 4 shows left and hides
                // right, and pages 1 to 3 show both.
                if (position == 0) {
                    right_nav.setVisibility(View.VISIBLE);
                    left_nav.setVisibility(View.GONE);
                } else if (position == (imagesAdapter.getCount() - 1)) {
                    left_nav.setVisibility(View.VISIBLE);
                    right_nav.setVisibility(View.GONE);
                } else if ((position > 0) && (position < imagesAdapter.getCount() - 1)) {
                    left_nav.setVisibility(View.VISIBLE);
                    right_nav.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // The listener is registered first, so a start page other than 0 fires onPageSelected and
        // sets both arrows.
        viewPager.setCurrentItem(posSelected);

        left_nav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int tab = viewPager.getCurrentItem();
                if (tab > 0) {
                    tab--;
                    viewPager.setCurrentItem(tab);
                } else if (tab == 0) {
                    viewPager.setCurrentItem(tab);
                }

            }
        });

        right_nav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int tab = viewPager.getCurrentItem();
                // ViewPager clamps an index past the last page, so a tap on the last page leaves
                // the pager in place.
                tab++;
                viewPager.setCurrentItem(tab);

            }
        });


    }


    @Override
    protected String getScreenName() {
        return null;
    }

    @Override
    protected boolean showProgress() {
        return false;
    }

    @Override
    protected View getView() {
        return View.inflate(this, R.layout.activity_image_review_stock, null);
    }

    @Override
    public void onBackPressed() {
        // The weak reference may already be cleared; the current page is only reported while the
        // caller is still alive.
        if (posHandler != null && posHandler.get() != null) {
            posHandler.get().positionHandlerCallBack(viewPager.getCurrentItem());
        }

        finish();
        super.onBackPressed();
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable(IMAGE_PARAMS, paramsToDisplay);
        outState.putInt("POSITION", viewPager.getCurrentItem());
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Runs after onCreate and reads back the same two values from the bundle.
        paramsToDisplay = (ParamsToDisplay) savedInstanceState.getSerializable(IMAGE_PARAMS);
        posSelected = savedInstanceState.getInt("POSITION");
    }
}
