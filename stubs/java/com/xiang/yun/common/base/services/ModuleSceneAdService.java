// Stand-in for the ad SDK's implementation of IModuleSceneAdService (not served), declared in
// META-INF/services for ServiceLocator.
package com.xiang.yun.common.base.services;

public class ModuleSceneAdService implements IModuleSceneAdService {

    @Override
    public String getSdkVersionName() {
        // A fixed string, not the SDK's real version.
        return "stub-1.0";
    }
}
