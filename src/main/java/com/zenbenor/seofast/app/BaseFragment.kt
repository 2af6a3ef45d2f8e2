package com.zenbenor.seofast.app

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment

abstract class BaseFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself. Attaching it here would add it twice.
        return inflater.inflate(setLayoutId(), container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // init() runs once the layout is inflated, so subclasses can find their views through view.
        init()
    }

    abstract fun init()
    /**
     * This is the layout inflated in onCreateView, read again on every view creation.
     */
    abstract fun setLayoutId(): Int
}
