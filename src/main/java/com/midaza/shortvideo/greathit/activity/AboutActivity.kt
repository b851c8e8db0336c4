/*
 * Shows the app's about screen. onCreate sets the layout, then setVersionText fills in the version
 * name and calls setupClickListeners, so listeners are attached only after the views exist. The
 * back button calls finish, and the agreement and privacy rows open pages through the agreement
 * router. Tapping the app name counts down a hidden unlock. Once the count reaches zero, each
 * further tap shows and refreshes a text with the channels, the device id and the ad SDK version.
 * Tapping that text copies it.
 */
package com.midaza.shortvideo.greathit.activity

import android.app.Activity
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.ToastUtils
import com.midaza.shortvideo.greathit.R
import com.xiang.yun.common.base.services.IModuleSceneAdService
import unnamed.AppInfoUtils
import unnamed.ChannelUtils
import unnamed.ClipboardUtils
import unnamed.DeviceUtils
import unnamed.RouterHub
import unnamed.ServiceLocator

class AboutActivity : Activity(){


    /**
     * 解锁按钮计数
     */
    var unlockCountdown = 8

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_about)
        setVersionText()
    }
    /**
     * 设置版本号
     */
    fun setVersionText() {
        findViewById<TextView>(R.id.about_app_version).text =
            String.format("Version %s",AppUtils.getAppVersionName())
        this.setupClickListeners()
    }


    /**
     * 配置点击事件
     */
    fun setupClickListeners() {
        findViewById<ImageView>(R.id.about_back).setOnClickListener(
            {
                finish()
            }
        )

        findViewById<LinearLayout>(R.id.about_proto).setOnClickListener(
            {
                RouterHub.getInstance().getAgreementRouter().openUserAgreement(this)
            }
        )
        findViewById<LinearLayout>(R.id.about_privacy).setOnClickListener(
            {
                RouterHub.getInstance().getAgreementRouter().openPrivacyPolicy(this)
            }
        )
        findViewById<TextView>(R.id.about_app_name).setOnClickListener({
            // Starting from 8, the eighth tap brings the count to 0, but only the ninth and later
            // taps show the info.
            if (unlockCountdown == 0) {
                findViewById<TextView>(R.id.app_info).visibility = View.VISIBLE
                val sdkVersionName = ServiceLocator.getService(
                    IModuleSceneAdService::class.java
                ).sdkVersionName
                findViewById<TextView>(R.id.app_info).text = String.format("渠道：%s===%s 活动渠道：%s 设备:%s sdk版本:%s ",
                    AppInfoUtils.getChannel(this),AppInfoUtils.getOriginalChannel(this), ChannelUtils.getActivityChannel(), DeviceUtils.getDeviceId(this),sdkVersionName)
            } else {
                unlockCountdown--
                if (unlockCountdown <= 3) {
                    // The toast comes after the decrement, so taps five through eight show 3, 2, 1
                    // and 0.
                    ToastUtils.showShort(String.format("还有%s展示设备信息",unlockCountdown))

                }
            }
        })
        findViewById<TextView>(R.id.app_info).setOnClickListener({
            copyText(findViewById<TextView>(R.id.app_info))
        })
    }

    /**
     * 复制
     * @param textView
     */
    fun copyText(textView: TextView?) {
        // A view with empty text is ignored, so nothing is copied and no toast appears.
        if (textView != null && !(TextUtils.isEmpty(textView.text))) {
            ClipboardUtils.copy(this,textView.text.toString())
            ToastUtils.showShort("复制成功")
        }
    }
}
