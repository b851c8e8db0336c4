/*
 * Initializes the utility library and ARouter once per process, before any activity starts, then
 * adds the router's own group by hand. SpUtils and ChannelUtils depend on Utils being set up here.
 */
package com.midaza.shortvideo.greathit

import android.app.Application
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.android.arouter.routes.`ARouter$$Group$$arouter`
import com.blankj.utilcode.util.Utils

class GreatHitApp : Application() {

    override fun onCreate() {
        super.onCreate()
        Utils.init(this)
        ARouter.init(this)
        // Registers ARouter's own autowired service, which inject needs, also where the dex scan
        // of init finds no route group.
        ARouter.getInstance().addRouteGroup(`ARouter$$Group$$arouter`())
    }
}
