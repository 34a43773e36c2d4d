/*
 * Runs a four-page onboarding pager in which a car image slides one step across the screen on each
 * page change. Each page's button stays disabled while the car moves. The move is a
 * TranslateAnimation whose end handler sets the car's left margin to the new position, unblocks
 * paging and enables the button of the page reached. Tapping the last page's button starts one
 * extra move, with position equal to the page count, which records that the first launch is done
 * and closes the screen.
 */
package com.dorlevo.selralix.ui.activity;

import android.content.pm.ActivityInfo;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.selralix.library.baseview.activities.floatingButton.FabBaseActivity;
import com.dorlevo.selralix.R;
import com.dorlevo.selralix.constants.Constants;
import com.dorlevo.selralix.databinding.ActivityHelpBinding;
import com.dorlevo.selralix.databinding.HelpPagerViewBinding;
import com.dorlevo.selralix.model.HelpModel;
import com.dorlevo.selralix.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.TimerTask;

public class HelpActivity extends FabBaseActivity {


    private List<HelpModel> data;
    /**
     * Set once the final move starts; after that, startCarAnimation ignores every further page
     * change.
     */
    private boolean pagesFinished;
    private ActivityHelpBinding helpBinder;


    /**
     * Texts for the four pages, combined into HelpModel entries by getHelpScreenData.
     */
    public String welcome = "Welcome to GCloud";
    public String easiestDes ="Easiest way to manage your dealership.";
    public String tourmsg = "TAKE A TOUR";
    public String todayWork= "Today's Work";
    public String updateLeadDes = "See pending leads for the day. Make it zero to boost your sales.";
    public String nextmsg = "THAT'S EASY. WHAT NEXT?";
    public String lead_bucket = "Lead Buckets";
    public String categoriesDes = "Leads are organized into different buckets so that you don't miss out on important ones.";
    public String lead_details = "Lead Details";
    public String call_update_leads = "Call or WhatsApp your leads. Keep track by adding follow ups and comments.";
    public String goAhead = "Nice! Go Ahead";
    public String letsDoIt = "OK. Let's do it";



    /**
     * One step of the car in pixels, the screen width divided by the page count; for example, 1080
     * / 4 = 270.
     */
    private int animationDistance;
    /**
     * Page reached by the previous move, used to tell a forward move from a backward one.
     */
    private int lastPage;
    /**
     * Current left margin of the car in pixels, updated when each move ends.
     */
    private int carPosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        getSupportActionBar().hide();

        data = getHelpScreenData();

        // helpBinder is assigned only in getView, which has to have run by this point.
        helpBinder.helpViewPager.setAdapter(new HelpAdapter());

        helpBinder.indicator.setViewPager(helpBinder.helpViewPager);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        int screenWidth = displayMetrics.widthPixels;
        animationDistance = screenWidth / data.size();

        helpBinder.helpViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Called for swipes and for setCurrentItem from a page's button alike.
                startCarAnimation(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @NonNull
    private void startCarAnimation(final int position) {
        if (!pagesFinished) {
            boolean minus;
            int endPostion;
            // A higher position moves the car right by animationDistance, and anything else moves
            // it left; with 270 per step, going from page 1 to page 2 takes carPosition from 270
            // to 540.
            if (position > lastPage) {
                endPostion = carPosition + animationDistance;
                minus = false;
            } else {
                endPostion = carPosition - animationDistance;
                minus = true;
            }
            lastPage = position;
            // The animation only draws the offset. The real position changes through the margin
            // once the animation ends; otherwise the car would jump back.
            TranslateAnimation translateAnimation = new TranslateAnimation(0, minus ? -animationDistance : animationDistance, 0f, 0f);
            translateAnimation.setDuration(1000);
            final int marginLeft = endPostion;
            translateAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // The margin update is posted so that it runs after the end callback returns
                    // rather than inside it.
                    new Handler().post(new TimerTask() {
                        public void run() {
                            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) helpBinder.imgCar.getLayoutParams();
                            lp.setMargins(marginLeft, 0, 0, 0);
                            helpBinder.imgCar.setLayoutParams(lp);
                            carPosition = marginLeft;
                            // Removes the touch blocker set when the move started, so the user can
                            // page again.
                            helpBinder.helpViewPager.setOnTouchListener(null);
                            // position equals data.size() only for the extra move started from the
                            // last page's button.
                            if (position == data.size()) {
                                CommonUtils.setBooleanSharedPreference(HelpActivity.this, Constants.First_Time_Launch, false);
                                finish();
                            } else
                                buttonEnableDisable(true, position);
                        }
                    });
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });

