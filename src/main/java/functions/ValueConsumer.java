/*
 * One-argument callback on an untyped value; implementers cast it, as ConsumerLambda does.
 */
package functions;

public interface ValueConsumer {
    void accept(Object value);
}
