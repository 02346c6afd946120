/*
 * Implements MyInterfaceListener with a fixed name; onTouch does nothing, and onClick only runs
 * the interface's empty default body.
 */
package com.talmelix.mobile.wfm.utility.kotlin

class MyButton : MyInterfaceListener {
    override var name: String = "dumma_intefacename"

    override fun onTouch() {
    }

    override fun onClick() {
        super<MyInterfaceListener>.onClick()
    }
}
