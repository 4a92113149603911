package com.garvador.moneymanagerfree;

/**
 * Base class of kotlin.time.DurationUnitKt; it has no members.
 */
public class u51 {
}