            // The target page's button stays disabled until the move ends; the extra final move
            // has no page, so it only marks the pages finished.
            if (position < data.size()) {
                buttonEnableDisable(false, position);
            } else {
                pagesFinished = true;
            }
            helpBinder.imgCar.startAnimation(translateAnimation);
            // Block paging while the car animation runs
            helpBinder.helpViewPager.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    return true;
                }
            });
        }
    }

    private void buttonEnableDisable(boolean isEnabled, int position) {
        // Pages are found by the position tag set in instantiateItem, so the page for that
        // position must currently be instantiated in the pager.
        Button btnHelpNext = (Button) helpBinder.helpViewPager.findViewWithTag(position).findViewById(R.id.btnHelpNext);
        btnHelpNext.setEnabled(isEnabled);
    }

    @Override
    protected String getScreenName() {
        return "OnBoarding Screen";
    }

    @Override
    protected boolean showProgress() {
        return false;
    }


    @Override
    protected View getView() {
        helpBinder = DataBindingUtil.inflate(getLayoutInflater(),R.layout.activity_help,null,false);

        return helpBinder.getRoot();
    }


    /**
     * The order here sets the page order, and the list size drives the pager count, the step width
     * and the finishing check.
     */
    private List<HelpModel> getHelpScreenData() {
        List<HelpModel> data = new ArrayList<>();
        data.add(new HelpModel(R.drawable.login_logo, welcome, easiestDes, tourmsg));
        data.add(new HelpModel(R.drawable.today_work, todayWork, updateLeadDes, nextmsg));
        data.add(new HelpModel(R.drawable.lead_categories, lead_bucket, categoriesDes, goAhead));
        data.add(new HelpModel(R.drawable.call_update, lead_details, call_update_leads, letsDoIt));
        return data;
    }


    private class HelpAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public Object instantiateItem(final ViewGroup container, final int position) {

            // Inflated straight into the container, so destroyItem only has to remove the view.
            final HelpPagerViewBinding binder = DataBindingUtil.inflate(LayoutInflater.from(HelpActivity.this), R.layout.help_pager_view,container,true);
            HelpModel singleHelpModel = data.get(position);
            binder.btnHelpNext.setText(singleHelpModel.getButtonText());
            // Every page except the first starts with its button disabled; the end of the car move
            // enables it.
            if (position != 0) {
                binder.btnHelpNext.setEnabled(false);
            }
            binder.txtHelpDescription.setText(singleHelpModel.getDescription());
            binder.txtHelpTitle.setText(singleHelpModel.getTitle());
            binder.imgHelp.setImageResource(singleHelpModel.getDrawableImage());
            if (position != 0) {
                // The resize is posted to run after this call; on a screen with density 2.0 the
                // image becomes 600 by 440 pixels.
                new Handler().post(new TimerTask() {
                    public void run() {
                        float scale = getResources().getDisplayMetrics().density;

                        ViewGroup.LayoutParams layoutParams = binder.imgHelp.getLayoutParams();
                        layoutParams.height = (int) (220 * scale);
                        layoutParams.width = (int) (300 * scale);
                        binder.imgHelp.setLayoutParams(layoutParams);
                    }
                });
            }
            binder.btnHelpNext.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // On the last page the button starts the closing move; on the others it
                    // scrolls to the next page, which triggers onPageSelected.
                    if (position == data.size() - 1) {
                        startCarAnimation(data.size());
                    } else {
                        helpBinder.helpViewPager.setCurrentItem(position + 1, true);
                    }
                }
            });

            binder.getRoot().setTag(position);
            return binder.getRoot();
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager treat every page as changed, so pages are rebuilt when
            // the data set changes.
            return POSITION_NONE;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // This works because instantiateItem returns the page's root view as its key object.
            return view == object;
        }
    }
}
