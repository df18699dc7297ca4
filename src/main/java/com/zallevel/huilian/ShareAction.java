/*
 * Shares a web page link to QQ, QZone, WeChat, Sina Weibo or WeChat Moments through ShareSDK. The
 * constructor starts the SDK with an app key, and MyApplication builds one instance in onCreate.
 * Each share method fills that platform's ShareParams with the same four values (title, link, text
 * and image URL) as a web page share. It then attaches the one shared listener and calls share.
 * The result of every share, on any platform, appears as a short toast shown with the context
 * given to the constructor.
 */
package com.zallevel.huilian;

import android.content.Context;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.zcx.helper.util.UtilToast;

import java.util.HashMap;

public class ShareAction {
    /**
     * One listener serves all five platforms, so success, error and cancel each show the same
     * toast whichever platform reported the result.
     */
    private PlatformActionListener platformActionListener = new PlatformActionListener() {
        @Override
        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
            UtilToast.show(context, "分享成功");
        }

        @Override
        public void onError(Platform platform, int i, Throwable throwable) {
            UtilToast.show(context, "分享失败");
        }

        @Override
        public void onCancel(Platform platform, int i) {
            UtilToast.show(context, "分享结束");
        }
    };
    private Context context;

    /**
     * ShareSDK has to be started here before any share method asks it for a platform.
     */
    public ShareAction(Context context) {
        this.context = context;
        ShareSDK.initSDK(context, "YOUR_SHARESDK_APP_KEY");
    }

    /**
     * 分享到qq
     */
    public void shareQQ(Context context, String title, String titleUrl, String text, String imgUrl) {

        QQ.ShareParams sp = new QQ.ShareParams();
        // For a web page share, title, URL, text and image URL are all passed on, and the same
        // four setters repeat in each method below.
        sp.setShareType(Platform.SHARE_WEBPAGE);
        sp.setTitle(title);
        sp.setUrl(titleUrl);
        sp.setText(text);
        sp.setImageUrl(imgUrl);
        Platform qq = ShareSDK.getPlatform(QQ.NAME);
        // The listener is attached before share is called so the result of this share reaches the
        // toast callbacks.
        qq.setPlatformActionListener(platformActionListener);
        qq.share(sp);
    }

    /**
     * 分享到qq空间
     */
    public void shareQzone(Context context, String title, String titleUrl, String text, String imgUrl) {
        QZone.ShareParams sp = new QZone.ShareParams();
        sp.setShareType(Platform.SHARE_WEBPAGE);
        sp.setTitle(title);
        sp.setUrl(titleUrl);
        sp.setText(text);
        sp.setImageUrl(imgUrl);
        Platform qzone = ShareSDK.getPlatform(QZone.NAME);
        qzone.setPlatformActionListener(platformActionListener);
        qzone.share(sp);
    }

    /**
     * 分享到微信
     */
    public void shareWX(Context context, String title, String titleUrl, String text, String imgUrl) {
        Wechat.ShareParams sp = new Wechat.ShareParams();
        sp.setShareType(Platform.SHARE_WEBPAGE);
        sp.setTitle(title);
        sp.setUrl(titleUrl);
        sp.setText(text);
        sp.setImageUrl(imgUrl);
        Platform wx = ShareSDK.getPlatform(Wechat.NAME);
        wx.setPlatformActionListener(platformActionListener);
        wx.share(sp);
    }

    /**
     * 分享到新浪微博
     */
    public void shareSina(Context context, String title, String titleUrl, String text, String imgUrl) {
        SinaWeibo.ShareParams sp = new SinaWeibo.ShareParams();
        sp.setShareType(Platform.SHARE_WEBPAGE);
        sp.setTitle(title);
        sp.setUrl(titleUrl);
        sp.setText(text);
        sp.setImageUrl(imgUrl);
        Platform sina = ShareSDK.getPlatform(SinaWeibo.NAME);
        sina.setPlatformActionListener(platformActionListener);
        sina.share(sp);
    }


    /**
     * 分享到朋友圈
     */
    public void shareWXF(Context context, String title, String titleUrl, String text, String imgUrl) {
        WechatMoments.ShareParams sp = new WechatMoments.ShareParams();
        sp.setShareType(Platform.SHARE_WEBPAGE);
        sp.setTitle(title);
        sp.setUrl(titleUrl);
        sp.setText(text);
        sp.setImageUrl(imgUrl);
        Platform wxf = ShareSDK.getPlatform(WechatMoments.NAME);
        wxf.setPlatformActionListener(platformActionListener);
        wxf.share(sp);
    }
}
