/*
 * The entry point builds one SecondaryConstructorDog from two strings and keeps no reference to
 * it.
 */
package com.talmelix.mobile.wfm.utility.kotlin

fun main(args: Array<String>) {

    SecondaryConstructorDog("pink","Pug")
}
