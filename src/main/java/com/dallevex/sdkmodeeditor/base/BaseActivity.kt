/*
 * Hosts fragments in the single container mp_frame_layout of a layout shown with the action bar
 * hidden. openFragment replaces the container's content, addFragment stacks a fragment on top
 * unless one of the same class sits at the top back-stack position, and removeLastFragment pops
 * one back-stack entry. Each transaction uses the fragment's class simple name as its tag and
 * back-stack name.
 */
package com.dallevex.sdkmodeeditor.base

import android.os.Bundle
import android.os.Handler

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction

import com.dallevex.sdkmodeeditor.R
import com.dallevex.sdkmodeeditor.myhikes.fragment.MpHikesFragment

open class BaseActivity : AppCompatActivity() {

    private val mDelayHandler = Handler()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_base)
        if (supportActionBar != null) {
            supportActionBar!!.hide()
        }
    }


    fun openFragment(fragment: Fragment, withBackStack:Boolean) {
        // A fragment's tag is set only once it has been added, so this skips a fragment already
        // placed under the MpHikesFragment tag, while a new fragment has a null tag and passes.
        if (fragment.tag != MpHikesFragment::class.java.simpleName) {

            val fragmentManager: FragmentManager = supportFragmentManager
            val taransaction: FragmentTransaction = fragmentManager.beginTransaction()
            val tag:String=fragment.javaClass.simpleName
            taransaction.replace(R.id.mp_frame_layout,fragment,tag)
            if (withBackStack){
                taransaction.addToBackStack(tag)
            }
            // Posting defers the commit to a later message on this thread's looper, and
            // commitAllowingStateLoss does not throw if the activity state was already saved.
            Handler().post { taransaction.commitAllowingStateLoss() }
        }
    }

    fun addFragment(fragment: Fragment, withBackStack: Boolean) {
        val supportFragmentManager = supportFragmentManager
        val transaction = supportFragmentManager.beginTransaction()
        try {
            if (supportFragmentManager.backStackEntryCount > 0) {
                if (supportFragmentManager.fragments.size >= supportFragmentManager.backStackEntryCount) {
                    val fragmentToAdd =
                        supportFragmentManager.fragments[supportFragmentManager.backStackEntryCount - 1]
                    if (fragmentToAdd != null
                        && fragmentToAdd.javaClass.simpleName == fragment.javaClass.simpleName
                    ) {
                        //check if the fragment is already added for preventing to stack the same fragment multiple time
                        return
                    }
                }
            }


            transaction.add(R.id.mp_frame_layout, fragment, fragment.javaClass.simpleName)
                .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
            if (withBackStack) {
                transaction.addToBackStack(fragment.javaClass.simpleName)
            }
            // commit() throws IllegalStateException once state is saved; the catch only logs it,
            // so the fragment is not added.
            transaction.commit()
        }catch (e: IllegalStateException){
            e.printStackTrace()
        }
    }

    fun removeLastFragment(){
        supportFragmentManager.popBackStack()
    }
}
