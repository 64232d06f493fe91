package callbacks;

import kotlin.jvm.functions.Function0;

/**
 * A callback of no arguments, called with invoke().
 */
public interface ActionCallback extends Function0 {
}
