/*
 * Covers the profile detail screen, the personal QR code with its share menu, and the gold fans
 * screen, each checked against Backend data for the logged-in user. The QR test decodes the
 * uploaded code image with ZXing from the stored PNG bytes, so it checks the encoded text rather
 * than the picture. Sharing is driven through the latest popup window the application recorded.
 * The fans test ends by recreating the activity and counting the fragments the manager holds, read
 * from a private field by reflection.
 */
package com.zallevel.huilian.activity;

import static com.zallevel.huilian.TestSupport.backend;
import static com.zallevel.huilian.TestSupport.login;
import static com.zallevel.huilian.TestSupport.nextStarted;
import static com.zallevel.huilian.TestSupport.settle;
import static com.zallevel.huilian.TestSupport.takePhoto;
import static com.zallevel.huilian.TestSupport.waitFor;
import static com.zallevel.huilian.TestSupport.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.zallevel.huilian.MyApplication;
import com.zallevel.huilian.R;
import com.zallevel.huilian.fragment.WoDeJinFenShangJiaFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.lang.reflect.Field;
import java.util.List;

import javax.imageio.ImageIO;

import server.Backend;

/** Profile detail, my QR code with sharing, and my gold fans. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void profileGrowthTasksAndAvatarUpload() throws Exception {
        Backend backend = backend();
        login(2);
        Robolectric.buildActivity(GeRenZhongXinXiangQingActivity.class).setup();
        // The header data arrive as extras, all empty except level, while the growth value comes
        // from the server.
        GeRenZhongXinXiangQingActivity a = Robolectric.buildActivity(GeRenZhongXinXiangQingActivity.class,
                new Intent().putExtra("touxiangurl", "").putExtra("nick", "").putExtra("level", "1")).setup().get();
        // User 2 has growth 10 out of 100, and the bar is set from the same numbers: max 100 and
        // progress 10.
        waitFor(() -> text(a, R.id.chengzhangzhi_tv).equals("我的成长值:10"));
        assertEquals("/100", text(a, R.id.total_num_tv));
        ProgressBar progress = a.findViewById(R.id.my_progress);
        assertEquals(100, progress.getMax());
        assertEquals(10, progress.getProgress());
        // Only the first of the three tasks is done, and tapping the second opens the pay-password
        // setup screen.
        assertEquals("已完成", text(a, R.id.one_img));
        assertEquals("立即设置", text(a, R.id.two_img));
        assertEquals("立即设置", text(a, R.id.three_img));
        a.findViewById(R.id.two_img).performClick();
        assertEquals(SheZhiZhiFuMiMaActivity.class.getName(), nextStarted(a));

        // The camera entry of the avatar dialog starts the capture. takePhoto answers two requests
        // in a row, and only then does the upload toast appear.
        a.findViewById(R.id.touxiang_img_login).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.paizhao_tv).performClick();
        takePhoto(a);
        takePhoto(a);
        waitForToast("上传成功");
        // The user's avatar field names the uploaded image, and Backend.images must hold non-empty
        // bytes under that name. The third task then turns to done.
        String avatar = backend.user("2").getString("avatar");
        assertTrue(backend.images.get(avatar).length > 0);
        waitFor(() -> text(a, R.id.three_img).equals("已完成"));
    }

    @Test
    public void qrCodeAndSharing() throws Exception {
        Backend backend = backend();
        // With user 0, the code request is made once and settle runs its answer. The share menu is
        // still opened and a row tapped, so this path must not throw.
        login(0);
        WoDeErWeiMaActivity unknown = Robolectric.buildActivity(WoDeErWeiMaActivity.class).setup().get();
        waitFor(() -> backend.hits("json_usercode.php") == 1);
        settle();
        unknown.findViewById(R.id.gererweimafenxiang_rel).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.weixin_rel).performClick();

        login(2);
        // The mobile set here is the one the QR code must carry.
        MyApplication.getInstance().setMobile("13800000002");
        WoDeErWeiMaActivity a = Robolectric.buildActivity(WoDeErWeiMaActivity.class).setup().get();
        waitFor(() -> text(a, R.id.nick_tv).equals("李四"));
        assertEquals(R.mipmap.sex_img, shadowOf(a.findViewById(R.id.sex_img).getBackground()).getCreatedFromResId());
        // code2.png is read from Backend.images, turned into ARGB pixels and decoded, and the
        // decoded text must end with that mobile.
        BufferedImage code = ImageIO.read(new ByteArrayInputStream(backend.images.get("upload/code2.png")));
        int[] pixels = code.getRGB(0, 0, code.getWidth(), code.getHeight(), null, 0, code.getWidth());
        assertEquals("http://invite.example/mobile/regist.php?invitemobile=13800000002", new QRCodeReader().decode(new BinaryBitmap(
                new HybridBinarizer(new RGBLuminanceSource(code.getWidth(), code.getHeight(), pixels)))).getText());
        // Each share row is tried in turn: the menu must be showing, the row click must close it,
        // and sharing fails here. Resetting toasts stops the next waitForToast from matching the
        // previous round's toast.
        for (int row : new int[]{R.id.weixin_rel, R.id.pengyouquan_rel, R.id.xinlangweibo_rel, R.id.qq_rel}) {
            a.findViewById(R.id.gererweimafenxiang_rel).performClick();
            PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            assertTrue(popup.isShowing());
            popup.getContentView().findViewById(row).performClick();
            assertFalse(popup.isShowing());
            waitForToast("分享失败");
            org.robolectric.shadows.ShadowToast.reset();
        }
        // The invitation link opens the gold fans screen.
        a.findViewById(R.id.chakanyaoqing_tv).performClick();
        assertEquals(WodeJinfenActivity.class.getName(), nextStarted(a));
    }

    @Test
    public void goldFansCountsAndTabs() throws Exception {
        backend();
        login(1);
        WodeJinfenActivity a = Robolectric.buildActivity(WodeJinfenActivity.class).setup().get();
        // User 1 has invited one user and one company.
        waitFor(() -> text(a, R.id.yonghuzhuce_tv).equals("邀请用户注册:1位"));
        assertEquals("邀请企业注册:1位", text(a, R.id.qiyezhuce_tv));
        // The company tab shows its own underline view, hides the user one, and puts a visible
        // merchant fragment into the container.
        a.findViewById(R.id.qiye_rel).performClick();
        assertEquals(View.VISIBLE, a.findViewById(R.id.qiye_view).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.yonghu_view).getVisibility());
        waitFor(() -> a.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof WoDeJinFenShangJiaFragment);
        assertFalse(a.getSupportFragmentManager().findFragmentById(R.id.fragment_container).isHidden());

        ActivityController<WodeJinfenActivity> turned = Robolectric.buildActivity(WodeJinfenActivity.class).setup();
        turned.recreate();
        // The fragments that the manager holds as added: one, not one restored and one new.
        Field added = turned.get().getSupportFragmentManager().getClass().getDeclaredField("mAdded");
        // getDeclaredField looks only at the manager's own runtime class, so this check depends on
        // that class declaring mAdded.
        added.setAccessible(true);
        assertEquals(1, ((List<?>) added.get(turned.get().getSupportFragmentManager())).size());
    }
}
