/*
 * Gives fragments a view built from a ViewBinding that each subclass inflates. The binding is
 * created on first access and its root is returned as the fragment's view. A LiveData helper
 * observes with the fragment as lifecycle owner.
 */
package com.dalnevia.presentation.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.viewbinding.ViewBinding

abstract class BaseFragment<VB : ViewBinding> : Fragment() {

    /**
     * Lazy, so inflation happens once per fragment instance and later onCreateView calls return
     * the same root.
     */
    protected val binding: VB by lazy { inflateViewBinding(layoutInflater) }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return binding.root
    }

    protected abstract fun inflateViewBinding(inflater: LayoutInflater): VB

    protected fun <T> LiveData<T>.observe(observer: Observer<in T>) {
        // Uses the fragment, not its view, as owner, so observers stay active until the fragment
        // is destroyed.
        this.observe(this@BaseFragment, observer)
    }
}
