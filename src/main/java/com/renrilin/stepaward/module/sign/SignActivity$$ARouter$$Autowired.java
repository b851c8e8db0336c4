/*
 * Fills SignActivity's extraParam from a string extra of the Intent that started it. inject first
 * looks up ARouter's SerializationService, then casts the target, so the target must be a
 * SignActivity.
 */
package com.renrilin.stepaward.module.sign;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.book.step.TextResolver;

public class SignActivity$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        SignActivity substitute = (SignActivity)target;
        substitute.extraParam = substitute.getIntent().getStringExtra(TextResolver.resolve(""));
    }
}
