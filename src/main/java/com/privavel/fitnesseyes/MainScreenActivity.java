/*
 * Main menu built as an expandable list. Group titles come from the main_menu string array and
 * each group's children from the matching entry of submenu_reference. Clicking a group opens a
 * screen directly: alarm, eye check, two animation sets or stereogram. Children open
 * IntroAndStartActivity with a pattern and intro text, or the video screen. Pressing back twice
 * within two seconds exits the app.
 */
package com.privavel.fitnesseyes;

import android.content.Intent;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.ExpandableListView;
import android.widget.Toast;

import com.privavel.fitnesseyes.Patterns.PatternFactory;
import com.privavel.fitnesseyes.views.BaseScreenActivity;

import java.util.LinkedHashMap;

public class MainScreenActivity extends BaseScreenActivity implements ExpandableListView.OnGroupClickListener, ExpandableListView.OnChildClickListener {
    private View background;
    private ExpandableListView menuList;
    /**
     * Set by the first back press and cleared by a delayed runnable; it is true only during the
     * two-second exit window.
     */
    boolean backPressedOnce = false; //flag for back button - double click to exit

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_FORCE_NOT_FULLSCREEN is set by value while FLAG_FULLSCREEN is used as the mask, so
        // the fullscreen bit is replaced rather than just added to.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN); // remove fullscreen mode
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN, // force non-fullscreen mode
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.main_screen_layout);
        setupMenu();
    }

    private void setupMenu(){
        background = findViewById(R.id.background);

        menuList = findViewById(R.id.menu_list);
        // LinkedHashMap keeps insertion order, so groups appear in resource order. A repeated
        // group title would replace the earlier children but keep the earlier position.
        LinkedHashMap<String, String[]> submenuList = new LinkedHashMap<>();
        Resources res = getResources();
        String[] groupValues = res.getStringArray(R.array.main_menu);
        // obtainTypedArray is used because submenu_reference holds references to other arrays,
        // which getStringArray cannot resolve.
        TypedArray submenuRefArray = res.obtainTypedArray(R.array.submenu_reference);
        for(int i=0; i<submenuRefArray.length(); i++){
            // getResourceId returns the default 0 when an entry is not a resource reference, and
            // such a group gets an empty child list below.
            int value = submenuRefArray.getResourceId(i, 0);
            String [] innerGroupValue;
            if(value > 0) {
                innerGroupValue = res.getStringArray(value);
            }else{
                innerGroupValue = new String[0];
            }
            // groupValues is indexed by the position in submenu_reference, so main_menu needs at
            // least as many entries or this throws ArrayIndexOutOfBoundsException.
            submenuList.put(groupValues[i], innerGroupValue);
        }
        // A TypedArray must be recycled after use, and every index is read before this point.
        submenuRefArray.recycle();
        menuList.setAdapter(new ExpandableMapAdapter(this, submenuList));
        menuList.setOnGroupClickListener(this);
        menuList.setOnChildClickListener(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    @Override
    public int getBackgroundResource() {
        return R.drawable.dark_background;
    }

    @Override
    public View getBackgroundView() {
        return background;
    }

    @Override
    public void onBackPressed() {
        // Example: a press at 0 ms shows the toast; a second press before 2000 ms finishes every
        // activity in the task's affinity, and a later press starts a new window.
        if (backPressedOnce) {
            finishAffinity();
        }else{
            this.backPressedOnce = true;
            Toast.makeText(this, R.string.back_again_exit, Toast.LENGTH_SHORT).show();
            // The Handler uses this thread's looper, so the reset runs on the UI thread that also
            // reads the flag.
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    backPressedOnce=false;
                }
            }, 2000);
        }
    }

    @Override
    public boolean onGroupClick(ExpandableListView expandableListView, View view, int groupPosition, long id) {
        Intent next = null;
        // Groups 0 to 4 open a screen directly. Any other group opens nothing here, which leaves
        // its children to onChildClick.
        switch (groupPosition){
            case 0:
                next = new Intent(this, SetAlarmActivity.class);
                break;
            case 1: //check eyes
                next = new Intent(this, CheckEyesActivity.class);
                break;
            case 2:
                next = new Intent(this, AnimationActivity.class);
                // Indices 0 to 12 go to AnimationFactory.createAnimation, and the counter then
                // reads "1/13".
                next.putExtra("anim_list", new int []{0,1,2,3,4,5,6,7,8,9,10,11,12});
                next.putExtra("mess_arr", R.array.animation_messages);
                break;
            case 3:
                next = new Intent(this, AnimationActivity.class);
                // The second set uses indices 13 to 16 with its own message array.
                next.putExtra("anim_list", new int []{13,14,15,16});
                next.putExtra("mess_arr", R.array.animation_messages2);
                break;
            case 4: //stereogram
                next = new Intent(this, StereoIntroActivity.class);
                break;
        }
        if(next != null) {
            startActivity(next);
        }
        // Returning false means the click is not consumed, so the list still runs its own expand
        // or collapse for the group.
        return false;
    }

    @Override
    public boolean onChildClick(ExpandableListView expandableListView, View view, int groupPosition, int childPosition, long id) {
        // For any child other than group 5, children 0 to 3, this intent carries no extras, so
        // IntroAndStartActivity shows no intro text and uses pattern 0 with a 60-unit work time.
        Intent next = new Intent(this, IntroAndStartActivity.class); //most of items is handled by the same activity
        if(groupPosition==5 && childPosition==0) {
            next.putExtra("patern_number", PatternFactory.PATTERN_CHECKMATES);
            next.putExtra("intro", getResources().getString(R.string.excersize_intro_checkmate));
        }
        if(groupPosition==5 && childPosition==1) {
            next.putExtra("patern_number", PatternFactory.PATTERN_CENTERING);
            next.putExtra("intro", getResources().getString(R.string.excersize_intro_centering));
        }
        if(groupPosition==5 && childPosition==2){
            next.putExtra("patern_number", PatternFactory.PATTERN_MOVEMENTS);
            next.putExtra("intro", getResources().getString(R.string.excersize_intro_movements));
            next.putExtra("patern_work_time", 300L); //set different patern work time for this excersize
        }
        // Child 3 replaces the intent, so the video screen is opened instead of the intro.
        if(groupPosition==5 && childPosition==3){
            next = new Intent(this, MediaPlayerActivity.class);
        }
        startActivity(next);
        return false;
    }
}
