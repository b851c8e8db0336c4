/*
 * Base for activities that build their screen from a ViewBinding: subclasses supply the binding
 * and two setup hooks, and binding can be used from initView onward.
 */
package com.blizzard.tool.base.activity

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import androidx.viewbinding.ViewBinding

/**
 * Base activity over a view binding: shows the binding's root, then calls initView and initData.
 */
abstract class AbstractActivity<T : ViewBinding> : Activity() {

    /**
     * Unset until onCreate runs; reading it earlier throws.
     */
    lateinit var binding: T

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = createBinding(layoutInflater)
        setContentView(binding.root)
        initView()
        initData()
    }

    abstract fun createBinding(inflater: LayoutInflater): T

    abstract fun initView()

    abstract fun initData()
}
