// Stand-in for the ad SDK's service interface (not served).
package com.xiang.yun.common.base.services;

public interface IModuleSceneAdService {

    String getSdkVersionName();
}
