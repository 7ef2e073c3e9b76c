/*
 * Runs the launcher activity that the package's launch intent names, with real native drawing so
 * the screen can be captured. It prints the text of each menu row currently laid out, then draws
 * the window's decor view into a bitmap and writes it as a PNG under target.
 */
package com.privavel.fitnesseyes;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start command's runner (mvn test -Dtest=StartApp): opens the launcher activity that the
 * manifest names, prints the menu entries shown and saves a picture of the screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // The activity class is looked up by the name in the launch intent's component and must be
        // a subclass of Activity.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().visible().get();

        ExpandableListView menu = activity.findViewById(R.id.menu_list);
        // getChildCount counts only the rows the list has laid out, and each row is cast to
        // TextView.
        for (int i = 0; i < menu.getChildCount(); i++) {
            System.out.println("menu: " + ((TextView) menu.getChildAt(i)).getText());
        }
        View screen = activity.getWindow().getDecorView();
        // visible() above gives the decor view a laid-out size, which is used for the bitmap's
        // width and height.
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        // The relative path resolves against the working directory, so the target folder must
        // already exist there.
        File file = new File("target/main-menu.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value of 100 has no effect on the output.
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("picture: " + file.getAbsolutePath());
    }
}
