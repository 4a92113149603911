package kotlin.time

import com.garvador.moneymanagerfree.u51

/**
 * Declares no members; everything comes from u51's no-argument constructor.
 */
public class DurationUnitKt : u51()
