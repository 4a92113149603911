/*
 * Provides a one-argument function that returns its input unchanged, including null.
 */
package com.garvador.moneymanagerfree

import kotlin.jvm.internal.Lambda

class IdentityFunction : Lambda<Any?>(1), Function1<Any?, Any?> {
    override fun invoke(value: Any?): Any? {
        return value
    }
    companion object {
        /**
         * Exposed to Java as a static field, without a getter.
         */
        @JvmField
        val IDENTITY = IdentityFunction()
    }
}
