package callbacks;

import kotlin.jvm.functions.Function1;

/**
 * A callback of one Boolean argument, called with invoke(value).
 */
public interface BooleanCallback extends Function1 {
}
