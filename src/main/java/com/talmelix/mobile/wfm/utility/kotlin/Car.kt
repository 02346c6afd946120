/*
 * Sealed base class, so its direct subclasses, such as Honda, must live in this same package and
 * module.
 */
package com.talmelix.mobile.wfm.utility.kotlin

sealed class Car
