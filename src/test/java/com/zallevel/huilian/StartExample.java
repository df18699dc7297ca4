package com.zallevel.huilian;

import static com.zallevel.huilian.TestSupport.backend;
import static com.zallevel.huilian.TestSupport.waitFor;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.module.pull.PullToRefreshListView;
import com.zallevel.huilian.activity.MainActivity;
import com.zallevel.huilian.bean.ShangJiaBean;
import com.zallevel.huilian.fragment.ShouyeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Runs the program in its host, Robolectric: starts the backend stand-in, launches the launcher
 * screen, hands it a location fix as the location service would, lets the home screen load,
 * prints what it shows and saves a picture of the window as target/home.png. Not part of the
 * test run: mvn test -Dtest=StartExample
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowLocationClient.class, instrumentedPackages = "com.amap.api.location", qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartExample {

    @Test
    public void start() throws Exception {
        backend();
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLocationClient.fix(ShouyeFragment.class.getDeclaredClasses()[0], "武汉市", 30.59, 114.27);
        ListView list = ((PullToRefreshListView) a.findViewById(R.id.pulllistview)).getRefreshableView();
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 1);
        System.out.println("城市: " + ((TextView) a.findViewById(R.id.city_name_tv)).getText());
        for (int i = 1; i < list.getAdapter().getCount(); i++) {
            ShangJiaBean shop = (ShangJiaBean) list.getAdapter().getItem(i);
            System.out.println("商家: " + shop.shopname + "  " + shop.typeinfo + "  " + shop.address + "  " + shop.juli);
        }
        TestSupport.settle();
        View window = a.getWindow().getDecorView();
        Bitmap picture = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(picture));
        File file = new File("target/home.png");
        FileOutputStream out = new FileOutputStream(file);
        picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        System.out.println("picture: " + file.getAbsolutePath());
    }
}
